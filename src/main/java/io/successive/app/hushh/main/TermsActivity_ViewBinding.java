/*
 * Connects a TermsActivity to its layout: the constructor stores the PDF view in pdfView and makes
 * the back row call back(), and unbind clears both, throwing if it has already run.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.pdfview.PDFView;

import io.successive.app.hushh.R;

public class TermsActivity_ViewBinding implements Unbinder {
  private TermsActivity target;

  private View view2131296831;

  @UiThread
  public TermsActivity_ViewBinding(TermsActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsActivity_ViewBinding(final TermsActivity target, View source) {
    this.target = target;

    View view;
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfView'", PDFView.class);
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'back'");
    view2131296831 = view;
    // Ignores a click that arrives before the previous one has been handled, so back() runs once
    // per tap.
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
    TermsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;

    // Removing the listener lets the back view drop its reference to the activity.
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
  }
}
