/*
 * Connects the six views of a chat message row holder to the inflated item by id, and nulls them
 * on unbind. The constructor looks up the username view, the own and friend message texts, their
 * two containers and the selection checkbox. It throws if any of them is missing or of another
 * type. unbind may run only once per binding, because it clears target first and a second call
 * then throws.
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

public class HushMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HushMessageAdapter.ViewHolder target;

  @UiThread
  public HushMessageAdapter$ViewHolder_ViewBinding(HushMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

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
    HushMessageAdapter.ViewHolder target = this.target;
    // Reading target into a local before nulling the field lets the views below still be cleared
    // after the guard.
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
