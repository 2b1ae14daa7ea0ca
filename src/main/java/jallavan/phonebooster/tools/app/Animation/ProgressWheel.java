/*
 * Custom view drawn entirely in onDraw, with a fixed stroke width and colors taken from resources.
 * setProgress and setRimColor only store a value and invalidate, so the next draw picks it up.
 */
package jallavan.phonebooster.tools.app.Animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import jallavan.phonebooster.tools.app.R;

/**
 * Round gauge: a full rim circle with the progress arc (0..360 degrees) drawn over it from the top.
 */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 6 dp stroke converted to pixels. For example, density 2.0 gives 12 px.
        float width = 6 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(getResources().getColor(R.color.icons));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(getResources().getColor(R.color.accent));
    }

    /**
     * Progress is a sweep in degrees, not a percent, and is not clamped. For example, 90 draws a
     * quarter ring, and any value of 360 or more draws a full ring.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setRimColor(int rimColor) {
        rimPaint.setColor(rimColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are inset by half the stroke so the stroke is not clipped at the view edge. A
        // 12 px stroke is inset 6 px on each side.
        float inset = rimPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // Starting at -90 degrees puts the arc's start at 12 o'clock, and a positive sweep runs
        // clockwise.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
    }
}
