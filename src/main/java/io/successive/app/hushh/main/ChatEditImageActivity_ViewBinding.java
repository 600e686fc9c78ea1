/*
 * Connects ChatEditImageActivity's annotated fields and click handlers to the views of a layout.
 * The constructor looks up each view by id, casts it to the field's type and stores it on the
 * activity. It also attaches click listeners that call SendImage, openDialog, Back, AddText,
 * RotateImage, Smiley and Filters. The clicked views are kept in this object so that unbind can
 * detach their listeners and clear every reference. A second unbind call throws, because target is
 * already null by then.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class ChatEditImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks this binding as already released.
   */
  private ChatEditImageActivity target;

  /**
   * Each view field below holds a view that received a click listener and is kept only so unbind
   * can remove that listener.
   */
  private View view2131296386;

  private View view2131296485;

  private View view2131296599;

  private View view2131296976;

  private View view2131296346;

  private View view2131296916;

  private View view2131296258;

  @UiThread
  public ChatEditImageActivity_ViewBinding(ChatEditImageActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatEditImageActivity_ViewBinding(final ChatEditImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so the layout must contain every id used here.
    target.rlEditImage = Utils.findRequiredViewAsType(source, R.id.rlEditImage, "field 'rlEditImage'", RelativeLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlBottomIcons = Utils.findRequiredViewAsType(source, R.id.rlBottomIcons, "field 'rlBottomIcons'", RelativeLayout.class);
    target.rlContentRoot = Utils.findRequiredViewAsType(source, R.id.rlContentRoot, "field 'rlContentRoot'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerviewStickers, "field 'mRecyclerView'", RecyclerView.class);
    // A view that is both a field and a click target is looked up once and then cast. The
    // description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.button_send, "field 'button_send' and method 'SendImage'");
    target.button_send = Utils.castView(view, R.id.button_send, "field 'button_send'", Button.class);
    view2131296386 = view;
    // Clicks are debounced, so a second click that arrives before the listener re-enables itself
    // on the main thread is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SendImage();
      }
    });
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.hushBg = Utils.findRequiredViewAsType(source, R.id.hushBg, "field 'hushBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.duration_tv, "field 'duration_tv' and method 'openDialog'");
    target.duration_tv = Utils.castView(view, R.id.duration_tv, "field 'duration_tv'", TextView.class);
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDialog();
      }
    });
    // imgBack and the views bound after it have no field on the activity; they are looked up only
    // to attach click handlers.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'Back'");
    view2131296599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Back();
      }
    });
    view = Utils.findRequiredView(source, R.id.addTextTV, "method 'AddText'");
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddText();
      }
    });
    view = Utils.findRequiredView(source, R.id.rotate_text, "method 'RotateImage'");
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RotateImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.smilyImageView, "method 'Smiley'");
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Smiley();
      }
    });
    view = Utils.findRequiredView(source, R.id.AddFilterIV, "method 'Filters'");
    view2131296258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Filters();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the activity's view fields first and then detaches each stored listener, so no view
    // keeps a path back to the activity through its click handler.
    ChatEditImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlEditImage = null;
    target.rlBottom = null;
    target.rlBottomIcons = null;
    target.rlContentRoot = null;
    target.mRecyclerView = null;
    target.button_send = null;
    target.iv = null;
    target.hushBg = null;
    target.duration_tv = null;

    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    view2131296258.setOnClickListener(null);
    view2131296258 = null;
  }
}
