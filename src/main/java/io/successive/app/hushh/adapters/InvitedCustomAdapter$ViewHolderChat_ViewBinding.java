/*
 * Fills and clears the single lnInvitelist field of an InvitedCustomAdapter.ViewHolderChat: the
 * constructor looks up that id in the row view, checks it is a RelativeLayout and stores it, and
 * unbind nulls it again.
 */
package io.successive.app.hushh.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class InvitedCustomAdapter$ViewHolderChat_ViewBinding implements Unbinder {
  private InvitedCustomAdapter.ViewHolderChat target;

  @UiThread
  public InvitedCustomAdapter$ViewHolderChat_ViewBinding(InvitedCustomAdapter.ViewHolderChat target,
      View source) {
    this.target = target;

    target.lnInvitelist = Utils.findRequiredViewAsType(source, R.id.lnInvitelist, "field 'lnInvitelist'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitedCustomAdapter.ViewHolderChat target = this.target;
    // A cleared binding throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnInvitelist = null;
  }
}
