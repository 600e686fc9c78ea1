/*
 * Binds ProfileFragment's view fields to views found by id in the given root, and attaches
 * debounced click listeners that call the fragment's ProfilePic, onClickViewPagr and Back methods.
 * The constructor does every lookup and all listener wiring at once. unbind reverses this by
 * clearing the fragment's fields and then detaching the three listeners. The three private View
 * fields keep the clicked views so that unbind can still reach them after the fragment's own
 * references are gone. Calling unbind a second time throws.
 */
package io.successive.app.hushh.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Held so unbind can detach the listener, because the fragment's profilepicIV field is cleared
   * before that step.
   */
  private View profilePicView;

  private View viewPagerView;

  private View rlLikesView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from source or the view has another
    // type. The quoted string names the field in that error.
    target.lnProfileFragment = Utils.findRequiredViewAsType(source, R.id.lnProfileFragment, "field 'lnProfileFragment'", LinearLayout.class);
    target.usernameTV = Utils.findRequiredViewAsType(source, R.id.usernameTV, "field 'usernameTV'", TextView.class);
    target.likesCountsTextView = Utils.findRequiredViewAsType(source, R.id.likesCountsTextView, "field 'likesCountsTextView'", TextView.class);
    target.countLikesTV = Utils.findRequiredViewAsType(source, R.id.countLikesTV, "field 'countLikesTV'", TextView.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rlAbout, "field 'rlAbout'", RelativeLayout.class);
    target.seenCountTV = Utils.findRequiredViewAsType(source, R.id.seenCountTV, "field 'seenCountTV'", TextView.class);
    target.bgIV = Utils.findRequiredViewAsType(source, R.id.bgIV, "field 'bgIV'", ImageView.class);
    // The profile picture is both a field and a click target, so it is found once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.profilepicIV, "field 'profilepicIV' and method 'ProfilePic'");
    target.profilepicIV = Utils.castView(view, R.id.profilepicIV, "field 'profilepicIV'", ImageView.class);
    profilePicView = view;
    // A DebouncingOnClickListener drops clicks that arrive before the current one has been
    // handled, so a quick double tap calls ProfilePic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ProfilePic();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.viewpager, "field 'viewpager' and method 'onClickViewPagr'");
    target.viewpager = Utils.castView(view, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    viewPagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewPagr();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.imagesrecycler_view, "field 'recyclerView'", RecyclerView.class);
    // This view is bound only for its click. The fragment has no field for it, so rlLikesView is
    // the only reference kept.
    view = Utils.findRequiredView(source, R.id.rlLikes, "method 'Back'");
    rlLikesView = view;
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
    ProfileFragment target = this.target;
    // target is nulled right after this check, so a second unbind fails here instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnProfileFragment = null;
    target.usernameTV = null;
    target.likesCountsTextView = null;
    target.countLikesTV = null;
    target.rlAbout = null;
    target.seenCountTV = null;
    target.bgIV = null;
    target.profilepicIV = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.recyclerView = null;

    // Each listener holds the fragment as target, so it must be removed; otherwise the views would
    // keep the fragment reachable.
    profilePicView.setOnClickListener(null);
    profilePicView = null;
    viewPagerView.setOnClickListener(null);
    viewPagerView = null;
    rlLikesView.setOnClickListener(null);
    rlLikesView = null;
  }
}
