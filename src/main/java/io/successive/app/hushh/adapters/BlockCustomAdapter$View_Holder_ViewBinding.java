/*
 * Connects a BlockCustomAdapter row holder to the views in its row layout, and later disconnects
 * them. The constructor looks up four required child views by id, casts each to its expected type
 * and stores it straight into the holder's fields. unbind nulls those fields and the stored
 * target, so it can run only once per binding.
 */
package io.successive.app.hushh.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hushh.R;

public class BlockCustomAdapter$View_Holder_ViewBinding implements Unbinder {
  private BlockCustomAdapter.View_Holder target;

  @UiThread
  public BlockCustomAdapter$View_Holder_ViewBinding(BlockCustomAdapter.View_Holder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source view
    // or if the view found has another type.
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
    target.unblockTxt = Utils.findRequiredViewAsType(source, R.id.unblockTxt, "field 'unblockTxt'", TextView.class);
    target.usernameTV = Utils.findRequiredViewAsType(source, R.id.usernameTV, "field 'usernameTV'", TextView.class);
    target.userPicIV = Utils.findRequiredViewAsType(source, R.id.userPicIV, "field 'userPicIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockCustomAdapter.View_Holder target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avloadingIndicatorView = null;
    target.unblockTxt = null;
    target.usernameTV = null;
    target.userPicIV = null;
  }
}
