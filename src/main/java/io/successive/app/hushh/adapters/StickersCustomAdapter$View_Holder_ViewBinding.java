/*
 * Binds the single sticker ImageView of a StickersCustomAdapter row holder by id and clears it on
 * unbind. A second unbind throws because the target is already null.
 */
package io.successive.app.hushh.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class StickersCustomAdapter$View_Holder_ViewBinding implements Unbinder {
  private StickersCustomAdapter.View_Holder target;

  @UiThread
  public StickersCustomAdapter$View_Holder_ViewBinding(StickersCustomAdapter.View_Holder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with id stickerIV or that view is not an ImageView.
    target.stickerImageView = Utils.findRequiredViewAsType(source, R.id.stickerIV, "field 'stickerImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickersCustomAdapter.View_Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickerImageView = null;
  }
}
