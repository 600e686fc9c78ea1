/*
 * Binds the registration screen to its layout. The constructor finds the containers, text inputs,
 * date labels, gender radios and terms checkbox by id and assigns them to the screen. It also
 * wires six views to handlers for picking an image, showing terms, registering, going to sign-in,
 * going back and picking a date. Each clickable view is kept here so unbind can remove its
 * listener, and unbind also nulls every bound field and throws if repeated.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * References used only by unbind; except for LogoIVView, they belong to views the screen has no
   * field for.
   */
  private View LogoIVView;

  private View termsTextView;

  private View registerBTNView;

  private View signinBTView;

  private View imgBackView;

  private View lnDOBView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the whole window's decor view, so the screen's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlRegister = Utils.findRequiredViewAsType(source, R.id.rlRegister, "field 'rlRegister'", RelativeLayout.class
    );
    // One lookup serves both the LogoIV field and the listener that calls ImagePick.
    view = Utils.findRequiredView(source, R.id.LogoIV, "field 'LogoIV' and method 'ImagePick'");
    target.LogoIV = Utils.castView(view, R.id.LogoIV, "field 'LogoIV'", ImageView.class);
    LogoIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ImagePick();
      }
    });
    // Any id missing from the layout, or a view not of the given class, throws here naming the
    // quoted field, so the screen fails as soon as it binds rather than on first use.
    target.usernameEDT = Utils.findRequiredViewAsType(source, R.id.usernameEDT, "field 'usernameEDT'", EditText.class);
    target.emailEDT = Utils.findRequiredViewAsType(source, R.id.emailEDT, "field 'emailEDT'", EditText.class);
    target.referralEmailEDT = Utils.findRequiredViewAsType(source, R.id.referralEDT, "field 'referralEmailEDT'", EditText.class
    );
    target.passEDT = Utils.findRequiredViewAsType(source, R.id.passEDT, "field 'passEDT'", EditText.class);
    target.passConfirmEDT = Utils.findRequiredViewAsType(source, R.id.passCEDT, "field 'passConfirmEDT'", EditText.class);
    target.dayTV = Utils.findRequiredViewAsType(source, R.id.dayTV, "field 'dayTV'", TextView.class);
    target.monthTV = Utils.findRequiredViewAsType(source, R.id.monthTV, "field 'monthTV'", TextView.class);
    target.yearTV = Utils.findRequiredViewAsType(source, R.id.yearTV, "field 'yearTV'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.maleRadio = Utils.findRequiredViewAsType(source, R.id.maleRadio, "field 'maleRadio'", RadioButton.class);
    target.femaleRadio = Utils.findRequiredViewAsType(source, R.id.femaleRadio, "field 'femaleRadio'", RadioButton.class);
    target.terms_CheckBox = Utils.findRequiredViewAsType(source, R.id.term_check, "field 'terms_CheckBox'", CheckBox.class
    );
    view = Utils.findRequiredView(source, R.id.terms_text, "method 'terms'");
    termsTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.terms();
      }
    });
    // Debounced listeners drop quick repeat taps, so a double tap on registerBTN calls Register
    // once.
    view = Utils.findRequiredView(source, R.id.registerBTN, "method 'Register'");
    registerBTNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Register();
      }
    });
    view = Utils.findRequiredView(source, R.id.signinBT, "method 'SignIn'");
    signinBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'Back'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Back();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnDOB, "method 'PickDate'");
    lnDOBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PickDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes any second unbind fail at the check above.
    this.target = null;

    target.rlBottom = null;
    target.rlRegister = null;
    target.LogoIV = null;
    target.usernameEDT = null;
    target.emailEDT = null;
    target.referralEmailEDT = null;
    target.passEDT = null;
    target.passConfirmEDT = null;
    target.dayTV = null;
    target.monthTV = null;
    target.yearTV = null;
    target.radioGroup = null;
    target.maleRadio = null;
    target.femaleRadio = null;
    target.terms_CheckBox = null;

    // Each listener is detached before its reference is dropped, so taps after unbind no longer
    // call into the screen.
    LogoIVView.setOnClickListener(null);
    LogoIVView = null;
    termsTextView.setOnClickListener(null);
    termsTextView = null;
    registerBTNView.setOnClickListener(null);
    registerBTNView = null;
    signinBTView.setOnClickListener(null);
    signinBTView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    lnDOBView.setOnClickListener(null);
    lnDOBView = null;
  }
}
