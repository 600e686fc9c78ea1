/*
 * Binds the seven views of a ConversationCustomAdapter message-row holder to required children of
 * its row layout, and later releases them. Each lookup throws, naming the field, if the id is
 * missing or the view found has another type. unbind nulls all seven fields and the target, and
 * throws if it is called again.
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

import io.successive.app.hushh.R;

public class ConversationCustomAdapter$ViewHolderMessages_ViewBinding implements Unbinder {
  private ConversationCustomAdapter.ViewHolderMessages target;

  @UiThread
  public ConversationCustomAdapter$ViewHolderMessages_ViewBinding(ConversationCustomAdapter.ViewHolderMessages target,
      View source) {
    this.target = target;

    target.rlConversation = Utils.findRequiredViewAsType(source, R.id.rlConversation, "field 'rlConversation'", RelativeLayout.class);
    target.friendNameTV = Utils.findRequiredViewAsType(source, R.id.friendNameTV, "field 'friendNameTV'", TextView.class);
    // The last-message field is bound to the friendAboutTV id, not to an id of its own name, which
    // matches the holder's annotation.
    target.friendLastMsgTV = Utils.findRequiredViewAsType(source, R.id.friendAboutTV, "field 'friendLastMsgTV'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.friendImageView = Utils.findRequiredViewAsType(source, R.id.friendImageView, "field 'friendImageView'", ImageView.class);
    target.starImageView = Utils.findRequiredViewAsType(source, R.id.starImageView, "field 'starImageView'", ImageView.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rlMiddle, "field 'rlMiddle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationCustomAdapter.ViewHolderMessages target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind is caught by the null check.
    this.target = null;

    target.rlConversation = null;
    target.friendNameTV = null;
    target.friendLastMsgTV = null;
    target.tvDate = null;
    target.friendImageView = null;
    target.starImageView = null;
    target.rlMiddle = null;
  }
}
