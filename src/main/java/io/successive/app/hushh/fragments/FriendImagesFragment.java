/*
 * Shows a friend's images as a two-column grid, or a "no images" text when there are none. The
 * data lives in the static FriendProfileActivity.friendImages list. The grid is filled only when a
 * "friendImagesReceivers" broadcast arrives while the fragment is resumed. Tapping an image
 * records its position in LargeImageActivity.POS and opens that activity unless the profile is
 * marked private.
 */
package io.successive.app.hushh.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.successive.app.hush.libs.utils.animations.FadeInAnimator;
import io.successive.app.hushh.R;
import io.successive.app.hushh.adapters.FriendImagesCustomAdapter;
import io.successive.app.hushh.main.FriendProfileActivity;
import io.successive.app.hushh.main.LargeImageActivity;
import io.successive.app.hushh.recycler.RecyclerItemClickListener;
import io.successive.app.hushh.utils.BaseFragment;
import io.successive.app.hushh.utils.CommonUtils;

@SuppressLint("NewApi")
public class FriendImagesFragment extends BaseFragment {
	@BindView(R.id.imagesrecycler_view)
	public RecyclerView recyclerView;
	@BindView(R.id.noImagesText)
	public TextView noImagesText;

	/**
	 * Each broadcast rebuilds the grid from scratch: a new two-column layout manager, a fade-in
	 * animator and a fresh adapter over the shared list. The list is therefore read at broadcast
	 * time, not when the view is created.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// With 0 images, the text is shown and the grid hidden. With 3 images, the grid is
			// shown and the text hidden. The other widget's visibility is always set too, so a
			// later broadcast can switch back.
			if(FriendProfileActivity.friendImages.size() != 0){
				recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
				recyclerView.setItemAnimator(new FadeInAnimator());
				recyclerView.setAdapter(CommonUtils.setAnimAdapter(new FriendImagesCustomAdapter(getActivity(), FriendProfileActivity.friendImages)));
				noImagesText.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
			}else{
				noImagesText.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Keeps the soft keyboard hidden while this screen is shown.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		rootView = inflater.inflate(R.layout.fragment_friend_images, container,
				false);
		ButterKnife.bind(this, rootView);

		// Taps are caught with a touch listener on the RecyclerView, so the adapter needs no click
		// handling of its own.
		this.recyclerView.addOnItemTouchListener(
				new RecyclerItemClickListener(this.getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
					@Override public void onItemClick(View view, int position) {
						// POS is set before the private check, so it is updated even when
						// PrivateStr is "1" and no screen opens.
						LargeImageActivity.POS = position;
						if (!FriendProfileActivity.PrivateStr.equals("1")) {
							startNewIntent(new Intent(getActivity(), LargeImageActivity.class));
						}
					}
				})
		);
		return rootView;
	}

	@Override
	public void onResume() {
		// The receiver is active only between onResume and onPause, so broadcasts sent while
		// paused are missed and the views are touched only while bound.
		getActivity().registerReceiver(mReceiver, new IntentFilter("friendImagesReceivers"));
		super.onResume();
	}

	@Override
	public void onPause() {
		// This must pair with the registration in onResume; unregistering a receiver that was
		// never registered throws.
		getActivity().unregisterReceiver(mReceiver);
		super.onPause();
	}

	public static FriendImagesFragment newInstance() {
		FriendImagesFragment myFragment = new FriendImagesFragment();
		return myFragment;
	}
}
