/*
 * Binds ChatActivity's three layout views into its fields and routes the rlBack and playPic clicks
 * to its Back and Play methods through debounced listeners. unbind clears the fields and listeners
 * and throws if run twice.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which relies on that to reject a second call.
   */
  private ChatActivity target;

  private View rlBackView;
  private View playPicView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // An activity is bound against its window's decor view, so all ids must be in its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.rlChatActivity = Utils.findRequiredViewAsType(source, R.id.rlChatActivity, "field 'rlChatActivity'", RelativeLayout.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rlMiddle, "field 'rlMiddle'", RelativeLayout.class);
    // viewHead is fetched as a plain View, so any view type with that id fits the field.
    target.viewHead = Utils.findRequiredView(source, R.id.viewHead, "field 'viewHead'");
    // rlBack and playPic get only click listeners; their views are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'Back'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Back();
      }
    });
    view = Utils.findRequiredView(source, R.id.playPic, "method 'Play'");
    playPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Play();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // Calling unbind a second time throws before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChatActivity = null;
    target.rlMiddle = null;
    target.viewHead = null;

    // Detaching the listeners stops the views from keeping the activity reachable through their
    // click handlers.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    playPicView.setOnClickListener(null);
    playPicView = null;
  }
}
