/*
 * Builds its children in code. Each addSpaceItem wraps an icon and a label in a vertical
 * LinearLayout, and layoutChildren then rebuilds the row with the centre button after the first
 * half of the items. The selection lives in current, and updateItems repaints every item's icon
 * tint and label colour from it. Every click, and every setter that changes current or a colour,
 * therefore ends in updateItems. Clicks reach the SpaceOnClickListener as a centre click, a new
 * item or a reselected one.
 */
package io.successive.app.hush.libs.utils.spacenavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom bar with a round centre button between two halves of side items. The clicked side item
 * takes the active colour and the others the inactive one; the centre button deselects them all.
 */
public class SpaceNavigationView extends LinearLayout {

    /**
     * items and itemViews share indexes: entry i of each describes the same side item.
     */
    private final List<SpaceItem> items = new ArrayList<>();
    private final List<LinearLayout> itemViews = new ArrayList<>();
    private final ImageView centreButton;
    /**
     * Read once from the theme's colorAccent, with DKGRAY when the theme lacks it. A later
     * ripple-colour change keeps this fill.
     */
    private final int centreColor;
    private int rippleColor = Color.LTGRAY;
    private int activeColor = Color.WHITE;
    private int inActiveColor = Color.GRAY;
    /**
     * Also applied to items added afterwards, through addSpaceItem.
     */
    private boolean iconOnly;
    // index of the selected side item, -1 while the centre button is selected
    private int current = -1;
    private SpaceOnClickListener listener;

    public SpaceNavigationView(Context context) {
        this(context, null);
    }

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedValue value = new TypedValue();
        centreColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                ? value.data : Color.DKGRAY;
        centreButton = new ImageView(context);
        centreButton.setScaleType(ImageView.ScaleType.CENTER);
        centreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the side selection before notifying. onCentreButtonClick fires even when
                // the centre was already selected.
                current = -1;
                updateItems();
                if (listener != null) {
                    listener.onCentreButtonClick();
                }
            }
        });
        // The row is built right away, so a bar with no items still shows the centre button.
        updateCentreBackground();
        layoutChildren();
    }

    /** Starts from the centre button as the selection, as a freshly built screen shows it. */
    public void initWithSaveInstanceState(Bundle savedInstanceState) {
        current = -1;
        updateItems();
    }

    public void showIconOnly() {
        iconOnly = true;
        for (LinearLayout view : itemViews) {
            // Child 1 is the label, added second in addSpaceItem; child 0 is the icon.
            view.getChildAt(1).setVisibility(GONE);
        }
    }

    public void addSpaceItem(SpaceItem item) {
        // The index is taken before the add, so it equals the item's position; the click listener
        // captures this value.
        final int index = items.size();
        items.add(item);
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(VERTICAL);
        view.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(item.itemIcon);
        TextView name = new TextView(getContext());
        name.setText(item.itemName);
        name.setVisibility(iconOnly ? GONE : VISIBLE);
        view.addView(icon);
        view.addView(name);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(index);
            }
        });
        itemViews.add(view);
        // The whole row is rebuilt so that the centre button stays between the two halves.
        layoutChildren();
        updateItems();
    }

    public void changeCenterButtonIcon(int iconRes) {
        centreButton.setImageResource(iconRes);
    }

    public void setActiveSpaceItemColor(int color) {
        activeColor = color;
        updateItems();
    }

    public void setInActiveSpaceItemColor(int color) {
        inActiveColor = color;
        updateItems();
    }

    public void setCentreButtonRippleColor(int color) {
        rippleColor = color;
        updateCentreBackground();
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        this.listener = listener;
    }

    private void onItemClicked(int index) {
        String name = items.get(index).itemName;
        // A reselect only notifies the listener; colours are left as they are.
        if (index == current) {
            if (listener != null) {
                listener.onItemReselected(index, name);
            }
            return;
        }
        current = index;
        updateItems();
        if (listener != null) {
            listener.onItemClick(index, name);
        }
    }

    /** First half of the items, the centre button, then the rest, the items sharing the width. */
    private void layoutChildren() {
        // Every child is removed before being added again, because Android will not add a view
        // that already has a parent.
        removeAllViews();
        // Example: 4 items give A B centre C D, and 3 items give A centre B C.
        int half = items.size() / 2;
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < itemViews.size(); i++) {
            if (i == half) {
                addCentre(dp);
            }
            // Zero width with weight 1 splits the width left beside the fixed centre button
            // equally among the items.
            addView(itemViews.get(i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // half equals the item count only when there are no items; the loop then adds nothing, so
        // the centre is added here.
        if (itemViews.size() == half) {
            addCentre(dp);
        }
    }

    private void addCentre(float dp) {
        // A 56 dp square with 8 dp side margins and 4 dp top and bottom margins, converted to
        // pixels with the display density.
        LayoutParams params = new LayoutParams((int) (56 * dp), (int) (56 * dp));
        params.setMargins((int) (8 * dp), (int) (4 * dp), (int) (8 * dp), (int) (4 * dp));
        addView(centreButton, params);
    }

    private void updateItems() {
        for (int i = 0; i < itemViews.size(); i++) {
            // SRC_IN paints the colour over the icon's opaque pixels only, keeping its shape.
            int color = i == current ? activeColor : inActiveColor;
            ((ImageView) itemViews.get(i).getChildAt(0)).setColorFilter(color, PorterDuff.Mode.SRC_IN);
            ((TextView) itemViews.get(i).getChildAt(1)).setTextColor(color);
        }
    }

    private void updateCentreBackground() {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(centreColor);
        // New drawables are built on each call. With no mask layer, the ripple is confined to the
        // circle.
        centreButton.setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor), circle, null));
    }
}
