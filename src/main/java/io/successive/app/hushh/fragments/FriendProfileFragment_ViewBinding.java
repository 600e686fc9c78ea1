/*
 * Fills FriendProfileFragment's three text fields from the inflated layout, and nulls them in
 * unbind.
 */
package io.successive.app.hushh.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class FriendProfileFragment_ViewBinding implements Unbinder {
  private FriendProfileFragment target;

  @UiThread
  public FriendProfileFragment_ViewBinding(FriendProfileFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description if its id is missing from source, so the
    // layout must contain all three views.
    target.locationTextview = Utils.findRequiredViewAsType(source, R.id.locationTextview, "field 'locationTextview'", TextView.class);
    target.nameAgeTextview = Utils.findRequiredViewAsType(source, R.id.nameAgeTextview, "field 'nameAgeTextview'", TextView.class);
    target.friendAboutTV = Utils.findRequiredViewAsType(source, R.id.friendAboutTV, "field 'friendAboutTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendProfileFragment target = this.target;
    // target is cleared on the first unbind, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views.
    target.locationTextview = null;
    target.nameAgeTextview = null;
    target.friendAboutTV = null;
  }
}
