/*
 * Connects a story-player screen to its layout. The two-argument constructor finds each view by id
 * in the given root and stores it in the screen's fields. It also routes clicks on the save icon,
 * the description, the trash icon and the tap area to the screen's Save, SeenBy, Delete and tap
 * methods. Those four views are kept here so that unbind can detach their listeners, and unbind
 * undoes the binding once and throws if called again.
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

public class PlayStoriesActivitybackup_ViewBinding implements Unbinder {
  /**
   * The screen being bound; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private PlayStoriesActivitybackup target;

  /**
   * Clickable views held only so unbind can remove their listeners; the screen's own fields are
   * cleared separately.
   */
  private View saveIVView;

  private View mDescriptionView;

  private View trashIVView;

  private View tapLayoutView;

  @UiThread
  public PlayStoriesActivitybackup_ViewBinding(PlayStoriesActivitybackup target) {
    // Searches the window's decor view, so any view in the window can be found; the content view
    // must already be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayStoriesActivitybackup_ViewBinding(final PlayStoriesActivitybackup target, View source
  ) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the quoted field if the id is absent.
    // The typed variant also fails if the view is not of the given class, so a layout change shows
    // up here at bind time rather than later as a null.
    target.storiesProgressView = Utils.findRequiredViewAsType(source, R.id.stories, "field 'storiesProgressView'", StoriesProgressView.class
            );
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class
    );
    target.filterImage=Utils.findRequiredViewAsType(source, R.id.filter_icon, "field 'filterImage'", ImageView.class
    );
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ScratchImageView.class
    );
    target.reverse = Utils.findRequiredView(source, R.id.reverse, "field 'reverse'");
    target.skip = Utils.findRequiredView(source, R.id.skip, "field 'skip'");
    target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'simpleExoPlayerView'", PlayerView.class
    );
    // The save icon is both a field and a click target, so one lookup serves the cast field, the
    // unbind reference and the listener.
    view = Utils.findRequiredView(source, R.id.saveIV, "field 'saveIV' and method 'Save'");
    target.saveIV = Utils.castView(view, R.id.saveIV, "field 'saveIV'", ImageView.class);
    saveIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Save();
      }
    });
    target.avloadingIndicatorViewSave = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorViewSave, "field 'avloadingIndicatorViewSave'", AVLoadingIndicatorView.class
    );
    target.description_layout = Utils.findRequiredViewAsType(source, R.id.description_layout, "field 'description_layout'", RelativeLayout.class
    );
    target.usernameTV = Utils.findRequiredViewAsType(source, R.id.usernameTV, "field 'usernameTV'", TextView.class
    );
    target.postedOnTV = Utils.findRequiredViewAsType(source, R.id.postedOnTV, "field 'postedOnTV'", TextView.class
    );
    view = Utils.findRequiredView(source, R.id.description, "field 'mDescription' and method 'SeenBy'");
    target.mDescription = Utils.castView(view, R.id.description, "field 'mDescription'", TextView.class);
    mDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SeenBy();
      }
    });
    view = Utils.findRequiredView(source, R.id.trashIV, "field 'trashIV' and method 'Delete'");
    target.trashIV = Utils.castView(view, R.id.trashIV, "field 'trashIV'", ImageView.class);
    trashIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Delete();
      }
    });
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressWheel'", RelativeLayout.class
    );
    // tap_layout has no field on the screen; only its click handler is wired, so it is remembered
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.tap_layout, "method 'tap'");
    tapLayoutView = view;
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
    PlayStoriesActivitybackup target = this.target;
    // Clearing this.target before anything else means a second unbind fails at this check instead
    // of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storiesProgressView = null;
    target.image = null;
    target.filterImage=null;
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

    // Each listener is removed before its reference is dropped, so later clicks on these views no
    // longer reach the screen.
    saveIVView.setOnClickListener(null);
    saveIVView = null;
    mDescriptionView.setOnClickListener(null);
    mDescriptionView = null;
    trashIVView.setOnClickListener(null);
    trashIVView = null;
    tapLayoutView.setOnClickListener(null);
    tapLayoutView = null;
  }
}
