/*
 * Hosts a SearchFragment in the layout's fragmentContainer and closes when the rlBack view is
 * tapped.
 */
package io.successive.app.hushh.main;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.successive.app.hushh.R;
import io.successive.app.hushh.fragments.SearchFragment;
import io.successive.app.hushh.utils.BaseActivity;

public class SearchUserActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        // replace rather than add, so when the activity is recreated the restored fragment is
        // swapped for a fresh one instead of being stacked under it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new SearchFragment()).commit();
        // Binding runs after setContentView so the rlBack view exists to receive the back() click
        // handler.
        ButterKnife.bind(this);
        activity = this;
    }

    //method to back
    @OnClick(R.id.rlBack)
    void back() {
        finish();
    }
}
