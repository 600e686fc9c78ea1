/*
 * Holds the bounds and thumb values as floats and maps between values and x positions along a
 * track inset by the thumb radius. A touch picks a thumb, turns the finger's x into a clamped
 * value, updates lo or hi, redraws and calls notifyListener(false); lifting the finger calls
 * notifyListener(true). The setters only clamp and redraw, leaving reporting to apply().
 */
package io.successive.app.hush.libs.utils.crystalSeekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar with one thumb (lo) or, for a range, two thumbs (lo and hi). Values are floats
 * inside [minValue, maxValue] and are reported rounded to whole numbers. The layout may give the
 * bounds as app:min_value and app:max_value; otherwise they are 0 and 100.
 */
public abstract class SeekbarBase extends View {

    /**
     * Attributes are read raw from this namespace, so a value that is not a plain number, such as
     * a resource reference, falls back to the default.
     */
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    protected float minValue, maxValue, lo, hi;
    private final boolean range;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius, barHeight;
    private int accent = 0xFFFF4081;
    /** Thumb being dragged: 0 lo, 1 hi, -1 none. */
    private int dragging = -1;

    SeekbarBase(Context context, AttributeSet attrs, int defStyleAttr, boolean range) {
        super(context, attrs, defStyleAttr);
        this.range = range;
        float density = getResources().getDisplayMetrics().density;
        radius = 10 * density;
        barHeight = 4 * density;
        // lo starts at the lower bound and hi at the upper, so a range bar starts fully selected.
        minValue = lo = attr(attrs, "min_value", 0);
        maxValue = hi = attr(attrs, "max_value", 100);
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, tv, true)
                && tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            accent = tv.data;
        }
    }

    private static float attr(AttributeSet attrs, String name, float def) {
        String value = attrs == null ? null : attrs.getAttributeValue(NS, name);
        try {
            return value == null ? def : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public void setMinValue(float value) {
        minValue = value;
        setRange();
    }

    public void setMaxValue(float value) {
        maxValue = value;
        setRange();
    }

    private void setRange() {
        lo = clamp(lo);
        // Re-clamping keeps the thumbs inside the new bounds: with lo 20 and hi 80, lowering the
        // maximum to 10 moves both to 10.
        hi = Math.max(clamp(hi), lo);
        invalidate();
    }

    /** Moves the (first) thumb; apply() reports it. */
    public void setMinStartValue(float value) {
        lo = clamp(value);
        hi = Math.max(hi, lo);
        invalidate();
    }

    /** Reports the current values to the change listener and redraws. */
    public void apply() {
        invalidate();
        notifyListener(false);
    }

    protected float clamp(float v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    /** Tells the change listener (finished false) or the final-value listener (finished true). */
    protected abstract void notifyListener(boolean finished);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + radius;
    }

    private float span() {
        // Kept at least 1 so the value mapping in onTouchEvent cannot divide by zero, e.g. before
        // layout.
        return Math.max(1, getWidth() - getPaddingRight() - radius - left());
    }

    private float toX(float value) {
        float size = maxValue - minValue;
        // With width 300, no padding and radius 10, left is 10 and span is 280, so 50 on a 0..100
        // bar sits at x 150.
        return left() + (size <= 0 ? 0 : span() * (value - minValue) / size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setColor(0xFFC8C8C8);
        canvas.drawRect(left(), cy - barHeight / 2, left() + span(), cy + barHeight / 2, paint);
        paint.setColor(accent);
        // The accent part runs between the thumbs in range mode, or from the track start to lo
        // with one thumb.
        canvas.drawRect(range ? toX(lo) : left(), cy - barHeight / 2, toX(range ? hi : lo), cy + barHeight / 2, paint);
        canvas.drawCircle(toX(lo), cy, radius, paint);
        if (range) {
            canvas.drawCircle(toX(hi), cy, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger; of two thumbs on one spot, the side decides.
                float dLo = Math.abs(x - toX(lo)), dHi = Math.abs(x - toX(hi));
                // If lo and hi are both at x 150, a touch at 160 is equally near both and picks
                // hi, while one at 140 picks lo, so coinciding thumbs can still be pulled apart
                // either way.
                dragging = range && (dHi < dLo || dHi == dLo && x > toX(hi)) ? 1 : 0;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture while a thumb is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: the thumb jumps to the touched spot
            case MotionEvent.ACTION_MOVE:
                if (dragging < 0) {
                    return false;
                }
                // The inverse of toX: with the numbers above, x 150 gives 50, and a finger past
                // either end is clamped to the bound.
                float value = clamp(minValue + (x - left()) / span() * (maxValue - minValue));
                if (dragging == 0) {
                    // The thumbs cannot cross: lo stops at hi, and hi stops at lo.
                    lo = range ? Math.min(value, hi) : value;
                } else {
                    hi = Math.max(value, lo);
                }
                invalidate();
                notifyListener(false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final-value listener is called only when a drag was in progress, so a stray
                // up event reports nothing.
                if (dragging >= 0) {
                    dragging = -1;
                    notifyListener(true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
