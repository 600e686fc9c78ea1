package io.successive.app.hush.libs.utils.crystalSeekbar.interfaces;

/**
 * Called with both whole-number ends of the range when the finger leaves a thumb.
 */
public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
