/*
 * Shows the select_image_activity layout and runs ButterKnife binding. It sets no listeners or
 * data of its own.
 */
package io.successive.app.hushh.main;

import android.os.Bundle;

import butterknife.ButterKnife;

import io.successive.app.hushh.R;
import io.successive.app.hushh.utils.BaseActivity;

public class SelectImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_image_activity);
        ButterKnife.bind(this);
    }
}
