/*
 * Keeps the checked flag and an animated fill fraction apart. setChecked flips the flag at once,
 * tells the listener, and starts a 300 ms animator that moves fill toward 0 or 1, invalidating on
 * each step. onDraw reads only fill, so the picture lags the flag until the animation ends.
 */
package io.successive.app.hush.libs.utils.checkBoxAnimated;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * Round check box that toggles on click. Checking fills the circle and draws a white tick,
 * growing from the centre.
 */
public class SmoothCheckBox extends View implements Checkable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    // 0 shows the empty ring, 1 the full circle with its tick
    private float fill;
    /**
     * Kept so a new change can cancel a running animation before starting its own.
     */
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current state again does nothing: no animation restarts and the listener is
        // not called.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (animator != null) {
            // Without the cancel, two update listeners would both keep writing fill.
            animator.cancel();
        }
        // Starting from the current fill lets a toggle during an animation reverse smoothly, e.g.
        // from 0.4 back down to 0 rather than jumping.
        animator = ValueAnimator.ofFloat(fill, checked ? 1f : 0f).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fill = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 25 dp square; resolveSize still honours an exact or at-most size from the
        // parent.
        int size = (int) (25 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Two pixels inside the smaller half-side keeps the 3 px ring stroke from being clipped at
        // the edges.
        float r = Math.min(cx, cy) - 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        if (fill <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0x25, 0xC1, 0x9D));
        canvas.drawCircle(cx, cy, r * fill, paint);
        tick.reset();
        // The tick points scale with fill, so the tick grows from the centre with the disc. With r
        // 30 and fill 1 it runs from (cx-13.5, cy) down to (cx-3, cy+10.5) and up to (cx+13.5,
        // cy-9).
        tick.moveTo(cx - r * 0.45f * fill, cy);
        tick.lineTo(cx - r * 0.1f * fill, cy + r * 0.35f * fill);
        tick.lineTo(cx + r * 0.45f * fill, cy - r * 0.3f * fill);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 6);
        paint.setColor(Color.WHITE);
        canvas.drawPath(tick, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
