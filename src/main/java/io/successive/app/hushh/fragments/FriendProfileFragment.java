/*
 * Shows a friend's about text, location and "name, dob" line. The values come from static fields
 * on FriendProfileActivity and are copied into the views only when a "friendProfileReceivers"
 * broadcast arrives while the fragment is resumed.
 */
package io.successive.app.hushh.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.successive.app.hushh.R;
import io.successive.app.hushh.main.FriendProfileActivity;
import io.successive.app.hushh.utils.BaseFragment;

@SuppressLint("NewApi")
public class FriendProfileFragment extends BaseFragment {

	@BindView(R.id.locationTextview)
	TextView locationTextview;
	@BindView(R.id.nameAgeTextview)
	TextView nameAgeTextview;
	@BindView(R.id.friendAboutTV)
	TextView friendAboutTV;

	/**
	 * Reads the static values at broadcast time. For example, fname "Alex" with dob "25" shows
	 * "Alex, 25"; a later broadcast overwrites all three texts.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			friendAboutTV.setText(FriendProfileActivity.about);
			locationTextview.setText(FriendProfileActivity.location);
			nameAgeTextview.setText(FriendProfileActivity.fname+", "+FriendProfileActivity.dob);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Keeps the soft keyboard hidden while this screen is shown.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		rootView = inflater.inflate(R.layout.fragment_friend_about, container,
				false);
		ButterKnife.bind(this, rootView);

		return rootView;
	}

	@Override
	public void onResume() {
		// Registered in onResume and removed in onPause, so the texts update only while the
		// fragment is visible; broadcasts sent while paused are missed.
		getActivity().registerReceiver(mReceiver, new IntentFilter("friendProfileReceivers"));
		super.onResume();
	}

	@Override
	public void onPause() {
		getActivity().unregisterReceiver(mReceiver);
		super.onPause();
	}

	public static FriendProfileFragment newInstance() {
		FriendProfileFragment myFragment = new FriendProfileFragment();
		return myFragment;
	}
}
