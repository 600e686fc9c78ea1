/*
 * Shows a mutual match from the intent extras image, name and id, drawing the user's own picture
 * and the friend's picture as circles. The send-message button copies the friend's id, name and
 * picture into ChatPagerActivity's static fields and then opens that screen, because the chat
 * screen takes its friend from those fields and not from extras. Both buttons close this screen.
 */
package io.successive.app.hushh.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.successive.app.hushh.R;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;

/**
 * Shown when a like is mutual: both pictures and the other user's name (extras image, name, id).
 * One button opens the chat with that user, the other goes back to swiping.
 */
public class MatchedScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matched_screen);
        activity = this;
        // An empty Bundle stands in when the intent has no extras, so the reads below fall back to
        // "" for the strings and 0 for id.
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        final String image = bundle.getString("image", "");
        final String name = bundle.getString("name", "");
        final int id = bundle.getInt("id");

        Glide.with(this).load(CommonUtils.USER_PROFILEPIC(this)).apply(RequestOptions.circleCropTransform())
                .into((ImageView) findViewById(R.id.userImage));
        Glide.with(this).load(image).apply(RequestOptions.circleCropTransform())
                .into((ImageView) findViewById(R.id.friendImage));
        ((TextView) findViewById(R.id.nameTV)).setText(name);

        findViewById(R.id.sendMessageBTN).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These three must be set before startNewIntent, since the chat screen reads them
                // as it starts.
                ChatPagerActivity.FriendID = id;
                ChatPagerActivity.name = name;
                ChatPagerActivity.image = image;
                startNewIntent(new Intent(MatchedScreenActivity.this, ChatPagerActivity.class));
                finish();
            }
        });
        findViewById(R.id.keepSwipingBTN).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
