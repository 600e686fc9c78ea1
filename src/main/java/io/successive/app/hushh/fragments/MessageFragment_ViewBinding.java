/*
 * Butter Knife view binding for MessageFragment. The constructor finds each annotated view by id
 * in the inflated layout, assigns it to its fragment field and wires the chatImg click to chat().
 * unbind clears those fields and removes the click listener.
 */
package io.successive.app.hushh.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hushh.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Kept only so that unbind can remove its listener.
   */
  private View chatImgView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout and the field declarations must agree.
    target.rlChat = Utils.findRequiredViewAsType(source, R.id.rlChat, "field 'rlChat'", RelativeLayout.class);
    target.rlStories = Utils.findRequiredViewAsType(source, R.id.rlStories, "field 'rlStories'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_viewStories, "field 'recyclerView'", RecyclerView.class);
    target.avloadingMyStories = Utils.findRequiredViewAsType(source, R.id.avloadingMyStories, "field 'avloadingMyStories'", AVLoadingIndicatorView.class);
    target.recyclerViewConversation = Utils.findRequiredViewAsType(source, R.id.conversationRecycler_view, "field 'recyclerViewConversation'", RecyclerView.class);
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
    target.searchBoxEditText = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBoxEditText'", EditText.class);
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.searchImg, "field 'searchImg'", ImageView.class);
    target.requestCount_TextView = Utils.findRequiredViewAsType(source, R.id.request_count, "field 'requestCount_TextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chatImg, "method 'chat'");
    chatImgView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to chat().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChat = null;
    target.rlStories = null;
    target.recyclerView = null;
    target.avloadingMyStories = null;
    target.recyclerViewConversation = null;
    target.avloadingIndicatorView = null;
    target.searchBoxEditText = null;
    target.searchImg = null;
    target.requestCount_TextView = null;

    // Removing the listener stops the view holding a reference to the fragment through the
    // captured target.
    chatImgView.setOnClickListener(null);
    chatImgView = null;
  }
}
