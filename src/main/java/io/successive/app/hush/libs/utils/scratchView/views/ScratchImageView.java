package io.successive.app.hush.libs.utils.scratchView.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView covered by a grey layer that the finger scratches away. After each stroke the share of
 * the layer already cleared (0..1) goes to the listener; when nothing is left it is revealed.
 */
public class ScratchImageView extends ImageView {

    public interface IRevealListener {
        void onRevealed(ScratchImageView iv);

        /** percent is the cleared share of the layer, from 0 to 1. */
        void onRevealPercentChangedListener(ScratchImageView siv, float percent);
    }

    private static final int LAYER_COLOR = 0xFFB8B8B8;
    /** About this many samples per side are read to measure the cleared share. */
    private static final int SAMPLES = 50;

    private Bitmap layer;
    private Canvas layerCanvas;
    private Paint erasePaint;
    private float lastX, lastY, revealed;
    private IRevealListener listener;

    public ScratchImageView(Context context) {
        this(context, null);
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** Sets up the scratch paint and covers the whole image again. */
    public void init() {
        erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(24 * getResources().getDisplayMetrics().density);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        revealed = 0;
        if (layer != null) {
            layer.eraseColor(LAYER_COLOR);
            invalidate();
        }
    }

    public void setRevealListener(IRevealListener revealListener) {
        listener = revealListener;
    }

    public boolean isRevealed() {
        return revealed >= 1f;
    }

    /** Clears the rest of the layer at once. */
    public void reveal() {
        if (layer != null) {
            layer.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
        if (!isRevealed()) {
            revealed = 1f;
            if (listener != null) {
                listener.onRevealed(this);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            layer.eraseColor(isRevealed() ? Color.TRANSPARENT : LAYER_COLOR);
            layerCanvas = new Canvas(layer);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layer == null || isRevealed()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                layerCanvas.drawPoint(x, y, erasePaint);
                break;
            case MotionEvent.ACTION_MOVE:
                layerCanvas.drawLine(lastX, lastY, x, y, erasePaint);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                checkRevealed();
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void checkRevealed() {
        float share = clearedShare();
        if (share == revealed) {
            return;
        }
        revealed = share;
        if (listener != null) {
            listener.onRevealPercentChangedListener(this, share);
            // A fully scratched layer is reported here; a reveal() made by the listener reports
            // onRevealed itself.
            if (share >= 1f) {
                listener.onRevealed(this);
            }
        }
    }

    /** Share of transparent pixels, read on an even grid of about SAMPLES x SAMPLES points. */
    private float clearedShare() {
        int w = layer.getWidth(), h = layer.getHeight();
        int step = Math.max(1, Math.min(w, h) / SAMPLES);
        int total = 0, clear = 0;
        for (int y = step / 2; y < h; y += step) {
            for (int x = step / 2; x < w; x += step) {
                total++;
                if (Color.alpha(layer.getPixel(x, y)) == 0) {
                    clear++;
                }
            }
        }
        return total == 0 ? 0 : (float) clear / total;
    }
}
