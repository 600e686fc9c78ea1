/*
 * Runs SeekbarBase in one-thumb mode, where only lo moves, and reports it rounded to a whole
 * number. The value goes to the change listener during a drag or apply(), and to the final-value
 * listener when the finger lifts.
 */
package io.successive.app.hush.libs.utils.crystalSeekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;

import io.successive.app.hush.libs.utils.crystalSeekbar.interfaces.OnSeekbarChangeListener;
import io.successive.app.hush.libs.utils.crystalSeekbar.interfaces.OnSeekbarFinalValueListener;

/**
 * Seek bar with one thumb; the part left of the thumb is highlighted.
 */
public class CrystalSeekbar extends SeekbarBase {

    private OnSeekbarChangeListener changeListener;
    private OnSeekbarFinalValueListener finalListener;

    public CrystalSeekbar(Context context) {
        this(context, null);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        // False keeps the base in one-thumb mode, so every touch drags lo.
        super(context, attrs, defStyleAttr, false);
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnSeekbarFinalValueListener(OnSeekbarFinalValueListener listener) {
        finalListener = listener;
    }

    @Override
    protected void notifyListener(boolean finished) {
        // Only lo is reported; on a bar from 0 to 10, a thumb at 4.6 sends 5.
        Integer value = Math.round(lo);
        if (finished) {
            if (finalListener != null) {
                finalListener.finalValue(value);
            }
        } else if (changeListener != null) {
            changeListener.valueChanged(value);
        }
    }
}
