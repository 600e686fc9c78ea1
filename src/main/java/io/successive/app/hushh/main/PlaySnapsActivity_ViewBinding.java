/*
 * Binds a PlaySnapsActivity to its layout through ButterKnife. The constructor looks up seven
 * views by id, casts each one to its field's type, and stores it on the activity; one of them is
 * an ExoPlayer SimpleExoPlayerView for video. findRequiredViewAsType throws if a view is missing
 * or has the wrong type, so the layout must hold every id. unbind clears each field and the target
 * reference, and a second call throws IllegalStateException.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import io.successive.app.hush.libs.utils.circleprogress.DonutProgress;
import io.successive.app.hush.libs.utils.scratchView.views.ScratchImageView;
import io.successive.app.hush.libs.utils.storiesProgress.StoriesProgressView;
import io.successive.app.hushh.R;

public class PlaySnapsActivity_ViewBinding implements Unbinder {
  private PlaySnapsActivity target;

  @UiThread
  public PlaySnapsActivity_ViewBinding(PlaySnapsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaySnapsActivity_ViewBinding(PlaySnapsActivity target, View source) {
    // target is kept only so that unbind can reach the fields. No click listeners are registered,
    // so there is nothing else to release.
    this.target = target;

    target.storiesProgressView = Utils.findRequiredViewAsType(source, R.id.stories, "field 'storiesProgressView'", StoriesProgressView.class);
    target.imageMain = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageMain'", ImageView.class);
    target.imageSkretch = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageSkretch'", ScratchImageView.class);
    target.reverse = Utils.findRequiredView(source, R.id.reverse, "field 'reverse'");
    target.skip = Utils.findRequiredView(source, R.id.skip, "field 'skip'");
    target.mDonutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'mDonutProgress'", DonutProgress.class);
    // The player view is the one binding here that the Multiple variant's binding does not have.
    target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'simpleExoPlayerView'", SimpleExoPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaySnapsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storiesProgressView = null;
    target.imageMain = null;
    target.imageSkretch = null;
    target.reverse = null;
    target.skip = null;
    target.mDonutProgress = null;
    target.simpleExoPlayerView = null;
  }
}
