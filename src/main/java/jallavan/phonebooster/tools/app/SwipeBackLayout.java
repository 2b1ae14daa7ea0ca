package jallavan.phonebooster.tools.app;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds an activity's content. Dragging the content away from the drag edge by a third of the
 * layout or more finishes the activity, and so does a fling of more than 100 px at more than
 * 100 px/s (the thresholds of On_Swipe, whose fling this layout takes over); a shorter, slower drag
 * springs back.
 */
public class SwipeBackLayout extends FrameLayout {
    public enum DragEdge {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private DragEdge dragEdge = DragEdge.TOP;
    private final int touchSlop;
    private float downX, downY;
    private final VelocityTracker velocityTracker = VelocityTracker.obtain();

    public SwipeBackLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    // How far the pointer moved away from the drag edge since the down event.
    private float dragDistance(MotionEvent ev) {
        switch (dragEdge) {
            case LEFT:
                return ev.getX() - downX;
            case RIGHT:
                return downX - ev.getX();
            case TOP:
                return ev.getY() - downY;
            default:
                return downY - ev.getY();
        }
    }

    // How far the pointer moved along the other axis since the down event.
    private float across(MotionEvent ev) {
        return horizontal() ? Math.abs(ev.getY() - downY) : Math.abs(ev.getX() - downX);
    }

    private boolean horizontal() {
        return dragEdge == DragEdge.LEFT || dragEdge == DragEdge.RIGHT;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return dragDistance(ev) > touchSlop && dragDistance(ev) > across(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        float distance = Math.max(0, dragDistance(ev));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveContent(content, distance);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = horizontal() ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity();
                boolean fling = distance > 100 && distance > across(ev) && Math.abs(velocity) > 100;
                if (fling || distance >= (horizontal() ? getWidth() : getHeight()) / 3f) {
                    ((Activity) getContext()).finish();
                } else {
                    content.animate().translationX(0).translationY(0);
                }
                break;
        }
        return true;
    }

    private void moveContent(View content, float distance) {
        switch (dragEdge) {
            case LEFT:
                content.setTranslationX(distance);
                break;
            case RIGHT:
                content.setTranslationX(-distance);
                break;
            case TOP:
                content.setTranslationY(distance);
                break;
            default:
                content.setTranslationY(-distance);
                break;
        }
    }
}
