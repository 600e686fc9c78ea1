/*
 * Hosts AddMatchedFragment in the fragmentContainer of its layout, building the fragment from the
 * starting intent's add, num and Matched_id extras.
 */
package io.successive.app.hushh.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import io.successive.app.hushh.R;
import io.successive.app.hushh.fragments.AddMatchedFragment;
import io.successive.app.hushh.utils.BaseActivity;

public class AddMatchProfileActivity extends BaseActivity {
  
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.activity_add_match_profile);
    
    Bundle bundle = getIntent().getExtras();
    // Missing extras fall back to false for add, 0 for num and null for Matched_id; the intent
    // must still carry an extras bundle.
    switchFragment(AddMatchedFragment.newInstance(bundle.getBoolean("add", false), bundle.getInt("num", 0),
        bundle.getString("Matched_id")));
  }
  
  private void switchFragment(Fragment fragment) {
    // replace removes any fragment already in the container, and commit applies the change
    // asynchronously rather than right away.
    getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
  }
  
}
