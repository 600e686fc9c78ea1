/*
 * Connects SettingScreenActivity to its layout. The constructor looks up three views and stores
 * them in the activity's fields, then attaches a debouncing click listener to nine rows, each of
 * which calls one activity method. The clicked views are also kept here so that unbind can detach
 * their listeners and null every field it set. unbind may run only once, and a second call throws.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hushh.R;

public class SettingScreenActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null value is also what detects a repeated unbind.
   */
  private SettingScreenActivity target;

  /**
   * Each View field below holds one clicked row, so unbind can remove its listener later.
   */
  private View view2131296831;

  private View view2131296411;

  private View view2131297072;

  private View view2131296524;

  private View view2131296322;

  private View view2131296721;

  private View view2131296407;

  private View view2131296738;

  private View view2131296694;

  @UiThread
  public SettingScreenActivity_ViewBinding(SettingScreenActivity target) {
    // With no explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingScreenActivity_ViewBinding(final SettingScreenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is absent or of another type, and the quoted text
    // names the field in the error.
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
    target.rlsettings = Utils.findRequiredViewAsType(source, R.id.rlsettings, "field 'rlsettings'", RelativeLayout.class);
    target.lnSettings = Utils.findRequiredViewAsType(source, R.id.lnSettings, "field 'lnSettings'", LinearLayout.class);
    // findRequiredView uses the quoted text to name the handler method when the view is missing.
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'Back'");
    view2131296831 = view;
    // A DebouncingOnClickListener drops a click that arrives right after another debounced click,
    // so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Back();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatRl, "method 'ChatSettings'");
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChatSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.unblocksettingRl, "method 'Unblock'");
    view2131297072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Unblock();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackRl, "method 'Feedback'");
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Feedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.accountRl, "method 'Account'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Account();
      }
    });
    view = Utils.findRequiredView(source, R.id.moresettingRl, "method 'MoreSettings'");
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MoreSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.changePassRl, "method 'ChangePassword'");
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.notificationRl, "method 'Notification'");
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Notification();
      }
    });
    // The logout row is wired last, and its tap opens the confirmation dialog in Logout.
    view = Utils.findRequiredView(source, R.id.logoutRl, "method 'Logout'");
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingScreenActivity target = this.target;
    // Guards against a second call, because by then target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's bound fields, so any later access to them fails at once.
    target.avloadingIndicatorView = null;
    target.rlsettings = null;
    target.lnSettings = null;

    // Each listener is removed before its view reference is dropped, so the views no longer point
    // back to the activity.
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131297072.setOnClickListener(null);
    view2131297072 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
  }
}
