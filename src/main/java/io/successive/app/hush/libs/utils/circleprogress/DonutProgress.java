/*
 * Stores a progress clamped to 0..100 and redraws. onDraw paints a translucent white full ring,
 * then a white arc over it whose sweep is proportional to the progress.
 */
package io.successive.app.hush.libs.utils.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top as the progress goes from 0 to 100. setProgress is the
 * int property that R.animator.progress_anim drives.
 */
public class DonutProgress extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        // Out-of-range values are pinned, so 150 draws a full ring and -5 an empty one.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 4 * getResources().getDisplayMetrics().density;
        // Insetting by half the stroke keeps the ring's outer edge inside the view bounds.
        float inset = stroke / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x55FFFFFF);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // Starting at -90 degrees puts zero at the top; progress 25 sweeps 90 degrees, ending at
        // the right side.
        canvas.drawArc(ring, -90, 360f * progress / MAX, false, paint);
    }
}
