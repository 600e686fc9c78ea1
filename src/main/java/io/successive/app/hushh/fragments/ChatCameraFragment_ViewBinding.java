/*
 * Connects the camera screen's views to ChatCameraFragment. The constructor looks up each view the
 * fragment needs, stores some in the fragment's fields and attaches three click handlers that call
 * back into the fragment. unbind later undoes all of it. The three clickable views are also kept
 * in private fields, only so that unbind can detach their listeners. rlCamera and surfaceView are
 * stored on the fragment but get no listener. unbind must follow the constructor and be called
 * exactly once.
 */
package io.successive.app.hushh.fragments;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class ChatCameraFragment_ViewBinding implements Unbinder {
  private ChatCameraFragment target;

  private View view2131296628;

  private View view2131296543;

  private View view2131296384;

  @UiThread
  public ChatCameraFragment_ViewBinding(final ChatCameraFragment target, View source) {
    this.target = target;

    View view;
    // This view is both a fragment field and a click target, so it is looked up once, cast for the
    // field and kept here for later listener removal; if the id is missing from source, the lookup
    // throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.img_switch_camera, "field 'img_switch_camera' and method 'SwitchCamera'");
    target.img_switch_camera = Utils.castView(view, R.id.img_switch_camera, "field 'img_switch_camera'", ImageView.class);
    view2131296628 = view;
    // The debounced listener drops a tap that arrives before the previous debounced click has been
    // handled, so a quick double tap runs SwitchCamera once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SwitchCamera();
      }
    });
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rlCamera, "field 'rlCamera'", RelativeLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", GLSurfaceView.class);
    // flashImageView and button_capture are only click targets, so no fragment field is set for
    // them.
    view = Utils.findRequiredView(source, R.id.flashImageView, "method 'TuneFlashLight'");
    view2131296543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.TuneFlashLight();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_capture, "method 'CaptureImage'");
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CaptureImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCameraFragment target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of running the
    // listener removals twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_switch_camera = null;
    target.rlCamera = null;
    target.surfaceView = null;

    // The anonymous listeners capture the fragment, so clearing them stops the views from keeping
    // the fragment reachable.
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
  }
}
