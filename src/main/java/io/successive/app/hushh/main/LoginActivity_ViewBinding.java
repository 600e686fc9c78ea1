/*
 * Binds LoginActivity's two layouts and two text fields and wires the login, sign-up and
 * forgot-password buttons to Home, Signup and ForgotPassword; unbind clears the fields and
 * listeners and may run only once.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * view2131296690 keeps the login button, view2131296298 the sign-up button and view2131296545
   * the forgot-password button, so unbind can detach their listeners.
   */
  private View view2131296690;

  private View view2131296298;

  private View view2131296545;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field or method, if the id is missing from the layout or the
    // view has another type.
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rlLogin, "field 'rlLogin'", RelativeLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.usernameEDT = Utils.findRequiredViewAsType(source, R.id.usernameEDT, "field 'usernameEDT'", EditText.class);
    target.passwordEDT = Utils.findRequiredViewAsType(source, R.id.passwordEDT, "field 'passwordEDT'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginBT, "method 'Home'");
    view2131296690 = view;
    // DebouncingOnClickListener drops taps in quick succession, so a double tap on login sends one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Home();
      }
    });
    view = Utils.findRequiredView(source, R.id.SignBT, "method 'Signup'");
    view2131296298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Signup();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetBT, "method 'ForgotPassword'");
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ForgotPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLogin = null;
    target.rlBottom = null;
    target.usernameEDT = null;
    target.passwordEDT = null;

    // Detaching each listener stops the buttons from keeping a reference to the activity after
    // unbind.
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131296298.setOnClickListener(null);
    view2131296298 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
  }
}
