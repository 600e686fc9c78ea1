/*
 * Binds a video screen to its layout: it finds the player view by id and makes a tap on the back
 * image call the screen's image method. unbind clears the player field, detaches that listener and
 * throws if called a second time.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import io.successive.app.hushh.R;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  private PlayVideoActivity target;

  private View imgBackView;

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoActivity_ViewBinding(final PlayVideoActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if video_view is missing or is not a SimpleExoPlayerView.
    target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'simpleExoPlayerView'", SimpleExoPlayerView.class
    );
    // imgBack has no field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'image'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.image();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleExoPlayerView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
