/*
 * Binds each view field of a SearchListAdapter row holder to the view with the matching id inside
 * the row, and clears those fields again on unbind. The constructor fills all eleven fields from
 * the given source view in one pass. unbind nulls the stored target and then every field, so the
 * holder can no longer reach the row's views, and a second unbind throws.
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

public class SearchListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; null here means the bindings were already cleared.
   */
  private SearchListAdapter.ViewHolder target;

  @UiThread
  public SearchListAdapter$ViewHolder_ViewBinding(SearchListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.rlSearchAdapter = Utils.findRequiredViewAsType(source, R.id.rlSearchAdapter, "field 'rlSearchAdapter'", RelativeLayout.class);
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
    target.avloadingIndicatorViewBlock = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorViewBlock, "field 'avloadingIndicatorViewBlock'", AVLoadingIndicatorView.class);
    // Field names do not always match the ids: userPicImageView comes from userPicIV and
    // aboutTextView from friendAboutTV.
    target.userPicImageView = Utils.findRequiredViewAsType(source, R.id.userPicIV, "field 'userPicImageView'", ImageView.class);
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.usernameTV, "field 'usernameTextView'", TextView.class);
    target.aboutTextView = Utils.findRequiredViewAsType(source, R.id.friendAboutTV, "field 'aboutTextView'", TextView.class);
    target.inviteToChatTextView = Utils.findRequiredViewAsType(source, R.id.inviteToChatTV, "field 'inviteToChatTextView'", TextView.class);
    target.inviteTV = Utils.findRequiredViewAsType(source, R.id.inviteTV, "field 'inviteTV'", TextView.class);
    target.imgBlock = Utils.findRequiredViewAsType(source, R.id.imgBlock, "field 'imgBlock'", ImageView.class);
    target.lnMiddle = Utils.findRequiredViewAsType(source, R.id.lnMiddle, "field 'lnMiddle'", LinearLayout.class);
    target.respondTV = Utils.findRequiredViewAsType(source, R.id.respondTV, "field 'respondTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above
    // instead of nulling fields twice.
    this.target = null;

    target.rlSearchAdapter = null;
    target.avloadingIndicatorView = null;
    target.avloadingIndicatorViewBlock = null;
    target.userPicImageView = null;
    target.usernameTextView = null;
    target.aboutTextView = null;
    target.inviteToChatTextView = null;
    target.inviteTV = null;
    target.imgBlock = null;
    target.lnMiddle = null;
    target.respondTV = null;
  }
}
