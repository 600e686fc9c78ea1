/*
 * Connects FeedbackScreen's four form fields to its layout. It sends taps on the submit button and
 * on rlBack to Submit and Back through debounced listeners. The views holding those listeners are
 * kept so that unbind can detach them. unbind clears every field and may run only once.
 */
package io.successive.app.hushh.settingsActivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class FeedbackScreen_ViewBinding implements Unbinder {
    private FeedbackScreen target;

    /**
     * Only the two views that got click listeners are stored here, so unbind can remove those
     * listeners.
     */
    private View view2131296380;

    private View view2131296831;

    @UiThread
    public FeedbackScreen_ViewBinding(FeedbackScreen target) {
        // Uses the window's decor view, so all ids are searched in the whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackScreen_ViewBinding(final FeedbackScreen target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type raises an exception naming the field in this
        // description string.
        target.feedbackrelativeRl = Utils.findRequiredViewAsType(source, R.id.feedbackrelativeRl, "field 'feedbackrelativeRl'", RelativeLayout.class);
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEDT, "field 'nameEditText'", EditText.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEDT, "field 'emailEditText'", EditText.class);
        target.messageEditText = Utils.findRequiredViewAsType(source, R.id.messageEDT, "field 'messageEditText'", EditText.class);
        // The submit button has no field in FeedbackScreen, so it is found only to attach the
        // handler.
        view = Utils.findRequiredView(source, R.id.btn_Submit, "method 'Submit'");
        view2131296380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Submit();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlBack, "method 'Back'");
        view2131296831 = view;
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
        FeedbackScreen target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedbackrelativeRl = null;
        target.nameEditText = null;
        target.emailEditText = null;
        target.messageEditText = null;

        // Detaching the listeners removes the views' references to the screen through the
        // anonymous listeners.
        view2131296380.setOnClickListener(null);
        view2131296380 = null;
        view2131296831.setOnClickListener(null);
        view2131296831 = null;
    }
}
