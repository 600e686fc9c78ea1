package io.successive.app.hush.libs.utils.crystalSeekbar.interfaces;

/**
 * Called with both whole-number ends of the range while a thumb is dragged and on apply().
 */
public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
