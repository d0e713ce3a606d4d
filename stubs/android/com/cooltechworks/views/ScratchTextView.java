// Stand-in for ScratchTextView (com.cooltechworks.views, the ScratchView library): a TextView covered by a
// grey layer; the finger wipes the layer away along its path. The revealed share is counted on a grid of
// cells the finger has passed over (no pixel readback) and reported through the listener; onRevealed is
// called once, when half of the cells are uncovered.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScratchTextView extends TextView {

    public interface IRevealListener {
        void onRevealed(ScratchTextView tv);

        void onRevealPercentChangedListener(ScratchTextView stv, float percent);
    }

    private static final int COLUMNS = 20;
    private static final int ROWS = 10;
    private static final float REVEAL_SHARE = 0.5f;
    private static final int COVER_COLOR = Color.rgb(160, 160, 160);

    private final boolean[] scratched = new boolean[COLUMNS * ROWS];
    private int scratchedCount;
    private boolean revealed;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float brushRadius;
    private Bitmap cover;
    private Canvas coverCanvas;
    private float lastX;
    private float lastY;
    private IRevealListener revealListener;

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushRadius = 16 * getResources().getDisplayMetrics().density;
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(brushRadius * 2);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(cover);
            coverCanvas.drawColor(COVER_COLOR);
            coverCanvas.drawPath(path, erasePaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                scratch(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                scratch(lastX, lastY, x, y);
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    // wipes the cover along the segment and marks the grid cells the brush touched
    private void scratch(float fromX, float fromY, float toX, float toY) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (coverCanvas != null) {
            coverCanvas.drawPath(path, erasePaint);
        }
        float cellWidth = (float) getWidth() / COLUMNS;
        float cellHeight = (float) getHeight() / ROWS;
        float length = (float) Math.hypot(toX - fromX, toY - fromY);
        int steps = Math.max(1, (int) (length / Math.min(cellWidth, cellHeight)) + 1);
        int before = scratchedCount;
        for (int s = 0; s <= steps; s++) {
            float px = fromX + (toX - fromX) * s / steps;
            float py = fromY + (toY - fromY) * s / steps;
            for (int row = 0; row < ROWS; row++) {
                for (int col = 0; col < COLUMNS; col++) {
                    int cell = row * COLUMNS + col;
                    if (scratched[cell]) {
                        continue;
                    }
                    // nearest point of the cell to the brush centre
                    float nx = Math.max(col * cellWidth, Math.min(px, (col + 1) * cellWidth));
                    float ny = Math.max(row * cellHeight, Math.min(py, (row + 1) * cellHeight));
                    if (Math.hypot(px - nx, py - ny) <= brushRadius) {
                        scratched[cell] = true;
                        scratchedCount++;
                    }
                }
            }
        }
        invalidate();
        if (scratchedCount == before) {
            return;
        }
        // The stub hands the share to the listener at once, inside the touch event, whereas the
        // ScratchView library measures the cover's transparent pixels in a background task and
        // reports afterwards.
        float percent = (float) scratchedCount / scratched.length;
        if (revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, percent);
        }
        if (!revealed && percent >= REVEAL_SHARE) {
            revealed = true;
            if (revealListener != null) {
                revealListener.onRevealed(this);
            }
        }
    }
}
