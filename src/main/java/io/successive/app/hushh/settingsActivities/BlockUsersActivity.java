/*
 * Fetches the users blocked by the current user and lists them in a RecyclerView, or shows a
 * warning layout when there are none. onCreate binds the views, then initUI sets up the list and
 * calls getBlockList. That method hides the list, shows the loading indicator and sends the stored
 * user id and token. On reply it hides the indicator and turns each entry into a BlockData with an
 * age computed from its date of birth. Errors and the offline case are reported as snackbars on
 * rlBlock.
 */
package io.successive.app.hushh.settingsActivities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hush.libs.utils.animations.FadeInAnimator;
import io.successive.app.hushh.R;
import io.successive.app.hushh.adapters.BlockCustomAdapter;
import io.successive.app.hushh.dataModel.BlockData;
import io.successive.app.hushh.pojoModel.blockedUsers.BlockUsersResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@SuppressLint("NewApi")
public class BlockUsersActivity extends BaseActivity {
    /*-------------------------------------
    initializing Variables
  --------------------------------------*/
    @BindView(R.id.rlBlock)    RelativeLayout rlBlock;
    @BindView(R.id.recyclerviewBlock)    RecyclerView recyclerView;
    @BindView(R.id.avloadingIndicatorView)    AVLoadingIndicatorView avloadingIndicatorView;
    @BindView(R.id.warning_rl)    RelativeLayout warningLayout;

    //on create
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_unblock);
        activity=this;
        bind ();
        initUI ();
    }

    //initializing UI
    private void initUI() {
        // The layout manager and animator are set before getBlockList, so the adapter set in the
        // response can be laid out.
        recyclerView.setLayoutManager (new LinearLayoutManager (activity));
        recyclerView.setItemAnimator (new FadeInAnimator ());
        getBlockList ();
    }

    //back click
    @OnClick(R.id.imgBack)
    void Back() {
        onBackPressed();
    }

    //getting list of blocked users
    private void getBlockList() {
        // The token is read even when offline, though it is only used if a request is made.
        String access_token = SharedpreferenceUtility.getInstance(this).getString("token");
        if (InternetConnection.checkConnection (activity)) {
            // startAnim hides the list, and only setRecyclerViewVisibility shows it again, so on
            // error replies the list stays hidden.
            startAnim ();
            RetroInterface Services = RetroClient.getApiServices();
            Call<BlockUsersResponse> call = Services.getBlockList(CommonUtils.USER_ID (activity),access_token);
            call.enqueue(new retrofit2.Callback<BlockUsersResponse> () {
                @Override
                public void onResponse(Call<BlockUsersResponse> call, Response<BlockUsersResponse> response) {
                    stopAnim ();
                    if (response.isSuccessful ()) {
                        // Only status 1 is treated as a valid list; other statuses and
                        // non-successful HTTP replies show the same generic error.
                        if (response.body ().getStatus() == 1) {
                            // An empty message list switches to the warning layout instead of
                            // setting an adapter.
                            if (response.body ().getMessage ().size() > 0) {
                                List<BlockData> cardList = new ArrayList<> ();
                                for (int position = 0; position < response.body ().getMessage ().size(); position++) {
                                    // The age text is derived per entry from that entry's dob.
                                    String agePerson = CommonUtils.getAgeCalculated (response.body ().getMessage().get(position).getDob ());
                                    // BlockData takes, in order: the other user's id (getUserTwo),
                                    // the block status, the name, the computed age, the gender and
                                    // the profile image.
                                    cardList.add (new BlockData (response.body ().getMessage().get(position).getUserTwo(),
                                            response.body ().getMessage ().get(position).getStatus(),
                                            response.body ().getMessage ().get(position).getUserName(),
                                            agePerson,
                                            response.body ().getMessage ().get(position).getGender(),
                                            response.body ().getMessage ().get(position).getProfileImage()));
                                }
                                // Each successful load sets a new adapter, wrapped by
                                // CommonUtils.setAnimAdapter, in place of any earlier one.
                                recyclerView.setAdapter (CommonUtils.setAnimAdapter (new BlockCustomAdapter(activity, cardList)));
                                setRecyclerViewVisibility (true);
                            } else {
                                setRecyclerViewVisibility (false);
                            }
                        } else {
                            AlertDialogs.showSnack (rlBlock, getResources ().getString (R.string.error_occurred));
                        }
                    } else {
                        AlertDialogs.showSnack (rlBlock, getResources ().getString (R.string.error_occurred));
                    }
                }

                @Override
                public void onFailure(Call<BlockUsersResponse> call, Throwable t) {
                    stopAnim ();
                    // Concatenating with "" turns a null throwable message into the text "null"
                    // rather than passing null.
                    AlertDialogs.showSnack (rlBlock,""+t.getMessage ());
                }
            });
        } else {
            // When offline no request is sent and the loading indicator is never shown.
            InternetConnection.showSnack (activity, false, rlBlock);
        }
    }

    //starting loading animation
    public void startAnim() {
        recyclerView.setVisibility (View.GONE);
        avloadingIndicatorView.setVisibility (View.VISIBLE);
    }

    //stopping loading animation
    public void stopAnim() {
        // Only hides the indicator; the list's visibility is left to setRecyclerViewVisibility.
        avloadingIndicatorView.setVisibility (View.GONE);
    }

    //changing view visibility and warning showing blank layout
    public void setRecyclerViewVisibility(boolean show) {
        // The list and the warning are always set to opposite visibilities, so exactly one of them
        // shows.
        recyclerView.setVisibility (show ? View.VISIBLE : View.GONE);
        warningLayout.setVisibility (show ? View.GONE : View.VISIBLE);
    }
}
