package io.successive.app.hushh.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import io.successive.app.hushh.R;
import io.successive.app.hushh.fragments.ChatCameraFragment;
import io.successive.app.hushh.fragments.ChattingFragment;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonViewPagerAdapter;

/**
 * A conversation: the chat page (ChattingFragment) and, a swipe away, the camera for snaps
 * (ChatCameraFragment). The friend is set in the static fields before the screen is started.
 */
public class ChatPagerActivity extends BaseActivity {

    public static int FriendID;
    public static String name = "";
    /** Full URL of the friend's picture. */
    public static String image = "";

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_pager);
        activity = this;
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new ChattingFragment(), "Chat");
        adapter.addFrag(ChatCameraFragment.newInstance("chat", false, null, 0), "Camera");
        viewPager.setAdapter(adapter);
    }

    /** Back to the conversation, as after a snap has been handed to its editor. */
    public void showChat() {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() != 0) {
            showChat();
        } else {
            super.onBackPressed();
        }
    }
}
