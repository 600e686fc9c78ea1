/*
 * Connects a TabUserHomeActivity to the views of its window. The constructor looks up each
 * required view by id, stores it in the activity's fields and attaches click listeners that call
 * Settings, Fav, Message and Profile. Four view fields keep the clicked views so that unbind can
 * later detach their listeners. unbind may run only once; a second call throws.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class TabUserHomeActivity_ViewBinding implements Unbinder {
  private TabUserHomeActivity target;

  /**
   * Holds the settings view after binding so unbind can remove its listener; the next three fields
   * do the same for the Fav, Message and Profile rows.
   */
  private View view2131296967;

  private View view2131296853;

  private View view2131296871;

  private View view2131296882;

  @UiThread
  public TabUserHomeActivity_ViewBinding(TabUserHomeActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity layout;
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabUserHomeActivity_ViewBinding(final TabUserHomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or
    // the view has another type, so a layout change fails here instead of leaving a null field.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'relativeLayout'", RelativeLayout.class);
    target.frameSpaceBar = Utils.findRequiredViewAsType(source, R.id.frameSpaceBar, "field 'frameSpaceBar'", FrameLayout.class);
    // settingsIV is both a field and a click target, so the view is found once, cast for the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.settingsIV, "field 'settingsIV' and method 'Settings'");
    target.settingsIV = Utils.castView(view, R.id.settingsIV, "field 'settingsIV'", ImageView.class);
    view2131296967 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap doesn't open settings twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Settings();
      }
    });
    target.favUnselectImageView = Utils.findRequiredViewAsType(source, R.id.favUnselectImageView, "field 'favUnselectImageView'", ImageView.class);
    target.favSelectImageView = Utils.findRequiredViewAsType(source, R.id.favSelectImageView, "field 'favSelectImageView'", ImageView.class);
    target.chatSelectImageView = Utils.findRequiredViewAsType(source, R.id.chatSelectImageView, "field 'chatSelectImageView'", ImageView.class);
    target.chatUnSelectImageView = Utils.findRequiredViewAsType(source, R.id.chatUnselectImageView, "field 'chatUnSelectImageView'", ImageView.class);
    target.profileSelectImageView = Utils.findRequiredViewAsType(source, R.id.profileSelectImageView, "field 'profileSelectImageView'", ImageView.class);
    target.profileUnselectImageView = Utils.findRequiredViewAsType(source, R.id.profileUnselectImageView, "field 'profileUnselectImageView'", ImageView.class);
    target.lnBottom = Utils.findRequiredViewAsType(source, R.id.lnBottom, "field 'lnBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlFav, "method 'Fav'");
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Fav();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMessage, "method 'Message'");
    view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Message();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlProfile, "method 'Profile'");
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Profile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabUserHomeActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the already
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.frameSpaceBar = null;
    target.settingsIV = null;
    target.favUnselectImageView = null;
    target.favSelectImageView = null;
    target.chatSelectImageView = null;
    target.chatUnSelectImageView = null;
    target.profileSelectImageView = null;
    target.profileUnselectImageView = null;
    target.lnBottom = null;

    // Detaching the listeners drops their references to the activity held through the views.
    view2131296967.setOnClickListener(null);
    view2131296967 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
  }
}
