/*
 * Binds the single image view of a ChatImagesCustomAdapter row holder to its required child in the
 * row layout, throwing if that child is missing or has another type. unbind nulls the field and
 * the target, and throws if it is called a second time.
 */
package io.successive.app.hushh.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class ChatImagesCustomAdapter$ViewHolderChat_ViewBinding implements Unbinder {
  private ChatImagesCustomAdapter.ViewHolderChat target;

  @UiThread
  public ChatImagesCustomAdapter$ViewHolderChat_ViewBinding(ChatImagesCustomAdapter.ViewHolderChat target, View source) {
    this.target = target;

    target.userPicsIV = Utils.findRequiredViewAsType(source, R.id.userPicsIV, "field 'userPicsIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatImagesCustomAdapter.ViewHolderChat target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPicsIV = null;
  }
}
