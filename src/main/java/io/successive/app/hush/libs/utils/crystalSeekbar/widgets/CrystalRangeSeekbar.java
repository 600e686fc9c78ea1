/*
 * Adds range mode and listeners to SeekbarBase. The base keeps lo and hi in order and calls
 * notifyListener, which rounds both ends and sends them to the change listener during a drag or
 * apply(), or to the final-value listener when a drag ends.
 */
package io.successive.app.hush.libs.utils.crystalSeekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;

import io.successive.app.hush.libs.utils.crystalSeekbar.interfaces.OnRangeSeekbarChangeListener;
import io.successive.app.hush.libs.utils.crystalSeekbar.interfaces.OnRangeSeekbarFinalValueListener;

/**
 * Seek bar with a lower and an upper thumb; the range between them is highlighted.
 */
public class CrystalRangeSeekbar extends SeekbarBase {

    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        // True puts the base in two-thumb mode.
        super(context, attrs, defStyleAttr, true);
    }

    /** Moves the upper thumb, never below the lower one; apply() reports it. */
    public void setMaxStartValue(float value) {
        // With lo at 30, a request for 20 leaves hi at 30; nothing is reported until apply().
        hi = Math.max(clamp(value), lo);
        invalidate();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalListener = listener;
    }

    @Override
    protected void notifyListener(boolean finished) {
        // Math.round on floats rounds halves up, so 12.5 is reported as 13.
        Integer min = Math.round(lo), max = Math.round(hi);
        if (finished) {
            if (finalListener != null) {
                finalListener.finalValue(min, max);
            }
        } else if (changeListener != null) {
            changeListener.valueChanged(min, max);
        }
    }
}
