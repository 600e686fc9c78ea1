/*
 * Links the four views of a filter row holder to the inflated row by id and releases them on
 * unbind. The constructor fills relativeLayout, rlMain, filterName and gpuPreviewIV from the
 * source view and throws if one is absent or of the wrong type. unbind nulls them all and throws
 * if it is called a second time.
 */
package io.successive.app.hushh.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class FiltersCustomAdapter$View_Holder_ViewBinding implements Unbinder {
  private FiltersCustomAdapter.View_Holder target;

  @UiThread
  public FiltersCustomAdapter$View_Holder_ViewBinding(FiltersCustomAdapter.View_Holder target,
      View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.filtersImageViews, "field 'relativeLayout'", RelativeLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.filterName = Utils.findRequiredViewAsType(source, R.id.filterName, "field 'filterName'", TextView.class);
    target.gpuPreviewIV = Utils.findRequiredViewAsType(source, R.id.gpuPreviewIV, "field 'gpuPreviewIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiltersCustomAdapter.View_Holder target = this.target;
    // The null check also guards against a second unbind, because the next line clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.rlMain = null;
    target.filterName = null;
    target.gpuPreviewIV = null;
  }
}
