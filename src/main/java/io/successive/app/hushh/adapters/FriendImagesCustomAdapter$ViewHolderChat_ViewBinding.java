/*
 * Binds the single image view of a friend-image row holder by id and clears it on unbind.
 * Construction throws if the row has no ImageView with that id. unbind nulls the field and throws
 * if the binding is already cleared.
 */
package io.successive.app.hushh.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class FriendImagesCustomAdapter$ViewHolderChat_ViewBinding implements Unbinder {
  private FriendImagesCustomAdapter.ViewHolderChat target;

  @UiThread
  public FriendImagesCustomAdapter$ViewHolderChat_ViewBinding(
      FriendImagesCustomAdapter.ViewHolderChat target, View source) {
    this.target = target;

    target.userPicsIV = Utils.findRequiredViewAsType(source, R.id.userPicsIV, "field 'userPicsIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendImagesCustomAdapter.ViewHolderChat target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPicsIV = null;
  }
}
