/*
 * Binds LikesFragment's four view fields, the list, header, root layout and loading indicator, to
 * their IDs in the inflated layout. Binding throws if any of them is missing or of the wrong type.
 * unbind nulls the same fields and can run only once, since it clears its target first.
 */
package io.successive.app.hushh.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hushh.R;

public class LikesFragment_ViewBinding implements Unbinder {
  private LikesFragment target;

  @UiThread
  public LikesFragment_ViewBinding(LikesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerviewLikes, "field 'recyclerView'", RecyclerView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.rlLikes = Utils.findRequiredViewAsType(source, R.id.rlLikes, "field 'rlLikes'", RelativeLayout.class);
    // The indicator must be bound before initUI runs, because getLikeList calls startAnim, which
    // toggles it.
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind throw.
    this.target = null;

    target.recyclerView = null;
    target.rlHeader = null;
    target.rlLikes = null;
    target.avloadingIndicatorView = null;
  }
}
