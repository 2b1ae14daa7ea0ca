/*
 * Touch listener that passes events to a GestureDetector and turns a qualifying horizontal fling
 * into a right or left swipe callback.
 */
package jallavan.phonebooster.tools.app;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class On_Swipe implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    On_Swipe(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true for the down event makes the detector keep tracking the gesture;
         * otherwise no fling would be delivered.
         */
        public boolean onDown(MotionEvent e) {
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // only a fast, mainly horizontal fling counts as a swipe
            if (!(Math.abs(diffX) > Math.abs(diffY)) || !(Math.abs(diffX) > 100.0f) || !(Math.abs(velocityX) > 100.0f)) {
                return false;
            }

            // Reaching here needs all three checks: horizontal travel beats vertical and exceeds
            // 100 px, and horizontal speed exceeds 100 px/s. For example, dx 150, dy 40 and vx 300
            // give a right swipe, while dx -80 is rejected.
            if (diffX > 0) {
                onSwipeRight();
            } else {
                onSwipeLeft();
            }
            return true;
        }
    }

    private void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }
}
