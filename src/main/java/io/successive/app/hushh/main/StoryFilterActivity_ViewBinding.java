/*
 * Connects a StoryFilterActivity to its views: it finds each annotated field's view under a root
 * view and assigns it, and hooks the cancel and save views to Cancel and SelectFilter through
 * debouncing click listeners. unbind reverses all of this and works only once per binding, because
 * it clears target and throws if target is already null.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class StoryFilterActivity_ViewBinding implements Unbinder {
  private StoryFilterActivity target;

  private View cancleIVView;

  private View saveIVView;

  @UiThread
  public StoryFilterActivity_ViewBinding(StoryFilterActivity target) {
    // When only the activity is given, the window's decor view serves as the root, so each lookup
    // searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryFilterActivity_ViewBinding(final StoryFilterActivity target, View source) {
    this.target = target;

    View view;
    target.lnFilterMsin = Utils.findRequiredViewAsType(source, R.id.lnFilterMsin, "field 'lnFilterMsin'", RelativeLayout.class);
    target.recyclerviewFilters = Utils.findRequiredViewAsType(source, R.id.recyclerviewFilters, "field 'recyclerviewFilters'", RecyclerView.class);
    target.filter_ImageView = Utils.findRequiredViewAsType(source, R.id.filter_image, "field 'filter_ImageView'", ImageView.class);
    target.hushBg = Utils.findRequiredViewAsType(source, R.id.hushBg, "field 'hushBg'", ImageView.class);
    // The click views are kept in fields so that unbind can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.cancleIV, "method 'Cancel'");
    cancleIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveIV, "method 'SelectFilter'");
    saveIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryFilterActivity target = this.target;
    // A second call finds target already cleared and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnFilterMsin = null;
    target.recyclerviewFilters = null;
    target.filter_ImageView = null;
    target.hushBg = null;

    // Removing the listeners stops a late click from calling Cancel or SelectFilter on an activity
    // whose fields have been cleared.
    cancleIVView.setOnClickListener(null);
    cancleIVView = null;
    saveIVView.setOnClickListener(null);
    saveIVView = null;
  }
}
