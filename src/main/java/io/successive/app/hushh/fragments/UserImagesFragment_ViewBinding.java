/*
 * Connects a UserImagesFragment to its layout. The constructor looks up the container, the loading
 * indicator and the recycler view by id and stores them in the fragment, throwing if any is
 * missing or of another type. unbind nulls those fields and the stored target, so a second call
 * throws IllegalStateException.
 */
package io.successive.app.hushh.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hushh.R;

public class UserImagesFragment_ViewBinding implements Unbinder {
  private UserImagesFragment target;

  @UiThread
  public UserImagesFragment_ViewBinding(UserImagesFragment target, View source) {
    this.target = target;

    target.lnProfileFragment = Utils.findRequiredViewAsType(source, R.id.lnProfileFragment, "field 'lnProfileFragment'", LinearLayout.class);
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.imagesrecycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UserImagesFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnProfileFragment = null;
    target.avloadingIndicatorView = null;
    target.recyclerView = null;
  }
}
