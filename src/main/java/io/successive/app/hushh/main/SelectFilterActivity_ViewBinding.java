/*
 * Attaches SelectFilterActivity to its layout. It fills listView and checkBox through type-checked
 * lookups and routes debounced clicks on update_button and imgBack to update() and back(). All
 * four views must exist when binding runs, or the constructor throws. unbind() clears both fields
 * and both listeners, and a second call throws.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class SelectFilterActivity_ViewBinding implements Unbinder {
  private SelectFilterActivity target;

  private View updateButtonView;

  private View imgBackView;

  @UiThread
  public SelectFilterActivity_ViewBinding(SelectFilterActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFilterActivity_ViewBinding(final SelectFilterActivity target, View source) {
    this.target = target;

    View view;
    // These fields are set by the time binding returns, which onCreate relies on before it adds
    // the checkbox listener.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.oneRadio, "field 'checkBox'", CheckBox.class);
    // The update view is held only for its click, so it is looked up untyped and kept for unbind.
    view = Utils.findRequiredView(source, R.id.update_button, "method 'update'");
    updateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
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
    SelectFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.listView = null;
    target.checkBox = null;

    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
