package io.successive.app.hush.libs.utils.crystalSeekbar.interfaces;

/**
 * Called with the seek bar's whole-number value while it is dragged and on apply().
 */
public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
