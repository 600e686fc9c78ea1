/*
 * Binds the four views of a SeenCustomAdapter row holder by id and nulls them again on unbind. The
 * stored target is cleared first, so a second unbind throws.
 */
package io.successive.app.hushh.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class SeenCustomAdapter$View_Holder_ViewBinding implements Unbinder {
  private SeenCustomAdapter.View_Holder target;

  @UiThread
  public SeenCustomAdapter$View_Holder_ViewBinding(SeenCustomAdapter.View_Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id or the view is not of the expected
    // type, naming the field in the error.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.userPicIV = Utils.findRequiredViewAsType(source, R.id.userPicIV, "field 'userPicIV'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.plusIV = Utils.findRequiredViewAsType(source, R.id.plusIV, "field 'plusIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeenCustomAdapter.View_Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.userPicIV = null;
    target.titleTV = null;
    target.plusIV = null;
  }
}
