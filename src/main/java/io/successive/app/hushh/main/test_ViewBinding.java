/*
 * Binds test's layout views to its fields and wires the save, description and trash views to Save,
 * SeenBy and Delete. The clicks go through debounced listeners, so rapid repeated taps fire once.
 * The constructor does every lookup and fails if a required view is absent. unbind reverses it by
 * nulling the fields and detaching the listeners, and may run only once.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hush.libs.utils.scratchView.views.ScratchImageView;
import io.successive.app.hush.libs.utils.storiesProgress.StoriesProgressView;
import io.successive.app.hushh.R;

public class test_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private test target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View saveIVClickView;
    private View descriptionClickView;
    private View trashIVClickView;

    @UiThread
    public test_ViewBinding(test target) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public test_ViewBinding(final test target, View source) {
        this.target = target;

        target.storiesProgressView = Utils.findRequiredViewAsType(source, R.id.stories, "field 'storiesProgressView'", StoriesProgressView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ScratchImageView.class);
        target.reverse = Utils.findRequiredView(source, R.id.reverse, "field 'reverse'");
        target.skip = Utils.findRequiredView(source, R.id.skip, "field 'skip'");
        View view;
        // Views that are both fields and click targets are found once, cast for the field, stored,
        // and then given their listener.
        view = Utils.findRequiredView(source, R.id.saveIV, "field 'saveIV' and method 'Save'");
        target.saveIV = Utils.castView(view, R.id.saveIV, "field 'saveIV'", ImageView.class);
        saveIVClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Save();
            }
        });
        target.avloadingIndicatorViewSave = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorViewSave, "field 'avloadingIndicatorViewSave'", AVLoadingIndicatorView.class);
        target.description_layout = Utils.findRequiredViewAsType(source, R.id.description_layout, "field 'description_layout'", RelativeLayout.class);
        target.usernameTV = Utils.findRequiredViewAsType(source, R.id.usernameTV, "field 'usernameTV'", TextView.class);
        target.postedOnTV = Utils.findRequiredViewAsType(source, R.id.postedOnTV, "field 'postedOnTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.description, "field 'mDescription' and method 'SeenBy'");
        target.mDescription = Utils.castView(view, R.id.description, "field 'mDescription'", TextView.class);
        descriptionClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SeenBy();
            }
        });
        view = Utils.findRequiredView(source, R.id.trashIV, "field 'trashIV' and method 'Delete'");
        target.trashIV = Utils.castView(view, R.id.trashIV, "field 'trashIV'", ImageView.class);
        trashIVClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Delete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        test target = this.target;
        // A second call throws instead of running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storiesProgressView = null;
        target.image = null;
        target.image1 = null;
        target.reverse = null;
        target.skip = null;
        target.saveIV = null;
        target.avloadingIndicatorViewSave = null;
        target.description_layout = null;
        target.usernameTV = null;
        target.postedOnTV = null;
        target.mDescription = null;
        target.trashIV = null;

        // The listeners are detached along with the references, so the views no longer call back
        // into the activity.
        saveIVClickView.setOnClickListener(null);
        saveIVClickView = null;
        descriptionClickView.setOnClickListener(null);
        descriptionClickView = null;
        trashIVClickView.setOnClickListener(null);
        trashIVClickView = null;

    }
}
