/*
 * Shows the list of users tied to the logged-in user's likes. On start it fetches the like list
 * and, separately, posts a seen-list call; both send the stored token and the user id. The like
 * response is mapped into LikeData rows, each tagged with a type, and shown in a RecyclerView
 * while a loading indicator covers the wait. A broadcast receiver, registered only between
 * onResume and onPause, refetches the list on demand. The back arrow either just closes the screen
 * or first opens the home tabs, depending on a static flag.
 */
package io.successive.app.hushh.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hush.libs.utils.animations.FadeInAnimator;
import io.successive.app.hushh.R;
import io.successive.app.hushh.adapters.LikesCustomAdapter;
import io.successive.app.hushh.dataModel.LikeData;
import io.successive.app.hushh.pojoModel.likeList.LikeListResponse;
import io.successive.app.hushh.pojoModel.seenLikeList.SeenResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.BaseActivity;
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
public class LikesActivity extends BaseActivity {
    /**
     * Set by callers before opening this screen; when true the back arrow only closes this screen,
     * otherwise the home tabs are opened first. Being static, the value outlives each instance
     * until someone resets it.
     */
    public static boolean fromProfile=false;

    @BindView(R.id.recyclerviewLikes)
    RecyclerView recyclerView;

    @BindView(R.id.rlLikes)
    RelativeLayout rlLikes;

    @BindView(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;

    /**
     * Reloads the like list whenever a "likesReceive" broadcast arrives while the screen is
     * resumed; offline it shows the no-connection snackbar on rlLikes instead. Unlike initUI it
     * does not call startAnim, so the old list stays visible during the reload.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (InternetConnection.checkConnection(LikesActivity.this)) {
                getLikeList();
            } else {
                InternetConnection.showSnack(LikesActivity.this, false, rlLikes);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes);
        activity = this;
        bind();
        initUI();
    }

    /**
     * Connectivity is checked separately for each request, so offline the snackbar is shown twice
     * and nothing is sent; online, the loading indicator covers only the like list.
     */
    private void initUI() {
        if (InternetConnection.checkConnection(LikesActivity.this)) {
            startAnim();
            getLikeList();
        } else {
            InternetConnection.showSnack(LikesActivity.this, false, rlLikes);
        }

        if (InternetConnection.checkConnection(this)) {
            SeenList();
        } else {
            InternetConnection.showSnack(this, false, rlLikes);
        }
    }

    /**
     * Sends the user id and token to the seen-user-list endpoint; the response status is only
     * logged, nothing on screen changes, and a failure is logged without telling the user.
     */
    private void SeenList() {

        String authToken = SharedpreferenceUtility.getInstance(LikesActivity.this).getString("token");
        RetroInterface service = RetroClient.getApiServices();
        Call<SeenResponse> call = service.setSeenUserList(CommonUtils.USER_ID(this),
                authToken);
        call.enqueue(new Callback<SeenResponse>() {
            @Override
            public void onResponse(@NonNull Call<SeenResponse> call, @NonNull Response<SeenResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.e("body", "" + response.body().getStatus());
                    Log.e("working", "2nd Service worked!");
                    int SetParams = response.body().getStatus();
                }
            }

            @Override
            public void onFailure(@NonNull Call<SeenResponse> call,
                                  @NonNull Throwable t) {
                Log.e("2nd Service Issue", t.toString());
            }
        });
    }

    /**
     * When fromProfile is false it starts TabUserHomeActivity with translateBundle and then closes
     * this screen, so the user lands on the home tabs.
     */
    @OnClick(R.id.imgBack)
    void Back() {
        if(fromProfile) {
            onBackPressed();
        }else {
            startActivity(new Intent(this, TabUserHomeActivity.class), translateBundle);
            onBackPressed();
        }
    }

