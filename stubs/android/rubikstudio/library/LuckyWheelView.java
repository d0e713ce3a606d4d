// Stand-in for LuckyWheelView (rubikstudio.library): draws its items as pie slices in their colours, with
// their text and icon, under a fixed pointer at the top; b(index) turns the wheel setRound() times and
// stops with the 1-based target slice under the pointer, then calls the listener's a(index) with it.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class LuckyWheelView extends View {

    // the item-selected listener
    public interface a_2 {
        void a(int index);
    }

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF wheelBounds = new RectF();
    private final RectF iconBounds = new RectF();
    private final Path pointer = new Path();
    private List<rubikstudio.library.a.a_2> items = new ArrayList<rubikstudio.library.a.a_2>();
    private List<Bitmap> icons = new ArrayList<Bitmap>();
    private int round = 3;
    private float wheelAngle;
    private ValueAnimator spin;
    private a_2 listener;

    /**
     * The attrs go only to View, so the library's own layout attributes for colours and images
     * have no effect in this stub; text stays black until setLuckyWheelTextColor, and the hub and
     * pointer are always dark grey.
     */
    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        pointerPaint.setColor(Color.DKGRAY);
    }

    public void setLuckyWheelTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setData(List<rubikstudio.library.a.a_2> data) {
        items = data;
        icons = new ArrayList<Bitmap>();
        for (rubikstudio.library.a.a_2 item : data) {
            icons.add(item.c != 0 ? BitmapFactory.decodeResource(getResources(), item.c) : null);
        }
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(a_2 listener) {
        this.listener = listener;
    }

    // startLuckyWheelWithTargetIndex: index counts slices from 1
    public void b(final int index) {
        if (items.isEmpty() || (spin != null && spin.isRunning())) {
            return;
        }
        float sweep = 360f / items.size();
        // slice index-1 has its middle under the pointer when the wheel has turned by this angle
        float target = (360f - ((index - 1) * sweep + sweep / 2)) % 360f;
        float start = wheelAngle % 360f;
        float end = round * 360f + target;
        spin = ValueAnimator.ofFloat(start, end);
        spin.setDuration(round * 500L);
        spin.setInterpolator(new DecelerateInterpolator());
        spin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                wheelAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spin.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.a(index);
                }
            }
        });
        spin.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = items.size();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (n == 0 || size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float pointerSize = size / 12f;
        float radius = size / 2f - pointerSize / 2f;
        wheelBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        textPaint.setTextSize(radius / 7f);
        float sweep = 360f / n;
        float iconSize = radius / 5f;

        for (int i = 0; i < n; i++) {
            rubikstudio.library.a.a_2 item = items.get(i);
            // slice i starts at the top (-90 degrees) and runs clockwise, turned by the wheel angle
            float startAngle = -90f + wheelAngle + i * sweep;
            slicePaint.setColor(item.d);
            canvas.drawArc(wheelBounds, startAngle, sweep, true, slicePaint);

            canvas.save();
            canvas.rotate(startAngle + sweep / 2 + 90f, cx, cy);
            if (item.a != null) {
                canvas.drawText(item.a, cx, cy - radius * 0.78f, textPaint);
            }
            Bitmap icon = i < icons.size() ? icons.get(i) : null;
            if (icon != null) {
                float iconY = cy - radius * 0.5f;
                iconBounds.set(cx - iconSize / 2, iconY - iconSize / 2, cx + iconSize / 2, iconY + iconSize / 2);
                canvas.drawBitmap(icon, null, iconBounds, null);
            }
            canvas.restore();
        }

        // hub and the fixed pointer at the top
        canvas.drawCircle(cx, cy, radius / 10f, pointerPaint);
        float top = cy - radius - pointerSize / 2f;
        pointer.reset();
        pointer.moveTo(cx - pointerSize / 2f, top);
        pointer.lineTo(cx + pointerSize / 2f, top);
        pointer.lineTo(cx, top + pointerSize);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }
}
