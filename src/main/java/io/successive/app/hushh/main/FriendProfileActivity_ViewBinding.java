/*
 * Wires FriendProfileActivity to its layout: the constructor finds each required view under a root
 * view and stores it in the activity's fields, and puts click listeners on four views that call
 * the activity's handler methods. Three of those clickable views are also activity fields, so each
 * is found once and used both ways; the back button is only a click target. The four clickable
 * views stay in this object's fields so unbind can remove their listeners, and unbind may run only
 * once.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hushh.R;

/**
 * View Binding class for the activity.
 */
public class FriendProfileActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings were already removed.
   */
  private FriendProfileActivity target;

  private View view2131296911;

  private View view2131296994;

  private View view2131296426;

  private View view2131296831;

  @UiThread
  public FriendProfileActivity_ViewBinding(FriendProfileActivity target) {
    // Uses the window's decor view as the search root, so this only works after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendProfileActivity_ViewBinding(final FriendProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class, and
    // the quoted description names the field in that message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.friendNameTV = Utils.findRequiredViewAsType(source, R.id.friendNameTV, "field 'friendNameTV'", TextView.class);
    target.countLikesTV = Utils.findRequiredViewAsType(source, R.id.countLikesTV, "field 'countLikesTV'", TextView.class);
    target.friendImageView = Utils.findRequiredViewAsType(source, R.id.friendImageView, "field 'friendImageView'", ImageView.class);
    target.bgIV = Utils.findRequiredViewAsType(source, R.id.bgIV, "field 'bgIV'", ImageView.class);
    target.lnProfile = Utils.findRequiredViewAsType(source, R.id.lnProfile, "field 'lnProfile'", LinearLayout.class);
    target.rlFriengProfile = Utils.findRequiredViewAsType(source, R.id.rlFriengProfile, "field 'rlFriengProfile'", RelativeLayout.class);
    // This view is both a field and a click target, so it is found once with a description
    // covering both uses, then cast for the field and kept as a view for the listener.
    view = Utils.findRequiredView(source, R.id.rldot, "field 'rlDot' and method 'showDia'");
    target.rlDot = Utils.castView(view, R.id.rldot, "field 'rlDot'", RelativeLayout.class);
    view2131296911 = view;
    // The debouncing listener drops a click that comes in before the last handled click is
    // released, so rapid taps do not run showDia() twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDia();
      }
    });
    // Stored as a plain View, so no cast or type check is done.
    target.viewHidden = Utils.findRequiredView(source, R.id.viewHidden, "field 'viewHidden'");
    target.LikeshineButton = Utils.findRequiredViewAsType(source, R.id.LikeshineButton, "field 'LikeshineButton'", ImageView.class);
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.statusImageView, "field 'statusImageView' and method 'Send'");
    target.statusImageView = Utils.castView(view, R.id.statusImageView, "field 'statusImageView'", ImageView.class);
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Send();
      }
    });
    // Confirm and Send follow the same find, cast and listen steps as rlDot, each with its own id.
    view = Utils.findRequiredView(source, R.id.confirmImageView, "field 'confirmImageView' and method 'Confirm'");
    target.confirmImageView = Utils.castView(view, R.id.confirmImageView, "field 'confirmImageView'", ImageView.class);
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Confirm();
      }
    });
    // The back control is only a click target; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'Back'");
    view2131296831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendProfileActivity target = this.target;
    // Reading and clearing the target before anything else makes any second unbind throw instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field the constructor set, including the three shared click targets, is reset to
    // null here.
    target.tabLayout = null;
    target.viewPager = null;
    target.friendNameTV = null;
    target.countLikesTV = null;
    target.friendImageView = null;
    target.bgIV = null;
    target.lnProfile = null;
    target.rlFriengProfile = null;
    target.rlDot = null;
    target.viewHidden = null;
    target.LikeshineButton = null;
    target.avloadingIndicatorView = null;
    target.statusImageView = null;
    target.confirmImageView = null;

    // Listeners are removed before the views are dropped, because each anonymous listener holds
    // the activity and would otherwise keep it reachable from the views.
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
  }
}
