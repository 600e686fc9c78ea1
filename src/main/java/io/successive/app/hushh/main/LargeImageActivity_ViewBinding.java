/*
 * Connects LargeImageActivity to its layout: it finds the pager and menu icon, stores them in the
 * activity's fields, and routes taps on the menu icon to More and on the close icon to Back.
 * unbind undoes all of this and may run only once.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class LargeImageActivity_ViewBinding implements Unbinder {
  private LargeImageActivity target;

  private View imgMenuView;

  private View imgCloseView;

  @UiThread
  public LargeImageActivity_ViewBinding(LargeImageActivity target) {
    // Searches for the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LargeImageActivity_ViewBinding(final LargeImageActivity target, View source) {
    this.target = target;

    View view;
    target.pagerImages = Utils.findRequiredViewAsType(source, R.id.pagerImages, "field 'pagerImages'", ViewPager.class);
    // A missing imgMenu or imgClose view makes the constructor throw, since both lookups are
    // required.
    view = Utils.findRequiredView(source, R.id.imgMenu, "field 'imgMenu' and method 'More'");
    target.imgMenu = Utils.castView(view, R.id.imgMenu, "field 'imgMenu'", ImageView.class);
    imgMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.More();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'Back'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LargeImageActivity target = this.target;
    // A second unbind throws, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerImages = null;
    target.imgMenu = null;

    // Removes the listeners and drops the view references, so this object no longer holds the
    // activity's views.
    imgMenuView.setOnClickListener(null);
    imgMenuView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
