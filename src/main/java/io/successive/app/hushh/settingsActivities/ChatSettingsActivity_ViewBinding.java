/*
 * Connects ChatSettingsActivity's annotated fields, strings and click handlers to its layout. The
 * constructor finds each required view by id, casts it and assigns it to the target. Six views get
 * debounced click listeners, which call SafeMofe, One, Five, Ten, AddPassword and Back. The two
 * validation strings come from resources. unbind reverses all of this once; a second call throws.
 */
package io.successive.app.hushh.settingsActivities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class ChatSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind; null means the bindings have already been cleared.
     */
    private ChatSettingsActivity target;

    /**
     * These fields keep only the views that received a click listener, so unbind can detach them.
     * Views bound only to fields are not stored here.
     */
    private View view2131296918;

    private View view2131296753;

    private View view2131296539;

    private View view2131297025;

    private View view2131296878;

    private View view2131296831;

    @UiThread
    public ChatSettingsActivity_ViewBinding(ChatSettingsActivity target) {
        // Uses the window's decor view as the root, so every lookup searches the whole activity
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatSettingsActivity_ViewBinding(final ChatSettingsActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears in the exception raised when the id is missing from the
        // layout or the view has a different type.
        target.rlSettings = Utils.findRequiredViewAsType(source, R.id.rlSettings, "field 'rlSettings'", RelativeLayout.class);
        target.rlDeleteMessages = Utils.findRequiredViewAsType(source, R.id.rlDeleteMessages, "field 'rlDeleteMessages'", RelativeLayout.class);
        // The toggle is both a field and a click target, so it is found once, cast, stored for
        // unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.safeModeToggle, "field 'safeModeToggle' and method 'SafeMofe'");
        target.safeModeToggle = Utils.castView(view, R.id.safeModeToggle, "field 'safeModeToggle'", ToggleButton.class);
        view2131296918 = view;
        // ButterKnife's debouncing listener ignores further clicks that arrive before the first
        // one is done, so a quick double tap posts the settings once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SafeMofe();
            }
        });
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.oneRadio, "field 'oneRadio' and method 'One'");
        target.oneRadio = Utils.castView(view, R.id.oneRadio, "field 'oneRadio'", RadioButton.class);
        view2131296753 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.One();
            }
        });
        view = Utils.findRequiredView(source, R.id.fiveRadio, "field 'fiveRadio' and method 'Five'");
        target.fiveRadio = Utils.castView(view, R.id.fiveRadio, "field 'fiveRadio'", RadioButton.class);
        view2131296539 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Five();
            }
        });
        view = Utils.findRequiredView(source, R.id.tenRadio, "field 'tenRadio' and method 'Ten'");
        target.tenRadio = Utils.castView(view, R.id.tenRadio, "field 'tenRadio'", RadioButton.class);
        view2131297025 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Ten();
            }
        });
        // rlPassFilter and rlBack only have click handlers, so they are found but assigned to no
        // target field.
        view = Utils.findRequiredView(source, R.id.rlPassFilter, "method 'AddPassword'");
        view2131296878 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.AddPassword();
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

        // Loaded through the source view's context to fill the @BindString fields that the
        // password dialog uses for its toasts.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.all_fields_are_required = res.getString(R.string.error_all_fields_required);
        target.password_must_be_identical = res.getString(R.string.password_must_be_identical);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the guard above.
        this.target = null;

        target.rlSettings = null;
        target.rlDeleteMessages = null;
        target.safeModeToggle = null;
        target.radioGroup = null;
        target.oneRadio = null;
        target.fiveRadio = null;
        target.tenRadio = null;

        // Removing each listener drops the anonymous listener, and with it the view's reference to
        // the activity that the listener holds.
        view2131296918.setOnClickListener(null);
        view2131296918 = null;
        view2131296753.setOnClickListener(null);
        view2131296753 = null;
        view2131296539.setOnClickListener(null);
        view2131296539 = null;
        view2131297025.setOnClickListener(null);
        view2131297025 = null;
        view2131296878.setOnClickListener(null);
        view2131296878 = null;
        view2131296831.setOnClickListener(null);
        view2131296831 = null;
    }
}
