/*
 * Shows invited entries in a vertical RecyclerView backed by InvitedAllCustomAdapter and applies
 * the app fonts to the root layout. It closes with a slide animation from either the on-screen
 * back control or the back key.
 */
package io.successive.app.hushh.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.successive.app.hushh.R;
import io.successive.app.hushh.adapters.InvitedAllCustomAdapter;
import io.successive.app.hushh.utils.Fonts;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class InvitedActivity extends AppCompatActivity {

    @BindView(R.id.Invitedrecycler_view) RecyclerView recyclerView;
    @BindView(R.id.rlInvited) RelativeLayout rlInvited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invited);

        // Views must be bound before initUI and overrideFonts use recyclerView and rlInvited.
        ButterKnife.bind(this);

        initUI();
        Fonts.overrideFonts(this, rlInvited);
    }

    private void initUI() {
        // Rows are maps from string keys to string values, passed straight to the adapter.
        ArrayList<HashMap<String, String>> InvitedAllList = new ArrayList<>();
        // LinearLayoutManager defaults to a vertical list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        InvitedAllCustomAdapter invitedAdapter = new InvitedAllCustomAdapter(this, InvitedAllList);
        recyclerView.setAdapter(invitedAdapter);
    }

    @OnClick(R.id.rlBack)
    void Back(){
        // The on-screen back control shares the back-key path, so both end in finish and its
        // animation.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        // The transition is overridden right after finishing, so the slide-right animation
        // replaces the default one.
        super.finish();
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_right);
    }
}
