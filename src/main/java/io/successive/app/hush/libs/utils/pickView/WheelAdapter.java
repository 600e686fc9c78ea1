package io.successive.app.hush.libs.utils.pickView;

/**
 * Items of a WheelView; each is shown as String.valueOf(item).
 */
public interface WheelAdapter<T> {
    int getItemCount();

    T getItem(int position);
}
