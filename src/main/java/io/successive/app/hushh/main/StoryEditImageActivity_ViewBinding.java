/*
 * Connects StoryEditImageActivity to its layout. The constructor finds nine views and stores them
 * in the activity's fields, then attaches debouncing click listeners to eight views, each calling
 * one editing action: open the duration dialog, go back, add text, rotate, stickers, filters, save
 * or post. The duration text view is both a stored field and a click target. unbind nulls every
 * field it set and detaches every listener, and it throws if called twice.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class StoryEditImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private StoryEditImageActivity target;

  /**
   * Each View field below keeps one clicked view so unbind can remove its listener.
   */
  private View view2131296485;

  private View view2131296599;

  private View view2131296346;

  private View view2131296916;

  private View view2131296976;

  private View view2131296258;

  private View view2131296919;

  private View view2131296386;

  @UiThread
  public StoryEditImageActivity_ViewBinding(StoryEditImageActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryEditImageActivity_ViewBinding(final StoryEditImageActivity target, View source) {
    this.target = target;

    View view;
    target.rlEditImage = Utils.findRequiredViewAsType(source, R.id.rlEditImage, "field 'rlEditImage'", RelativeLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlBottomIcons = Utils.findRequiredViewAsType(source, R.id.rlBottomIcons, "field 'rlBottomIcons'", RelativeLayout.class);
    target.rlContentRoot = Utils.findRequiredViewAsType(source, R.id.rlContentRoot, "field 'rlContentRoot'", RelativeLayout.class);
    // The field is named mRecyclerView but is bound to the recyclerviewStickers id, so the layout
    // id and the field name differ.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerviewStickers, "field 'mRecyclerView'", RecyclerView.class);
    // duration_tv is fetched as a plain View first, because the same view is both stored in a
    // field and given a listener. castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.duration_tv, "field 'duration_tv' and method 'openDialog'");
    target.duration_tv = Utils.castView(view, R.id.duration_tv, "field 'duration_tv'", TextView.class);
    view2131296485 = view;
    // Tapping the duration text calls openDialog. Debouncing drops a click that comes right after
    // another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDialog();
      }
    });
    // These three image views are only stored in fields and get no listener, so unbind just nulls
    // them.
    target.hushBg = Utils.findRequiredViewAsType(source, R.id.hushBg, "field 'hushBg'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.rotateIV = Utils.findRequiredViewAsType(source, R.id.rotateIV, "field 'rotateIV'", ImageView.class);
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
    view = Utils.findRequiredView(source, R.id.saveIV, "method 'Save'");
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Save();
      }
    });
    // The send button calls PostStory. It is the last listener set, and unbind clears it last.
    view = Utils.findRequiredView(source, R.id.button_send, "method 'PostStory'");
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PostStory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryEditImageActivity target = this.target;
    // Throws on a repeated unbind, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all nine bound fields on the activity, including duration_tv, which was bound together
    // with its listener.
    target.rlEditImage = null;
    target.rlBottom = null;
    target.rlBottomIcons = null;
    target.rlContentRoot = null;
    target.mRecyclerView = null;
    target.duration_tv = null;
    target.hushBg = null;
    target.iv = null;
    target.rotateIV = null;

    // Removes each of the eight listeners before dropping its view reference, so the views no
    // longer point back to the activity.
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
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
