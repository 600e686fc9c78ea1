/*
 * Shows the static seenList in a vertical RecyclerView through SeenCustomAdapter. The screen
 * closes with a slide-down exit animation when imgBack or system back is used. A caller must
 * assign seenList before starting the activity, because onCreate hands it to the adapter.
 */
package io.successive.app.hushh.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import io.successive.app.hushh.R;
import io.successive.app.hushh.adapters.SeenCustomAdapter;
import io.successive.app.hushh.dataModel.SeenStoryListData;
import io.successive.app.hushh.utils.BaseActivity;

import java.util.List;

public class SeenListStoryActivity extends BaseActivity {
    @BindView(R.id.rlSeen)
    RelativeLayout rlSeen;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Read once, when setAdap builds the adapter in onCreate.
     */
    public static List<SeenStoryListData> seenList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seen_list_story);
        activity = this;
        // Views must be bound before setAdap, which dereferences recyclerview.
        bind();
        setAdap();

    }

    private void setAdap() {
        // A default LinearLayoutManager lays the rows out as a vertical list.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        SeenCustomAdapter customAdapter = new SeenCustomAdapter(this, seenList);
        recyclerview.setAdapter(customAdapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish(). Enter animation 0 leaves the screen beneath unanimated
        // while this one slides down.
        overridePendingTransition(0, R.animator.slide_down_anim);
    }

    @OnClick(R.id.imgBack)
    void Back() {
        // Going through onBackPressed makes the tap act like system back, which ends in the
        // overridden finish() and its animation.
        onBackPressed();
    }
}
