/*
 * Attaches the six views of a HushMessageAdapterCopy.ViewHolder and later detaches them. The
 * constructor looks up each view id in the given row view, checks that it has the expected type
 * and stores it in the holder's matching field. Unbind clears those fields and the stored target,
 * and the target reference marks whether the binding is still live.
 */
package io.successive.app.hushh.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.successive.app.hush.libs.utils.checkBoxAnimated.SmoothCheckBox;
import io.successive.app.hushh.R;

public class HushMessageAdapterCopy$ViewHolder_ViewBinding implements Unbinder {
  private HushMessageAdapterCopy.ViewHolder target;

  @UiThread
  public HushMessageAdapterCopy$ViewHolder_ViewBinding(HushMessageAdapterCopy.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is what the lookup reports if the row layout lacks this id or holds a
    // view of another type.
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageView'", TextView.class);
    target.messageFriend = Utils.findRequiredViewAsType(source, R.id.messageFriend, "field 'messageFriend'", TextView.class);
    target.cvMessage = Utils.findRequiredViewAsType(source, R.id.cvMessage, "field 'cvMessage'", RelativeLayout.class);
    target.cvFriendMessage = Utils.findRequiredViewAsType(source, R.id.cvFriendMessage, "field 'cvFriendMessage'", RelativeLayout.class);
    target.animatedSmoothCheckBox = Utils.findRequiredViewAsType(source, R.id.animatedSmoothCheckBox, "field 'animatedSmoothCheckBox'", SmoothCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HushMessageAdapterCopy.ViewHolder target = this.target;
    // A second call finds the target already null and throws, so each binding is released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsernameView = null;
    target.mMessageView = null;
    target.messageFriend = null;
    target.cvMessage = null;
    target.cvFriendMessage = null;
    target.animatedSmoothCheckBox = null;
  }
}
