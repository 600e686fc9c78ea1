/*
 * Binds VideoCapture's cameraView field to the surfaceView view under a root view, which defaults
 * to the window's decor view, and clears the field in unbind.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class VideoCapture_ViewBinding implements Unbinder {
  private VideoCapture target;

  @UiThread
  public VideoCapture_ViewBinding(VideoCapture target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCapture_ViewBinding(VideoCapture target, View source) {
    this.target = target;

    // A required lookup: an absent id, or a view that is not a SurfaceView, makes this throw with
    // the field named in the message.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'cameraView'", SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCapture target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
  }
}
