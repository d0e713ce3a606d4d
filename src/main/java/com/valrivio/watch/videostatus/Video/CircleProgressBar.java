/*
 * Draws a light grey full ring and, over it, an orange arc whose sweep is the progress percentage
 * of 360 degrees. setProgress stores the value and invalidates the view, so onDraw repaints with
 * it. Both paints share one stroke width, and the progress arc has round ends.
 */
package com.valrivio.watch.videostatus.Video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top to the progress set with setProgress, in percent.
 * DisplayActivity shows its 15-second coin countdown with it (activity_display's mPointProgreesbar).
 */
public class CircleProgressBar extends View {

    private int progress = 0;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels: on a screen of density 2 this is 8 px.
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(255, 152, 0));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the bounds by half the stroke width keeps the outer edge of the ring inside
        // the padded area instead of cut off at the view's edge.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, trackPaint);
        // Starts at -90 degrees, the top. Progress 25 sweeps 90 degrees, to the right-hand side,
        // and 100 closes the ring. The value is used as given, with no clamping.
        canvas.drawArc(bounds, -90, 360 * progress / 100f, false, progressPaint);
    }
}
