package io.successive.app.hush.libs.utils.spacenavigation;

/**
 * Clicks on a {@link SpaceNavigationView}. Item indexes count the side items in the order they
 * were added.
 */
public interface SpaceOnClickListener {

    void onCentreButtonClick();

    void onItemClick(int itemIndex, String itemName);

    void onItemReselected(int itemIndex, String itemName);
}
