/*
 * Binds a PlayStoriesActivity to its layout through ButterKnife and sends four clicks to activity
 * methods: the save icon to Save, the description text to SeenBy, the trash icon to Delete and the
 * tap layout to tap. Three of those views are also stored in activity fields, so each one is found
 * once with findRequiredView and then cast with castView. The tap layout is kept only in this
 * binding. The four clickable views are held in private fields so that unbind can remove their
 * listeners after it nulls the activity's fields.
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hush.libs.utils.scratchView.views.ScratchImageView;
import io.successive.app.hush.libs.utils.storiesProgress.StoriesProgressView;
import io.successive.app.hushh.R;

public class PlayStoriesActivity_ViewBinding implements Unbinder {
  private PlayStoriesActivity target;

  /**
   * The four clickable views, in the order they are bound: save icon, description, trash icon and
   * tap layout. Each is held here so its listener can be removed in unbind.
   */
  private View view2131296919;

  private View view2131296467;

  private View view2131297058;

  private View view2131297024;

  @UiThread
  public PlayStoriesActivity_ViewBinding(PlayStoriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayStoriesActivity_ViewBinding(final PlayStoriesActivity target, View source) {
    this.target = target;

    View view;
    target.storiesProgressView = Utils.findRequiredViewAsType(source, R.id.stories, "field 'storiesProgressView'", StoriesProgressView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.filterImage = Utils.findRequiredViewAsType(source, R.id.filter_icon, "field 'filterImage'", ImageView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ScratchImageView.class);
    target.reverse = Utils.findRequiredView(source, R.id.reverse, "field 'reverse'");
    target.skip = Utils.findRequiredView(source, R.id.skip, "field 'skip'");
    target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'simpleExoPlayerView'", PlayerView.class);
    // One lookup serves both the field and the click. castView throws, naming saveIV, if the view
    // is not an ImageView.
    view = Utils.findRequiredView(source, R.id.saveIV, "field 'saveIV' and method 'Save'");
    target.saveIV = Utils.castView(view, R.id.saveIV, "field 'saveIV'", ImageView.class);
    view2131296919 = view;
    // Debounced, so rapid repeat taps on the save icon reach Save only once.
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
    // The description TextView also acts as the button that opens SeenBy.
    view = Utils.findRequiredView(source, R.id.description, "field 'mDescription' and method 'SeenBy'");
    target.mDescription = Utils.castView(view, R.id.description, "field 'mDescription'", TextView.class);
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SeenBy();
      }
    });
    view = Utils.findRequiredView(source, R.id.trashIV, "field 'trashIV' and method 'Delete'");
    target.trashIV = Utils.castView(view, R.id.trashIV, "field 'trashIV'", ImageView.class);
    view2131297058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Delete();
      }
    });
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressWheel'", RelativeLayout.class);
    // The tap layout has no activity field. Only its click is bound, so this binding holds the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.tap_layout, "method 'tap'");
    view2131297024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayStoriesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storiesProgressView = null;
    target.image = null;
    target.filterImage = null;
    target.image1 = null;
    target.reverse = null;
    target.skip = null;
    target.simpleExoPlayerView = null;
    target.saveIV = null;
    target.avloadingIndicatorViewSave = null;
    target.description_layout = null;
    target.usernameTV = null;
    target.postedOnTV = null;
    target.mDescription = null;
    target.trashIV = null;
    target.progressWheel = null;

    // Listeners are removed through the views held here, because the activity's own fields were
    // nulled above and can no longer reach them.
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
  }
}
