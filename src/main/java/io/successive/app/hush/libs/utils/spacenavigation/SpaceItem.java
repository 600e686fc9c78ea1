package io.successive.app.hush.libs.utils.spacenavigation;

/**
 * One side entry of {@link SpaceNavigationView}: a label and a drawable icon.
 */
public class SpaceItem {

    final String itemName;
    final int itemIcon;

    public SpaceItem(String itemName, int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }
}
