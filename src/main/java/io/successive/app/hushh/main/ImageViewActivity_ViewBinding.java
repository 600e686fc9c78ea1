/*
 * Connects ImageViewActivity to its layout: finds the iv_user_pic image view for mImageView and
 * routes clicks on the save, gallery and camera views to Save, Gallery and Camera. Each clicked
 * view is kept in a field so unbind can detach its listener later.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class ImageViewActivity_ViewBinding implements Unbinder {
  private ImageViewActivity target;

  private View view2131297062;

  private View view2131296559;

  private View view2131296392;

  @UiThread
  public ImageViewActivity_ViewBinding(ImageViewActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewActivity_ViewBinding(final ImageViewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field or method if the id is missing from
    // the layout.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'Save'");
    view2131297062 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive too quickly, so one quick double
    // tap does not run Save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Save();
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_lay, "method 'Gallery'");
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Gallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_lay, "method 'Camera'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Camera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    // Clearing the listeners removes the views' references back to the activity.
    view2131297062.setOnClickListener(null);
    view2131297062 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
  }
}
