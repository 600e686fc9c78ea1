/*
 * Wires EditMatchedActivity to its layout: the constructor finds each required view under a root
 * view, stores nine of them in the activity's fields, and puts click listeners on seven more that
 * call the activity's handler methods. Those seven clickable views are also kept in this object's
 * own fields so that unbind can remove their listeners later. Build it once while the views exist,
 * then call unbind once; a second call throws.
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

/**
 * View Binding class for the activity.
 */
public class EditMatchedActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, which is how a repeated unbind is detected.
   */
  private EditMatchedActivity target;

  private View view2131296599;

  private View view2131296346;

  private View view2131296916;

  private View view2131296976;

  private View view2131296258;

  private View view2131296919;

  private View view2131296386;

  @UiThread
  public EditMatchedActivity_ViewBinding(EditMatchedActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMatchedActivity_ViewBinding(final EditMatchedActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup; each result is copied into its own field before the next
    // lookup overwrites it.
    View view;
    // Every lookup is required: ButterKnife throws if the id is missing or the view is not of the
    // given class, and the quoted text names the field or method in that message.
    target.rotate_ImageView = Utils.findRequiredViewAsType(source, R.id.rotateIV, "field 'rotate_ImageView'", ImageView.class);
    target.rlEditImage = Utils.findRequiredViewAsType(source, R.id.rlEditImage, "field 'rlEditImage'", RelativeLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlBottomIcons = Utils.findRequiredViewAsType(source, R.id.rlBottomIcons, "field 'rlBottomIcons'", RelativeLayout.class);
    target.rlContentRoot = Utils.findRequiredViewAsType(source, R.id.rlContentRoot, "field 'rlContentRoot'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerviewStickers, "field 'mRecyclerView'", RecyclerView.class);
    target.duration_tv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'duration_tv'", TextView.class);
    target.hushBg = Utils.findRequiredViewAsType(source, R.id.hushBg, "field 'hushBg'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'Back'");
    view2131296599 = view;
    // The debouncing listener drops a click that comes in before the last handled click is
    // released, so a quick double tap does not call Back() twice in a row.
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
    // The RotateImage click target is R.id.rotate_text, not the rotateIV view that was stored in
    // rotate_ImageView above.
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
    // Click targets like this one are kept only in this object, never written into the activity.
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
    EditMatchedActivity target = this.target;
    // Reading the target and clearing it first makes a second unbind see null and throw
    // IllegalStateException instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs after unbind must
    // not use them.
    target.rotate_ImageView = null;
    target.rlEditImage = null;
    target.rlBottom = null;
    target.rlBottomIcons = null;
    target.rlContentRoot = null;
    target.mRecyclerView = null;
    target.duration_tv = null;
    target.hushBg = null;
    target.iv = null;

    // Each listener is removed before its view reference is dropped; the anonymous listeners
    // capture target, so leaving one on a view would keep the activity reachable from the view
    // tree.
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
