/*
 * Connects a NearBYCustomAdapter.ViewHolder to one inflated row. The constructor finds each
 * required child of the source view by id and stores it, cast to its type, in the holder's
 * matching field, and unbind clears those fields again. No click listeners are set here; the
 * adapter attaches them in onBindViewHolder, so unbind has none to remove. unbind may be called
 * only once.
 */
package io.successive.app.hushh.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hushh.R;

public class NearBYCustomAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, where a null value marks the bindings as already cleared.
   */
  private NearBYCustomAdapter.ViewHolder target;

  @UiThread
  public NearBYCustomAdapter$ViewHolder_ViewBinding(NearBYCustomAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the string
    // names the field in that error.
    target.rlNearByList = Utils.findRequiredViewAsType(source, R.id.rlNearByList, "field 'rlNearByList'", RelativeLayout.class);
    target.lnMiddle = Utils.findRequiredViewAsType(source, R.id.lnMiddle, "field 'lnMiddle'", LinearLayout.class);
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
    // Field names differ from ids here: usernameTextView is found under usernameTV, and
    // aboutTextView under friendAboutTV.
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.usernameTV, "field 'usernameTextView'", TextView.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.distanceTV, "field 'distanceTextView'", TextView.class);
    target.aboutTextView = Utils.findRequiredViewAsType(source, R.id.friendAboutTV, "field 'aboutTextView'", TextView.class);
    target.inviteToChatTV = Utils.findRequiredViewAsType(source, R.id.inviteToChatTV, "field 'inviteToChatTV'", TextView.class);
    target.inviteTV = Utils.findRequiredViewAsType(source, R.id.inviteTV, "field 'inviteTV'", TextView.class);
    target.respondTV = Utils.findRequiredViewAsType(source, R.id.respondTV, "field 'respondTV'", TextView.class);
    target.userPicImageView = Utils.findRequiredViewAsType(source, R.id.userPicIV, "field 'userPicImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearBYCustomAdapter.ViewHolder target = this.target;
    // A second unbind fails here rather than nulling fields on a holder that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNearByList = null;
    target.lnMiddle = null;
    target.avloadingIndicatorView = null;
    target.usernameTextView = null;
    target.distanceTextView = null;
    target.aboutTextView = null;
    target.inviteToChatTV = null;
    target.inviteTV = null;
    target.respondTV = null;
    target.userPicImageView = null;
  }
}
