package com.dormevo.quick.fast.battery.charging.advance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a full rim with a bar arc over it, 360 steps to the full circle. The
 * progress may be changed from any thread; the view redraws through postInvalidate.
 */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Volatile because setProgress may be called from a worker thread while onDraw reads the value
     * on the UI thread.
     */
    private volatile int progress = 0;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An 8 dp stroke converted to pixels, for example 16 px at density 2.
        float width = 8 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.parseColor("#33000000"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(Color.parseColor("#2196F3"));
    }

    /**
     * Sets the bar to the given number of steps, 360 being the full circle.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void incrementProgress() {
        // One step adds one degree of arc, so 360 calls fill the circle.
        setProgress(progress + 1);
    }

    public void resetCount() {
        setProgress(0);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        postInvalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc is inset by the full stroke width, so the stroke, which is centred on the oval,
        // stays inside the view.
        float inset = barPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // The arc starts at -90, the top, and runs clockwise; progress above 360 is capped to a
        // full circle.
        canvas.drawArc(bounds, -90, Math.min(progress, 360), false, barPaint);
    }
}