    /**
     * Ends with finish() so the slide-out transition set there is applied after the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Every close of this screen, from the back arrow, the back key or elsewhere, passes through
     * here and plays the right-slide transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_right);
    }

    /**
     * Fetches the like list for the logged-in user with the stored "token". A null body, or any
     * status other than 1, only hides the indicator and leaves the list as it was; status 1 with a
     * message list rebuilds all rows and installs a fresh adapter.
     */
    private void getLikeList() {

        String authToken = SharedpreferenceUtility.getInstance(LikesActivity.this).getString("token");
        RetroInterface service = RetroClient.getApiServices();
        Call<LikeListResponse> call = service.getLikeList(CommonUtils.USER_ID(this),
                authToken);
        call.enqueue(new Callback<LikeListResponse>() {
            @Override
            public void onResponse(@NonNull Call<LikeListResponse> call, @NonNull Response<LikeListResponse> response) {

                // Error responses also arrive here with a null body; without this return the calls
                // below would throw a NullPointerException.
                if (response.body() == null) {
                    stopAnim();
                    return;
                }
                Log.e("detail", String.valueOf(response.body().getMessage()));
                Log.e("body", "" + response.body().getStatus());
                stopAnim();
                // Only status 1 counts as success; even then a null message list leaves the screen
                // unchanged.
                if (response.body().getStatus() == 1) {
                    List<LikeData> userCardData = new ArrayList<>();
                    if(response.body().getMessage()!=null) {
                        for (int k = 0; k < response.body().getMessage().size(); k++) {
                            String age = CommonUtils.getAgeCalculated(response.body().getMessage().get(k).getDob());


                            // 0 -> userOne missing or someone else, 1 -> userOne is the logged-in user, 2 -> userOne is the listed user
                            int type = 0;
                            // Concatenating with "" turns a null userOne into the text "null",
                            // which the next check treats as missing, so type stays 0. Example:
                            // logged-in id 42 and userOne 42 give 1; userOne 7 with this row's
                            // userid 7 gives 2; userOne 9 with userid 7 stays 0.
                            String userOne =  (response.body().getMessage().get(k).getUserOne()+ "");
                            if (!userOne.equals("null")) {
                                int login_user_id = CommonUtils.USER_ID(LikesActivity.this);
                                if (userOne.equals(String.valueOf(login_user_id))) {
                                    type = 1;
                                } else if (userOne.equals(String.valueOf(response.body().getMessage().get(k).getUserid()))) {
                                    type = 2;
                                }
                            }

                            // Arguments follow the LikeData constructor order, with the computed
                            // type last.
                            userCardData.add(new LikeData(response.body().getMessage().get(k).getUserid(),
                                    response.body().getMessage().get(k).getUserName(),
                                    response.body().getMessage().get(k).getUserOne(),
                                    response.body().getMessage().get(k).getAbout(),
                                    response.body().getMessage().get(k).getCity(),
                                    response.body().getMessage().get(k).getCountry(),
                                    age,
                                    response.body().getMessage().get(k).getEmail(),
                                    response.body().getMessage().get(k).getProfileImage(),
                                    response.body().getMessage().get(k).getGender(), type));

                        }
                        // Layout manager, animator and adapter are replaced on every successful
                        // load, so a reload from the receiver swaps in a new adapter rather than
                        // updating the old one.
                        recyclerView.setLayoutManager(new LinearLayoutManager(LikesActivity.this));
                        recyclerView.setItemAnimator(new FadeInAnimator());
                        recyclerView.setAdapter(CommonUtils.setAnimAdapter(new LikesCustomAdapter(LikesActivity.this, userCardData)));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<LikeListResponse> call,
                                  @NonNull Throwable t) {
                // Network or parsing failure: the indicator is hidden and the throwable's message
                // shown; appending "" turns a null message into the text "null".
                Log.e("error", t.toString());
                stopAnim();
                AlertDialogs.showSnack(rlLikes, t.getMessage() + "");
            }
        });
    }

    /**
     * Hides the list while the indicator spins; stopAnim reverses both, and every path out of
     * getLikeList's callbacks calls it.
     */
    public  void startAnim(){
        recyclerView.setVisibility(View.GONE);
        avloadingIndicatorView.show();
    }

    public  void stopAnim(){
        avloadingIndicatorView.hide();
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // Sets APP_WORKING_IN_BACKGROUND to true while this screen is in front; commit() writes
        // synchronously before the receiver is registered.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, true);
        editor.commit();
        // Paired with the unregister in onPause; unregistering a receiver that is not registered
        // throws, so the two must stay balanced.
        registerReceiver(mReceiver, new IntentFilter("likesReceive"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Puts the flag back to false as the screen leaves the front.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, false);
        editor.commit();
        unregisterReceiver(mReceiver);
        super.onPause();
    }

}
