/*
 * Shows the current user's likes list from the server and marks it as seen. initUI hides the
 * header, starts the like-list fetch behind a loading indicator and posts the seen call; both
 * requests go through Retrofit with the saved user ID and token. The like response is turned into
 * LikeData rows, each with an age string and a relation value, and placed in an animated
 * RecyclerView adapter. While the fragment is resumed, a "likesReceive" broadcast reloads the list
 * and a preference flag is true; onPause clears the flag and unregisters the receiver.
 */
package io.successive.app.hushh.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hush.libs.utils.animations.FadeInAnimator;
import io.successive.app.hushh.R;
import io.successive.app.hushh.adapters.LikesCustomAdapter;
import io.successive.app.hushh.dataModel.LikeData;
import io.successive.app.hushh.pojoModel.likeList.LikeListResponse;
import io.successive.app.hushh.pojoModel.seenLikeList.SeenResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.utils.BaseFragment;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class LikesFragment extends BaseFragment {

    @BindView(R.id.rlLikes)
    RelativeLayout rlLikes;

    @BindView(R.id.recyclerviewLikes)
    RecyclerView recyclerView;

    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;

    @BindView(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.activity_likes, container, false);
        ButterKnife.bind(this, rootView);
        initUI();
        return rootView;
    }

    private void initUI() {
        rlHeader.setVisibility(View.GONE);
        // Both calls are asynchronous, so their responses may arrive in either order.
        getLikeList();
        SeenList();
    }


    /*set seen user list*/
    private void SeenList() {

        String tokne = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        if (InternetConnection.checkConnection(getActivity())) {
            Call<SeenResponse> userListCall = RetroClient.getApiServices().setSeenUserList(CommonUtils.USER_ID(getActivity()),
                    tokne);
            userListCall.enqueue(new Callback<SeenResponse>() {
                @Override
                public void onResponse(Call<SeenResponse> call, Response<SeenResponse> response) {
                }

                @Override
                public void onFailure(Call<SeenResponse> call, Throwable t) {
                }
            });
        } else if (getActivity() != null) {
            InternetConnection.showSnack(getActivity(), false, rlLikes);
        }
    }


    /*Getting Like list*/
    private void getLikeList() {
        String tokne = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        if (InternetConnection.checkConnection(getActivity())) {
            // Hides the list and shows the loading indicator. Both callbacks call stopAnim, so the
            // indicator is cleared whether the call succeeds, fails or returns an error status.
            startAnim();
            Call<LikeListResponse> userListCall;
            userListCall = RetroClient.getApiServices().getLikeList(CommonUtils.USER_ID(getActivity()), tokne);

            userListCall.enqueue(new Callback<LikeListResponse>() {
                @Override
                public void onResponse(Call<LikeListResponse> call, Response<LikeListResponse> response) {
                    stopAnim();
                    // Only an HTTP success with status 1 and a non-null message list rebuilds the
                    // adapter. Any other response leaves the list as it was, now visible again.
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            List<LikeData> userList = new ArrayList<>();
                            if (response.body().getMessage() != null) {
                                for (int i = 0; i < response.body().getMessage().size(); i++) {
                                    // The raw date of birth is converted by
                                    // CommonUtils.getAgeCalculated and stored in the dob slot of
                                    // LikeData.
                                    String dob = CommonUtils.getAgeCalculated(response.body().getMessage().get(i).getDob());
                                    // Concatenating with an empty string turns a null userOne into
                                    // the text "null", which the check below treats as no
                                    // relation.
                                    String userOne = "" + response.body().getMessage().get(i).getUserOne();
                                    int value = 0;
                                    // value is 0 by default. It is 1 when userOne is the current
                                    // user and 2 when userOne equals the row's own user id.
                                    if (!userOne.equals("null")) {
                                        if (getActivity() != null) {
                                            // Example: with current user 42, userOne 42 gives 1.
                                            // With row user 7, userOne 7 and a current user other
                                            // than 7, the result is 2, and userOne 9 gives 0. If
                                            // the activity is gone, value stays 0.
                                            if (userOne.equals(String.valueOf(CommonUtils.USER_ID(getActivity())))) {
                                                value = 1;
                                            } else if (userOne.equals(String.valueOf(response.body().getMessage().get(i).getUserid()))) {
                                                value = 2;
                                            }
                                        }
                                    }

                                    userList.add(new LikeData(response.body().getMessage().get(i).getUserid(),
                                            response.body().getMessage().get(i).getUserName(), response.body().getMessage().get(i).getUserOne(),
                                            response.body().getMessage().get(i).getAbout(), response.body().getMessage().get(i).getCity(),
                                            response.body().getMessage().get(i).getCountry(), dob,
                                            response.body().getMessage().get(i).getEmail(), response.body().getMessage().get(i).getProfileImage(),
                                            response.body().getMessage().get(i).getGender(), value));
                                }
                                // The callback can arrive after the fragment has left its
                                // activity, when getActivity returns null. The list is then built
                                // but not shown.
                                if (getActivity() != null) {
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    recyclerView.setItemAnimator(new FadeInAnimator());
                                    // A new layout manager and adapter replace any previous ones
                                    // on each successful reload.
                                    recyclerView.setAdapter(CommonUtils.setAnimAdapter(new LikesCustomAdapter(getActivity(), userList)));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<LikeListResponse> call, Throwable t) {
                    // A failed request only restores the list's visibility; the earlier adapter,
                    // if any, stays in place.
                    stopAnim();
                }
            });
        }
    }

    public void startAnim() {
        recyclerView.setVisibility(View.GONE);
        avloadingIndicatorView.setVisibility(View.VISIBLE);
    }

    public void stopAnim() {
        avloadingIndicatorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
    /**
     * Reloads the like list whenever a "likesReceive" broadcast arrives while the receiver is
     * registered.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getLikeList();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences.Editor editor;
        // mPreferences comes from BaseFragment, and apply writes the change asynchronously.
        editor = mPreferences.edit();
        editor.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, true);
        editor.apply();
        // Registering here and unregistering in onPause keeps the receiver active only while the
        // fragment is resumed. Each resume must be matched by a pause, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        getActivity().registerReceiver(mReceiver, new IntentFilter("likesReceive"));
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences.Editor editor;
        editor = mPreferences.edit();
        editor.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, false);
        editor.apply();
        getActivity().unregisterReceiver(mReceiver);

    }
}
