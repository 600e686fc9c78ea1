/*
 * Connects the player field of AdapterTest.TestViewHolder to the view with id video_view in an
 * item layout, and clears that field again on unbind.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import io.successive.app.hushh.R;

public class AdapterTest$TestViewHolder_ViewBinding implements Unbinder {
  private AdapterTest.TestViewHolder target;

  @UiThread
  public AdapterTest$TestViewHolder_ViewBinding(AdapterTest.TestViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks video_view or the view there is not a SimpleExoPlayerView, so a
    // layout mismatch fails when the holder is built.
    target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'simpleExoPlayerView'", SimpleExoPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterTest.TestViewHolder target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleExoPlayerView = null;
  }
}
