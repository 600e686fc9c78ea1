/*
 * Binds UserHomeActivity's view fields to views found under a root view, wires the settings icon's
 * click to the activity's Settings method, and undoes all of it in unbind. The one-argument
 * constructor uses the window's decor view as the root. Every lookup is required, so a missing id
 * or a wrong type makes construction throw, with the quoted field description in the message.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hush.libs.utils.spacenavigation.SpaceNavigationView;
import io.successive.app.hushh.R;
import io.successive.app.hushh.utils.NonSwipeableViewPager;

public class UserHomeActivity_ViewBinding implements Unbinder {
  private UserHomeActivity target;

  /**
   * Kept so that unbind can detach the click listener from the settings view.
   */
  private View view2131296967;

  @UiThread
  public UserHomeActivity_ViewBinding(UserHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHomeActivity_ViewBinding(final UserHomeActivity target, View source) {
    this.target = target;

    View view;
    target.logoutIV = Utils.findRequiredViewAsType(source, R.id.logoutIV, "field 'logoutIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.settingsIV, "field 'settingsIV' and method 'Settings'");
    target.settingsIV = Utils.castView(view, R.id.settingsIV, "field 'settingsIV'", ImageView.class);
    view2131296967 = view;
    // The debouncing listener ignores a repeat click that arrives before its reset runs, so one
    // quick double tap does not call Settings twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Settings();
      }
    });
    target.spaceNavigationView = Utils.findRequiredViewAsType(source, R.id.space, "field 'spaceNavigationView'", SpaceNavigationView.class);
    target.viewPagerContainer = Utils.findRequiredViewAsType(source, R.id.viewPagerContainer, "field 'viewPagerContainer'", NonSwipeableViewPager.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.frameSpaceBar = Utils.findRequiredViewAsType(source, R.id.frameSpaceBar, "field 'frameSpaceBar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomeActivity target = this.target;
    // unbind may run only once: the first call clears target, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoutIV = null;
    target.settingsIV = null;
    target.spaceNavigationView = null;
    target.viewPagerContainer = null;
    target.rlBottom = null;
    target.frameSpaceBar = null;

    view2131296967.setOnClickListener(null);
    view2131296967 = null;
  }
}
