/*
 * Connects TabUserHomeActivityCopy's view fields to the views found under a root view and routes
 * taps on settingsIV to its Settings method. The settings view is kept so that unbind can detach
 * its listener after nulling every bound field.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;
import io.successive.app.hushh.utils.NonSwipeableViewPager;

public class TabUserHomeActivityCopy_ViewBinding implements Unbinder {
    private TabUserHomeActivityCopy target;

    private View view2131296967;

    @UiThread
    public TabUserHomeActivityCopy_ViewBinding(TabUserHomeActivityCopy target) {
        // Uses the window's decor view as the root, so every id is searched for across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TabUserHomeActivityCopy_ViewBinding(final TabUserHomeActivityCopy target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing from the root view or if the view is not of the
        // expected type, so layout changes surface here at bind time.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewPagerContainer, "field 'viewpager'", NonSwipeableViewPager.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'relativeLayout'", RelativeLayout.class);
        target.frameSpaceBar = Utils.findRequiredViewAsType(source, R.id.frameSpaceBar, "field 'frameSpaceBar'", FrameLayout.class);
        // The settings view is fetched once and serves two purposes: the field cast and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.settingsIV, "field 'settingsIV' and method 'Settings'");
        target.settingsIV = Utils.castView(view, R.id.settingsIV, "field 'settingsIV'", ImageView.class);
        view2131296967 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Settings();
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabUserHomeActivityCopy target = this.target;
        // A second unbind throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewpager = null;
        target.relativeLayout = null;
        target.frameSpaceBar = null;
        target.settingsIV = null;
        target.rlBottom = null;

        view2131296967.setOnClickListener(null);
        view2131296967 = null;
    }
}
