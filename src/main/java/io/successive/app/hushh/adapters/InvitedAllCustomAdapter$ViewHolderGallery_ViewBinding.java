/*
 * Fills and clears the single rlInvitedList field of an InvitedAllCustomAdapter.ViewHolderGallery:
 * the constructor finds that id in the row view and stores it in the holder, and unbind nulls it.
 */
package io.successive.app.hushh.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class InvitedAllCustomAdapter$ViewHolderGallery_ViewBinding implements Unbinder {
  private InvitedAllCustomAdapter.ViewHolderGallery target;

  @UiThread
  public InvitedAllCustomAdapter$ViewHolderGallery_ViewBinding(
      InvitedAllCustomAdapter.ViewHolderGallery target, View source) {
    this.target = target;

    target.rlInvitedList = Utils.findRequiredViewAsType(source, R.id.rlInvitedList, "field 'rlInvitedList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitedAllCustomAdapter.ViewHolderGallery target = this.target;
    // Clearing the target before the field makes a second unbind throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlInvitedList = null;
  }
}
