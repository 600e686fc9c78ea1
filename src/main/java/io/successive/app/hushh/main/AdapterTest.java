/*
 * RecyclerView adapter with seven rows, each inflated from the test_adapter layout. ButterKnife
 * binds the row's player view when the holder is built. Binding a position sets nothing, so each
 * row stays as it was inflated.
 */
package io.successive.app.hushh.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;

import io.successive.app.hushh.R;

public class AdapterTest extends RecyclerView.Adapter<AdapterTest.TestViewHolder> {

    private DefaultTrackSelector trackSelector;
    private boolean shouldAutoPlay;
    private Timeline.Window window;
    private DataSource.Factory mediaDataSourceFactory;
    private BandwidthMeter bandwidthMeter;

    public AdapterTest(Context context) {

    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.test_adapter, parent, false);
        return new TestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on any data, so rows 0 to 6 are always requested.
        return 7;
    }
    public class TestViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_view)
        SimpleExoPlayerView simpleExoPlayerView;

        public TestViewHolder(View itemView) {
            super(itemView);
            // Fills simpleExoPlayerView through the generated binding class, so the field is set
            // before the holder is returned to the adapter.
            ButterKnife.bind(this,itemView);
        }
    }
}
