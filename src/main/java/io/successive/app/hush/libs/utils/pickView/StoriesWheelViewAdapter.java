/*
 * Adapts a list of labels to WheelAdapter by keeping the given list itself, not a copy, and
 * reading its size and elements on each call.
 */
package io.successive.app.hush.libs.utils.pickView;

import java.util.List;

/**
 * Wheel items taken from a list of labels.
 */
public class StoriesWheelViewAdapter implements WheelAdapter<CharSequence> {

    private final List<? extends CharSequence> items;

    public StoriesWheelViewAdapter(List<? extends CharSequence> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CharSequence getItem(int position) {
        return items.get(position);
    }
}
