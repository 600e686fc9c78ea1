/*
 * Fills FriendImagesFragment's grid and empty-text fields from the inflated layout, and clears
 * them again in unbind.
 */
package io.successive.app.hushh.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class FriendImagesFragment_ViewBinding implements Unbinder {
  private FriendImagesFragment target;

  @UiThread
  public FriendImagesFragment_ViewBinding(FriendImagesFragment target, View source) {
    this.target = target;

    // The field names differ from the ids only for recyclerView; a missing id throws with the
    // quoted description.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.imagesrecycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noImagesText = Utils.findRequiredViewAsType(source, R.id.noImagesText, "field 'noImagesText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendImagesFragment target = this.target;
    // target is nulled after this check, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noImagesText = null;
  }
}
