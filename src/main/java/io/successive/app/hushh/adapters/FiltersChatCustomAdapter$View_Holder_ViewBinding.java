/*
 * Wires the three views of a filter-chat row holder to the row's views by id and removes those
 * links again on unbind. The constructor fills the holder's fields and throws if any view is
 * missing or of another type. unbind may run once per binding, because a second call finds target
 * null and throws.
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

public class FiltersChatCustomAdapter$View_Holder_ViewBinding implements Unbinder {
  private FiltersChatCustomAdapter.View_Holder target;

  @UiThread
  public FiltersChatCustomAdapter$View_Holder_ViewBinding(
      FiltersChatCustomAdapter.View_Holder target, View source) {
    this.target = target;

    target.filterName = Utils.findRequiredViewAsType(source, R.id.filterName, "field 'filterName'", TextView.class);
    target.gpuPreviewIV = Utils.findRequiredViewAsType(source, R.id.gpuPreviewIV, "field 'gpuPreviewIV'", ImageView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiltersChatCustomAdapter.View_Holder target = this.target;
    // Because target is cleared just below, a repeated unbind fails loudly here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterName = null;
    target.gpuPreviewIV = null;
    target.rlMain = null;
  }
}
