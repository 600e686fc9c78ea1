/*
 * Hosts a request list and a search view in one container and swaps between them each time the
 * search icon is tapped. requestList records which fragment is showing, and the icon shows the
 * other choice.
 */
package io.successive.app.hushh.main;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.successive.app.hushh.R;
import io.successive.app.hushh.fragments.RequestFragment;
import io.successive.app.hushh.fragments.SearchFragment;
import io.successive.app.hushh.utils.BaseActivity;

public class RequestListActivity extends BaseActivity {

    @BindView(R.id.search_image)
    ImageView search_ImageView;

    boolean requestList = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts in request mode to match the RequestFragment placed just below.
        requestList = true;
        setContentView(R.layout.request_layout);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, new RequestFragment())
                .commit();
        // Bind comes after setContentView, so search_image and the click targets exist in the
        // window.
        ButterKnife.bind(this);
        activity = this;
    }


    @OnClick(R.id.image_back)
    void back() {
        finish();
    }

    @OnClick(R.id.search_image)
    public void search() {

        // Each tap flips the state. From the request list it shows SearchFragment with the request
        // icon, and from search it restores a new RequestFragment with the search icon; replace
        // removes whichever fragment was showing.
        if (requestList) {
            search_ImageView.setImageResource(R.drawable.request_icon);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, new SearchFragment())
                    .commit();
            requestList = false;
        } else {
            search_ImageView.setImageResource(R.drawable.search);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, new RequestFragment())
                    .commit();
            requestList = true;
        }
    }


}
