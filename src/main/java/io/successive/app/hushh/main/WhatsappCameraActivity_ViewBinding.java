/*
 * Binds WhatsappCameraActivity's imgImageDisplay field to the matching ImageView under a root
 * view, which defaults to the window's decor view, and sets the field back to null in unbind.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class WhatsappCameraActivity_ViewBinding implements Unbinder {
  private WhatsappCameraActivity target;

  @UiThread
  public WhatsappCameraActivity_ViewBinding(WhatsappCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhatsappCameraActivity_ViewBinding(WhatsappCameraActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id, or a view that is not an ImageView, makes construction
    // throw with the field's description.
    target.imgImageDisplay = Utils.findRequiredViewAsType(source, R.id.imgImageDisplay, "field 'imgImageDisplay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhatsappCameraActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgImageDisplay = null;
  }
}
