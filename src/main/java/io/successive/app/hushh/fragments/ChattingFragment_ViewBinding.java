/*
 * Connects the chat screen's views to ChattingFragment. The constructor fills the fragment's view
 * fields and attaches ten debounced click handlers, each forwarding to one fragment method. unbind
 * clears the fields and detaches those handlers. Views that are only displayed are looked up with
 * findRequiredViewAsType in a single step. Views that also take clicks are looked up once, cast
 * into the field and remembered in a private field. Four views (hushIV, imgCancel, imgDelete,
 * camImageView, deactivateTV) are click targets only, with no fragment field. unbind must run once
 * after the constructor, since a second call throws.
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

public class ChattingFragment_ViewBinding implements Unbinder {
  private ChattingFragment target;

  /**
   * Each of these fields holds one clickable view, kept solely so unbind can remove its listener;
   * they are null again after unbind.
   */
  private View view2131296410;

  private View view2131296962;

  private View view2131296798;

  private View view2131296771;

  private View view2131296599;

  private View view2131296578;

  private View view2131296603;

  private View view2131296607;

  private View view2131296388;

  private View view2131296452;

  @UiThread
  public ChattingFragment_ViewBinding(final ChattingFragment target, View source) {
    this.target = target;

    View view;
    // Any id missing from source makes the lookup throw with the quoted description, so the layout
    // must contain every view bound here.
    target.rlChatActivity = Utils.findRequiredViewAsType(source, R.id.rlChatActivity, "field 'rlChatActivity'", RelativeLayout.class);
    target.typingLoading = Utils.findRequiredViewAsType(source, R.id.typingLoading, "field 'typingLoading'", AVLoadingIndicatorView.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rlMiddle, "field 'rlMiddle'", RelativeLayout.class);
    // The field name and the layout id differ: rlBottom fills rlBottomtyping, so renaming either
    // side means updating this line.
    target.rlBottomtyping = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottomtyping'", RelativeLayout.class);
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rlDelete, "field 'rlDelete'", RelativeLayout.class);
    target.rlSafeMode = Utils.findRequiredViewAsType(source, R.id.rlSafeMode, "field 'rlSafeMode'", RelativeLayout.class);
    // The layout id avloadingIndicatorView fills the field avloadingIndicatorViewChat, which is
    // separate from typingLoading.
    target.avloadingIndicatorViewChat = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorViewChat'", AVLoadingIndicatorView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    // viewHead is bound as a plain View, with no cast, so any view type under that id is accepted.
    target.viewHead = Utils.findRequiredView(source, R.id.viewHead, "field 'viewHead'");
    // The profile picture is both a field and a click target; a tap runs ProfileDialog, and the
    // debouncer drops a second tap made before the first is handled.
    view = Utils.findRequiredView(source, R.id.chatProfilePic, "field 'chatProfilePic' and method 'ProfileDialog'");
    target.chatProfilePic = Utils.castView(view, R.id.chatProfilePic, "field 'chatProfilePic'", ImageView.class);
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ProfileDialog();
      }
    });
    // sendImageView is bound the same way, so a single lookup serves both the field and the
    // SendButton listener.
    view = Utils.findRequiredView(source, R.id.sendImageView, "field 'sendImageView' and method 'SendButton'");
    target.sendImageView = Utils.castView(view, R.id.sendImageView, "field 'sendImageView'", ImageView.class);
    view2131296962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SendButton();
      }
    });
    target.titleChatTV = Utils.findRequiredViewAsType(source, R.id.titleChatTV, "field 'titleChatTV'", TextView.class);
    target.mMessagesView = Utils.findRequiredViewAsType(source, R.id.recyclerviewMessages, "field 'mMessagesView'", RecyclerView.class);
    target.mInputMessageView = Utils.findRequiredViewAsType(source, R.id.message_input, "field 'mInputMessageView'", EditText.class);
    target.sent_ImageView = Utils.findRequiredViewAsType(source, R.id.sent_Image, "field 'sent_ImageView'", ImageView.class);
    // Tapping receive_Image calls the fragment's set method.
    view = Utils.findRequiredView(source, R.id.receive_Image, "field 'receive_ImageView' and method 'set'");
    target.receive_ImageView = Utils.castView(view, R.id.receive_Image, "field 'receive_ImageView'", ImageView.class);
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set();
      }
    });
    target.count_TextView = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'count_TextView'", TextView.class);
    target.sent_TextView = Utils.findRequiredViewAsType(source, R.id.textSent, "field 'sent_TextView'", TextView.class);
    // playPic gets both a field and a click handler.
    view = Utils.findRequiredView(source, R.id.playPic, "field 'playPic' and method 'Play'");
    target.playPic = Utils.castView(view, R.id.playPic, "field 'playPic'", ImageView.class);
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Play();
      }
    });
    // rlImages is display-only, so it gets no listener.
    target.rlImages = Utils.findRequiredViewAsType(source, R.id.rlImages, "field 'rlImages'", RelativeLayout.class);
    // imgBack is the last view that is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'Back'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view2131296599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Back();
      }
    });
    // Starting with hushIV, the views are click targets only, so only the private field keeps a
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.hushIV, "method 'DeleteDialog'");
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DeleteDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCancel, "method 'CancelDelete'");
    view2131296603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CancelDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDelete, "method 'DeleteSelected'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DeleteSelected();
      }
    });
    // camImageView opens the camera path through CameraOpen.
    view = Utils.findRequiredView(source, R.id.camImageView, "method 'CameraOpen'");
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CameraOpen();
      }
    });
    // deactivateTV forwards to Deactivate.
    view = Utils.findRequiredView(source, R.id.deactivateTV, "method 'Deactivate'");
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Deactivate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChattingFragment target = this.target;
    // target is nulled right after this check, so a repeated unbind fails here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, including those that also carry listeners, so
    // the fragment holds no views after unbind.
    target.rlChatActivity = null;
    target.typingLoading = null;
    target.rlMiddle = null;
    target.rlBottomtyping = null;
    target.rlDelete = null;
    target.rlSafeMode = null;
    target.avloadingIndicatorViewChat = null;
    target.play = null;
    target.viewHead = null;
    target.chatProfilePic = null;
    target.sendImageView = null;
    target.titleChatTV = null;
    target.mMessagesView = null;
    target.mInputMessageView = null;
    target.sent_ImageView = null;
    target.receive_ImageView = null;
    target.count_TextView = null;
    target.sent_TextView = null;
    target.playPic = null;
    target.rlImages = null;
    target.imgBack = null;

    // Each listener captures the fragment, so removing it from the still-alive view prevents the
    // view from keeping the fragment reachable.
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296962.setOnClickListener(null);
    view2131296962 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
  }
}
