/*
 * Connects a RequestListActivity to its layout. It finds the search image and back views, stores
 * the search image in the activity's field, and sends debounced clicks to search() and back().
 * unbind() undoes this once, clearing the field and both listeners so the views stop referencing
 * the activity.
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

public class RequestListActivity_ViewBinding implements Unbinder {
  private RequestListActivity target;

  private View searchImageView;

  private View imgBackView;

  @UiThread
  public RequestListActivity_ViewBinding(RequestListActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestListActivity_ViewBinding(final RequestListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.search_image, "field 'search_ImageView' and method 'search'");
    target.search_ImageView = Utils.castView(view, R.id.search_image, "field 'search_ImageView'", ImageView.class);
    // The view is kept so unbind can detach its listener, because the local view variable is
    // reused for the next lookup.
    searchImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "method 'back'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestListActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_ImageView = null;

    searchImageView.setOnClickListener(null);
    searchImageView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
