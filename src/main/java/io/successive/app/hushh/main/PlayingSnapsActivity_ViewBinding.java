/*
 * Binds the snaps screen to its layout by finding the main image, scratch layer, progress bar and
 * the reverse and skip areas by id and storing them in the screen's fields. No listeners are set
 * here, since the screen wires its own touch and click handling after binding. unbind nulls those
 * fields once and throws on a second call.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.successive.app.hush.libs.utils.scratchView.views.ScratchImageView;
import io.successive.app.hush.libs.utils.storiesProgress.StoriesProgressView;
import io.successive.app.hushh.R;

public class PlayingSnapsActivity_ViewBinding implements Unbinder {
  private PlayingSnapsActivity target;

  @UiThread
  public PlayingSnapsActivity_ViewBinding(PlayingSnapsActivity target) {
    // Searches the decor view, so setContentView must already have run, as onCreate does before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayingSnapsActivity_ViewBinding(PlayingSnapsActivity target, View source) {
    this.target = target;

    target.MImageMain = Utils.findRequiredViewAsType(source, R.id.image, "field 'MImageMain'", ImageView.class);
    target.scratchImageView = Utils.findRequiredViewAsType(source, R.id.scratch_view, "field 'scratchImageView'", ScratchImageView.class
    );
    target.storiesProgressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'storiesProgressView'", StoriesProgressView.class
    );
    target.reverse_View = Utils.findRequiredView(source, R.id.reverse, "field 'reverse_View'");
    target.skip_View = Utils.findRequiredView(source, R.id.skip, "field 'skip_View'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayingSnapsActivity target = this.target;
    // Because this.target is cleared right after this check, a repeated unbind throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.MImageMain = null;
    target.scratchImageView = null;
    target.storiesProgressView = null;
    target.reverse_View = null;
    target.skip_View = null;
  }
}
