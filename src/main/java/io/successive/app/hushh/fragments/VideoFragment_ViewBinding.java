/*
 * Connects a VideoFragment to its layout. The surface view, circular progress bar and capture
 * button are looked up by id and stored in the fragment, and a debounced click listener on the
 * button calls the fragment's cap method. The button is also kept in a private field so unbind can
 * remove that listener after nulling the fragment's fields. A second unbind call throws
 * IllegalStateException.
 */
package io.successive.app.hushh.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.budiyev.android.circularprogressbar.CircularProgressBar;

import io.successive.app.hushh.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  private View view2131296384;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceVideoView, "field 'mSurfaceView'", SurfaceView.class);
    target.circularProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'circularProgressBar'", CircularProgressBar.class);
    // The capture button is both stored as a field and wired to cap, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.button_capture, "field 'capture_Button' and method 'cap'");
    target.capture_Button = Utils.castView(view, R.id.button_capture, "field 'capture_Button'", Button.class);
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cap();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.circularProgressBar = null;
    target.capture_Button = null;

    // Detaching the listener releases its reference to the fragment held through the button.
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
  }
}
