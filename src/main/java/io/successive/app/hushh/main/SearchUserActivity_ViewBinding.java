/*
 * Wires only a click handler: debounced taps on the rlBack view call SearchUserActivity.back(). No
 * fields of the activity are set. unbind() detaches the listener and clears the references, and
 * throws if it is called a second time.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class SearchUserActivity_ViewBinding implements Unbinder {
  private SearchUserActivity target;

  private View rlBackView;

  @UiThread
  public SearchUserActivity_ViewBinding(SearchUserActivity target) {
    // Searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchUserActivity_ViewBinding(final SearchUserActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no rlBack view, naming the method 'back' in the
    // message.
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'back'");
    rlBackView = view;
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
    SearchUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the teardown is what makes any repeat unbind throw.
    this.target = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
