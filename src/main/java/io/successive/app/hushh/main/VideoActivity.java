/*
 * Hosts VideoFragment in frame_layout, built from the starting intent's type, add, id and num
 * extras.
 */
package io.successive.app.hushh.main;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import io.successive.app.hushh.R;
import io.successive.app.hushh.fragments.VideoFragment;
import io.successive.app.hushh.utils.BaseActivity;

public class VideoActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // getExtras returns null when the intent has no extras. Keys that are absent give null
        // strings, false and 0.
        Bundle bundle = getIntent().getExtras();
        FragmentTransaction tranet = getSupportFragmentManager().beginTransaction();
        tranet.replace(R.id.frame_layout,VideoFragment.newInstance(bundle.getString("type"),bundle.getBoolean("add"),
                bundle.getString("id"),bundle.getInt("num")));
        // Commits even after the state has been saved; the cost is that this transaction may be
        // missing after a restore.
        tranet.commitAllowingStateLoss();
    }
}
