package io.successive.app.hush.libs.utils.crystalSeekbar.interfaces;

/**
 * Called with the seek bar's whole-number value when the finger leaves the thumb.
 */
public interface OnSeekbarFinalValueListener {
    void finalValue(Number value);
}
