/*
 * Binds GalleryFragment's root layout, grid and large image view by ID to the fragment's fields.
 * If a view is missing or is not of the expected type, binding fails with an exception that names
 * the field. unbind nulls those fields and clears its own target, so a second call throws
 * IllegalStateException.
 */
package io.successive.app.hushh.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  @UiThread
  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.target = target;

    // gridview must be bound before onCreateView calls setImagesAdapter, which sets its adapter.
    target.rlGallery = Utils.findRequiredViewAsType(source, R.id.rlGallery, "field 'rlGallery'", RelativeLayout.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.imageviewLarge = Utils.findRequiredViewAsType(source, R.id.imageviewLarge, "field 'imageviewLarge'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGallery = null;
    target.gridview = null;
    target.imageviewLarge = null;
  }
}
