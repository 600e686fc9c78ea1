/*
 * Shows the chat screen with the soft keyboard hidden at start and swaps two views as the keyboard
 * opens and closes. After binding views, it listens to each layout pass of the root layout and
 * estimates the keyboard height from the visible window frame; a tall enough gap hides rlMiddle
 * and shows viewHead, otherwise the reverse.
 */
package io.successive.app.hushh.main;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.successive.app.hushh.R;
import io.successive.app.hushh.utils.BaseActivity;

@SuppressLint("NewApi")
public class ChatActivity extends BaseActivity {
	
	@BindView(R.id.rlChatActivity) RelativeLayout rlChatActivity;
	@BindView(R.id.viewHead) View viewHead;
	@BindView(R.id.rlMiddle) RelativeLayout rlMiddle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Binding must come before HideKeypad, whose listener reads rlChatActivity, rlMiddle and
		// viewHead.
		ButterKnife.bind(this);
		initUI();
		HideKeypad();
	}
	
	private void initUI() {
		
	}
	
	@OnClick(R.id.rlBack) void Back() {
		onBackPressed();
	}
	
	@OnClick(R.id.playPic) void Play() {
		
	}

	private void HideKeypad() {
		// The listener runs on every layout pass and is never removed, so visibility follows each
		// keyboard change.
		rlChatActivity.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				rlChatActivity.getWindowVisibleDisplayFrame(r);
				int screenHeight = rlChatActivity.getRootView().getHeight();

				// r.bottom is the position above soft keypad or device button.
				// if keypad is shown, the r.bottom is smaller than that before.
				int keypadHeight = screenHeight - r.bottom;

				// Example: with a root height of 2000 and r.bottom of 1200, the gap is 800, above
				// 300, so rlMiddle hides and viewHead shows; a 100 gap for navigation buttons
				// keeps rlMiddle.
				if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
					rlMiddle.setVisibility(View.GONE);
					viewHead.setVisibility(View.VISIBLE);
				} else {
					rlMiddle.setVisibility(View.VISIBLE);
					viewHead.setVisibility(View.GONE);
				}
			}
		});

	}
	
}
