/*
 * Shows another user's profile: onCreate builds a two-page pager for images and info, then fetches
 * the profile over Retrofit and fills the header, the like heart, the friend-request icons and the
 * private-mode blur from the reply. The reply is also copied into the public static fields, and
 * two broadcasts are sent after those fields are set, so any receiver that reads them sees the new
 * values. Liking, sending or confirming a request, reporting and blocking each enqueue one call,
 * and Retrofit runs its callback on the main thread, where it updates the views. friendshipStatus
 * is set only by the profile load and gates the send and confirm actions, and a successful like
 * call reloads the whole profile.
 */
package io.successive.app.hushh.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.io.com.sweetalerts.SweetAlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.ReportDataModel;
import io.successive.app.hushh.fragments.FriendImagesFragment;
import io.successive.app.hushh.fragments.FriendProfileFragment;
import io.successive.app.hushh.fragments.RequestFragment;
import io.successive.app.hushh.pojoModel.ReportResponse;
import io.successive.app.hushh.pojoModel.acceptReject.AcceptRejectRequest;
import io.successive.app.hushh.pojoModel.acceptReject.AcceptRejectResponse;
import io.successive.app.hushh.pojoModel.blockUnblock.BlockRequest;
import io.successive.app.hushh.pojoModel.blockUnblock.BlockResponse;
import io.successive.app.hushh.pojoModel.likeUnlike.LikeUnlikeRequest;
import io.successive.app.hushh.pojoModel.likeUnlike.LikeUnlikeResponse;
import io.successive.app.hushh.pojoModel.profile.FriendProfileResponse;
import io.successive.app.hushh.pojoModel.sendRequest.SendRequest;
import io.successive.app.hushh.pojoModel.sendRequest.SendRequestResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns off API-level lint checks for the whole class, which calls View.setBackground and the
 * RenderScript blur intrinsic without version checks.
 */
@SuppressLint("NewApi")
public class FriendProfileActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.countLikesTV)
    TextView countLikesTV;
    @BindView(R.id.friendNameTV)
    TextView friendNameTV;
    @BindView(R.id.statusImageView)
    ImageView statusImageView;
    @BindView(R.id.confirmImageView)
    ImageView confirmImageView;
    @BindView(R.id.rldot)
    RelativeLayout rlDot;
    @BindView(R.id.friendImageView)
    ImageView friendImageView;
    @BindView(R.id.LikeshineButton)
    ImageView LikeshineButton;
    @BindView(R.id.bgIV)
    ImageView bgIV;
    @BindView(R.id.lnProfile)
    LinearLayout lnProfile;
    @BindView(R.id.viewHidden)
    View viewHidden;
    /**
     * These three views come from the popup built in showDia and are replaced each time it opens,
     * so BlockUser's callbacks act on the popup opened most recently.
     */
    private Button blockedBTN;
    private RelativeLayout rlBlock;
    private Dialog dialog;
    private AVLoadingIndicatorView dialogIndicatorView;

    /**
     * FriendID is static and is never assigned in this class, so it must already hold the viewed
     * user's id before onCreate starts the profile load; every request below sends it as the other
     * user's id.
     */
    public static int FriendID;

    /**
     * Public static fields holding the last loaded profile, shared by every instance of this
     * activity; getFriendProfile overwrites them on each successful load, and they stay empty
     * until the first load.
     */
    public static List<String> friendImages = new ArrayList<>();
    public static String PrivateStr ="",fname = "",location = "",dob = "";
    public static String about = "";


    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;


    @BindView(R.id.rlFriengProfile)
    RelativeLayout rlFriengProfile;

    @BindView(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;

    /**
     * Tracks whether the heart shows as filled; the click handler flips it before calling the like
     * API, and each profile load resets it from the server's like status.
     */
    private boolean checkLikeImg;

    FriendProfileActivity activity;
    /**
     * Kept static; createViewPager assigns both fragments afresh on every onCreate.
     */
    static FriendImagesFragment friendImageFragment;
    static FriendProfileFragment friendProfileFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        activity = this;
        // Every @BindView field is used only after bind(), so view access must stay below this
        // call.
        bind();

        // The adapter must be set before setupWithViewPager, because the tabs are created from the
        // adapter's pages; createTabIcons then needs tabs 0 and 1 to exist.
        createViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        createTabIcons();


        // Flips the heart at once, before the server answers; a like call that returns status 1
        // reloads the profile, which redraws the heart from the server's value, while a failed
        // call leaves the local toggle in place.
        LikeshineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isCheckLikeImg()){
                    setCheckLikeImg(false);
                    LikeshineButton.setImageResource(R.drawable.heart_border);
                    LikeUnlikeApi(HushConstants.STATUS_UNLIKE);

                }else {
                    setCheckLikeImg(true);
                    LikeshineButton.setImageResource(R.drawable.heart_filled);
                    LikeUnlikeApi(HushConstants.STATUS_LIKE);
                }
            }
        });
    }

    /**
     * Asks for confirmation before sending a friend request; it does nothing once friendshipStatus
     * is 4 (accepted), and friendshipStatus stays 0 until the first profile load completes.
     */
    @OnClick(R.id.send_layout)
    void Send(){
        if (friendshipStatus != 4){
            SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getResources().getString(R.string.dialog_title_alert))
                    .setContentText(getResources().getString(R.string.dialog_text_send_request))
                    .setCancelText(getResources().getString(R.string.dialog_btn_cancel))
                    .setConfirmText(getResources().getString(R.string.dialog_btn_send))
                    .showCancelButton(true)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            SendRequest();
                        }
                    });
            dialog.show();

        }
    }


    /**
     * Accepts the pending request from the viewed user after a confirmation, again skipped when
     * friendshipStatus is 4; confirmImageView is only made visible when the load sets
     * friendshipStatus to 3.
     */
    @OnClick(R.id.confirmImageView)
    void Confirm(){
        if (friendshipStatus != 4) {
            SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getResources().getString(R.string.dialog_title_alert))
                    .setContentText(getResources().getString(R.string.text_confirmrequest_dialog))
                    .setCancelText(getResources().getString(R.string.dialog_btn_cancel))
                    .setConfirmText(getResources().getString(R.string.text_confirmrequest))
                    .showCancelButton(true)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            AcceptOrDecline(FriendID, HushConstants.STATUS_ACCEPT);
                        }
                    });
            dialog.show();

        }

    }

    /**
     * Builds a new popup on every click and stores it in dialog, so onClick's dismiss calls always
     * close the latest one; this activity is the click listener for the popup's buttons.
     */
    @OnClick(R.id.rldot)
    void showDia(){
          dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_profile_block);
        dialog.getWindow().getAttributes().windowAnimations = R.style.alert_dialog_delete;

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        blockedBTN = (Button) dialog.findViewById(R.id.blockedButton);
        rlBlock = (RelativeLayout) dialog.findViewById(R.id.rlBlockUser);
        // The dialog's own indicator is kept apart from the screen's one. The block row and the
        // block callbacks act on the dialog's indicator.
        dialogIndicatorView = (AVLoadingIndicatorView)dialog.findViewById(R.id.avloadingIndicatorView);

        dialog.findViewById(R.id.profilecancelButton).setOnClickListener(this);
        dialog.findViewById(R.id.rlViewProfile).setOnClickListener(this);
        rlBlock.setOnClickListener(this);
        blockedBTN.setOnClickListener(this);

        dialog.show();
    }

    /**
     * Handles the buttons of the block popup. Each network action is skipped silently when there
     * is no connection, since no snackbar is shown here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profilecancelButton:
                dialog.dismiss();
                break;
            case R.id.rlViewProfile:
                dialog.dismiss();
                // Sends a report that carries the signed-in user's id and name and the viewed
                // user's id; only reply status 1 shows the success alert, and other statuses show
                // nothing.
                if (InternetConnection.checkConnection(activity)){
                    String token = SharedpreferenceUtility.getInstance(this).getString("token");
                    RetroInterface client = RetroClient.getApiServices();
                    ReportDataModel model = new ReportDataModel();
                    model.setUser_id(CommonUtils.USER_ID(activity));
                    model.setOtheruser_id(FriendID);
                    model.setFull_name(CommonUtils.USER_NAME(activity));
                    client.sendReport(model, token).enqueue(new Callback<ReportResponse>() {
                        @Override
                        public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                            AlertDialogs.hideWaitDialog(FriendProfileActivity.this);
                            if (response.body() != null){
                                int status = response.body().getStatus();
                                switch (status){
                                    case 1:
                                        showSuccessAlert(getResources().getString(R.string.text_success_report));
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ReportResponse> call, Throwable t) {
                            AlertDialogs.hideWaitDialog(FriendProfileActivity.this);
                            showError(getResources().getString(R.string.error_network));
                        }
                    });
                }


                break;
            case R.id.rlBlockUser:
                // Shows the popup's spinner and hides the block row before the call so it cannot
                // be tapped twice; BlockUser's callbacks restore the row.
                if (InternetConnection.checkConnection(activity)){
                    dialogIndicatorView.show();
                    rlBlock.setVisibility(View.GONE);
                    BlockUser();
                }
                break;
            case R.id.blockedButton:
                if (InternetConnection.checkConnection(activity)){
                    dialogIndicatorView.show();
                    rlBlock.setVisibility(View.GONE);
                    BlockUser();
                }
                break;

            case R.id.rlBlock:
                if (InternetConnection.checkConnection(activity)){
                    dialogIndicatorView.show();
                    rlBlock.setVisibility(View.GONE);
                    BlockUser();
                }
                break;

            case R.id.viewProfileButton:
                dialog.dismiss();
                break;

            case R.id.cancelButton:
                dialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Goes back through the normal back-press path.
     */
    @OnClick(R.id.back_bt)
    void Back(){
        onBackPressed();
    }

    public boolean isCheckLikeImg() {
        return checkLikeImg;
    }

    public void setCheckLikeImg(boolean checkLikeImg) {
        this.checkLikeImg = checkLikeImg;
    }

    /**
     * Gives both tabs the same custom layout, the pictures icon for tab 0 and the info icon for
     * tab 1, matching the order in which createViewPager adds the fragments.
     */
    @SuppressLint("InflateParams")
    private void createTabIcons() {
        View tabView1 = LayoutInflater.from(this).inflate(R.layout.custom_main_tab, null,
                false);
        View tabView2 = LayoutInflater.from(this).inflate(R.layout.custom_main_tab, null,
                false);

        ImageView imageView1 = (ImageView) tabView1.findViewById(R.id.tabIconImageView);
        imageView1.setImageResource(R.drawable.selector_tab_pics);
        imageView1.setBackgroundResource(R.drawable.selector_bg_tabs);

        ImageView imageView2 = (ImageView) tabView2.findViewById(R.id.tabIconImageView);
        imageView2.setImageResource(R.drawable.selector_tab_info);
        imageView2.setBackgroundResource(R.drawable.selector_bg_tabs);

        tabLayout.getTabAt(0).setCustomView(tabView1);
        tabLayout.getTabAt(1).setCustomView(tabView2);

        // Marks the images tab as selected, both on its custom view and through the TabLayout, so
        // the icon selector shows the selected state on first display.
        TabLayout.Tab photoTab = tabLayout.getTabAt(0);
        photoTab.getCustomView().setSelected(true);
        tabLayout.setScrollPosition(0, 0f, true);
        photoTab.select();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tab.getPosition();
            }
        });
        // The profile request starts here, after the tabs are set up, not directly in onCreate.
        getFriendProfile();
    }


    private void createViewPager(ViewPager viewPager) {
        friendImageFragment = FriendImagesFragment.newInstance();
        friendProfileFragment = FriendProfileFragment.newInstance();
        FriendProfileActivity.ViewPagerAdapter adapter = new FriendProfileActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(friendImageFragment, "Images");
        adapter.addFrag(friendProfileFragment, "Info");
        viewPager.setAdapter(adapter);
    }


    /**
     * Holds fragments and titles in two parallel lists: addFrag appends to both, so index i gives
     * a page and its title, and the order of addFrag calls decides the tab order.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    int friendshipStatus = 0; //0: NA, 1: SendRequest, 2: RequestSent, 3: ConfirmRequest, 4. Accepted



    /**
     * When there is no connection, only a snackbar is shown and no request is made. The spinner
     * stops on any response or failure, and an unsuccessful HTTP response shows an error.
     */
    private void getFriendProfile(){
        // The token is read before the connection check. On a successful HTTP reply the body is
        // read without a null check, and only status 1 changes the screen.
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        if (InternetConnection.checkConnection(activity)){
            startAnim();
            RetroClient.getApiServices().getFriendProfile(CommonUtils.USER_ID(activity),FriendID,token).enqueue(new Callback<FriendProfileResponse>() {
                @Override
                public void onResponse(Call<FriendProfileResponse> call, Response<FriendProfileResponse> response) {
                    stopAnim();
                    if (response.isSuccessful()){
                        int status = response.body().getStatus();
                        switch (status){
                            case 1:
                                Integer likeCount = response.body().getMessage().getLikecount();
                                Integer private_mode_status = response.body().getMessage().getPrivateModeStatus();
                                Integer RequestStatus = response.body().getMessage().getRequeststatus();
                                Integer likestatus = response.body().getMessage().getLikestatus();
                                Integer user_one = response.body().getMessage().getUserOne();
                                // Concatenation turns a null Integer into the text "null", so the
                                // switches below can match a missing value as a string; for
                                // example, likestatus null gives "null", and likestatus 0 gives
                                // "0".
                                String login_status = ""+likestatus;
                                final String FriendName = response.body().getMessage().getUserName();
                                String req = ""+RequestStatus;
                                String userOne = ""+ user_one;
                                final String fof = response.body().getMessage().getProfileImage();
                                List<FriendProfileResponse.Imagename> allImages = response.body().getImagename();
                                dob = CommonUtils.getAgeCalculated(response.body().getMessage().getDob());
                                PrivateStr = ""+private_mode_status;
                                about = response.body().getMessage().getAbout();

                                // For example, city "Pune" and country "India" give "Pune, India".
                                location = response.body().getMessage().getCity()+", "+response.body().getMessage().getCountry();

                                // fname keeps only the text before the first space, so "first
                                // last" becomes "first", and a name with no space is kept whole.
                                if (FriendName.contains(" ")) {
                                    fname = FriendName.substring(0, FriendName.indexOf(" "));
                                } else {
                                    fname = FriendName;
                                }

                                // A new list replaces the old one instead of clearing it, so a
                                // reference taken earlier keeps the previous images; the new list
                                // keeps the server's order.
                                friendImages = new ArrayList<>();
                                if (!allImages.isEmpty()){
                                    for (int i = 0 ; i < allImages.size() ; i++){
                                        friendImages.add(allImages.get(i).getImagename());
                                    }
                                }

                                // Only a like status of "0" shows the filled heart; a missing
                                // value or any other number shows the empty heart, and
                                // checkLikeImg is set to match so the next click sends the
                                // opposite action.
                                if (login_status.equals("null")){
                                    LikeshineButton.setImageResource(R.drawable.heart_border);
                                    setCheckLikeImg(false);
                                }
                                else if (login_status.equals("0")){
                                    setCheckLikeImg(true);
                                    LikeshineButton.setImageResource(R.drawable.heart_filled);
                                }else {
                                    LikeshineButton.setImageResource(R.drawable.heart_border);
                                    setCheckLikeImg(false);
                                }

                                Log.e("eqqqq", req +" ");

                                // Maps the request status to friendshipStatus and the icons:
                                // "null" gives 0 with the add icon; "0" gives 1 if no sender is
                                // known, 2 if the signed-in user sent it (both icons hidden), or 3
                                // if the viewed user sent it (confirm icon shown); "1" gives 4
                                // with the accepted icon.
                                switch (req){
                                    case "null":
                                        friendshipStatus = 0;
                                        confirmImageView.setVisibility(View.GONE);
                                        statusImageView.setVisibility(View.VISIBLE);
                                        statusImageView.setImageResource(R.drawable.add_plus);
                                        break;

                                    case "0":
                                        if (userOne.equals("null")) {
                                            statusImageView.setVisibility(View.VISIBLE);
                                            confirmImageView.setVisibility(View.GONE);
                                            statusImageView.setImageResource(R.drawable.add_plus);
                                            friendshipStatus = 1;
                                        }else if (userOne.equals(String.valueOf(CommonUtils.USER_ID(activity)))){
                                            friendshipStatus = 2;
                                            confirmImageView.setVisibility(View.GONE);
                                            statusImageView.setVisibility(View.GONE);
                                        }else {
                                            String userThree = ""+ response.body().getMessage().getId();
                                            // When user_one matches neither the signed-in user nor
                                            // the viewed profile's id, no branch runs, and
                                            // friendshipStatus and the icons keep their previous
                                            // values.
                                            if (userOne.equals(userThree)){
                                                friendshipStatus = 3;
                                                statusImageView.setVisibility(View.GONE);
                                                confirmImageView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        break;

                                    case "1":
                                        statusImageView.setImageResource(R.drawable.ic_accepted);
                                        friendshipStatus = 4;
                                        statusImageView.setVisibility(View.VISIBLE);
                                        confirmImageView.setVisibility(View.GONE);
                                        break;

                                    default: statusImageView.setVisibility(View.GONE);
                                        friendshipStatus = 0;
                                }

                                String hide = PrivateStr;
                                // Only private mode "1" shows the hidden overlay and blurs the
                                // header; "0", a missing value or any other value leave the
                                // overlay hidden.
                                switch (hide){
                                    case "0":
                                        viewHidden.setVisibility(View.GONE);
                                        setImage(1, fof);
                                        break;

                                    case "1":
                                        viewHidden.setVisibility(View.VISIBLE);
                                        applyBlur();
                                        setImage(2, fof);
                                        break;

                                    case "null":
                                        viewHidden.setVisibility(View.GONE);
                                        setImage(1, fof);
                                        break;

                                    default:
                                        viewHidden.setVisibility(View.GONE);
                                        setImage(1, fof);
                                }
                                // For example, fname "first", dob "25" and city "Pune" give
                                // "first, 25 Pune"; dob holds whatever
                                // CommonUtils.getAgeCalculated returns for the raw date.
                                friendNameTV.setText(fname +", "+dob+" "+response.body().getMessage().getCity());
                                // For example, a like count of 12 shows "12 LIKES".
                                countLikesTV.setText(likeCount + " LIKES");
                                // Both broadcasts go out only after every static field above has
                                // been set.
                                sendBroadcast(new Intent("friendProfileReceivers"));
                                sendBroadcast(new Intent("friendImagesReceivers"));
                                break;
                        }
                    } else {
                        showError(getResources().getString(R.string.error_occurred));
                    }
                }
                @Override
                public void onFailure(Call<FriendProfileResponse> call, Throwable t) {
                    stopAnim();
                }
            });
        }
        else {
            InternetConnection.showSnack(activity, false, rlFriengProfile);
        }
    }


    /**
     * Sends a block request for the viewed user with HushConstants.STATUS_BLOCK. On a successful
     * HTTP reply it restores the popup row, relabels the button and closes the activity.
     */
    private void BlockUser(){
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        RetroInterface client = RetroClient.getApiServices();
        BlockRequest blockRequest = new BlockRequest();
        blockRequest.setUserId(CommonUtils.USER_ID(this));
        blockRequest.setOtherUserId(FriendID);
        blockRequest.setStatus(HushConstants.STATUS_BLOCK);
        client.BlockUnblock(blockRequest,token).enqueue(new Callback<BlockResponse>() {
            @Override
            public void onResponse(Call<BlockResponse> call, Response<BlockResponse> response) {
                if (response.isSuccessful()){
                    dialogIndicatorView.hide();
                    rlBlock.setVisibility(View.VISIBLE);
                    blockedBTN.setText(getResources().getString(R.string.text_blocked));

                    // finish() only schedules the activity to close, so the status check and the
                    // toast below still run in this callback.
                    finish();

                    int status = response.body().getStatus();
                    if (status == 1){
                        Toast.makeText(FriendProfileActivity.this, getResources().getString(R.string.elert_userblocked),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<BlockResponse> call, Throwable t) {
                dialogIndicatorView.hide();
                rlBlock.setVisibility(View.VISIBLE);
                Toast.makeText(FriendProfileActivity.this, getResources().getString(R.string.error_occurred),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Loads the URL circle-cropped into the avatar for status 1 or 2, and into the background
     * image in every case; it does nothing when activity is null.
     */
    private void setImage(int status, String url) {
        if (activity != null){
            switch (status) {
                case 1:
                    Glide.with(activity).load(url).apply(RequestOptions.circleCropTransform()).into(friendImageView);
                    break;
                case 2:
                    Glide.with(activity).load(url).apply(RequestOptions.circleCropTransform()).into(friendImageView);
                    break;
            }
            Glide.with(activity).load(url).apply(RequestOptions.circleCropTransform()).into(bgIV);
        }
    }


    /**
     * Waits for the next pre-draw pass so lnProfile has been laid out before it is captured. The
     * listener removes itself first, so the blur runs only once per call, and returning true lets
     * that frame draw.
     */
    private void applyBlur() {
        lnProfile.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        lnProfile.getViewTreeObserver().removeOnPreDrawListener(this);
                        lnProfile.buildDrawingCache();
                        Bitmap bmp = lnProfile.getDrawingCache();
                        blur(bmp, viewHidden);
                        return true;
                    }
                });
    }

    /**
     * Copies the part of the snapshot behind view into an overlay the size of view, blurs it, and
     * sets it as view's background. If view has not been measured yet, a width or height of 0
     * makes Bitmap.createBitmap throw.
     */
    private void blur(Bitmap bm, View view) {
        Bitmap overlay = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Shifting by the view's left and top puts the snapshot pixel at (left, top) at the
        // overlay's origin; for example, with left 0 and top 300, the overlay starts at snapshot
        // row 300.
        canvas.translate(-view.getLeft(), -view.getTop());
        canvas.drawBitmap(bm, 0, 0, null);

        RenderScript rs = RenderScript.create(activity);

        Allocation overlayAlloc = Allocation.createFromBitmap(rs, overlay);

        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, overlayAlloc.getElement());

        // The same allocation serves as input and output, so the blur writes over the copied
        // pixels; copyTo then moves the result back into the overlay bitmap.
        blur.setInput(overlayAlloc);

        // ScriptIntrinsicBlur accepts radii above 0 and up to 25, so 15 sits within that range.
        blur.setRadius(15);
        blur.forEach(overlayAlloc);
        overlayAlloc.copyTo(overlay);

        viewHidden.setVisibility(View.VISIBLE);
        view.setBackground(new BitmapDrawable(getResources(), overlay));
        // Frees the RenderScript context once the result has been copied back, because a new
        // context is created on every call.
        rs.destroy();
    }


    /**
     * llstatus is one of the HushConstants like or unlike values chosen by the heart click. Only
     * reply status 1 triggers the reload that refreshes the heart and the like count from the
     * server.
     */
    private void LikeUnlikeApi(String llstatus){
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        RetroInterface client = RetroClient.getApiServices();

        LikeUnlikeRequest likeUnlikeRequest = new LikeUnlikeRequest();
        likeUnlikeRequest.setUserId(CommonUtils.USER_ID(activity));
        likeUnlikeRequest.setUsername(CommonUtils.USER_NAME(activity));
        likeUnlikeRequest.setOtherUserId(FriendID);
        likeUnlikeRequest.setStatus(llstatus);
        client.Like(likeUnlikeRequest,token).enqueue(new Callback<LikeUnlikeResponse>() {
            @Override
            public void onResponse(Call<LikeUnlikeResponse> call, Response<LikeUnlikeResponse> response) {
                stopAnim();
                if (response.body() != null && response.body().getStatus() == 1){
                    getFriendProfile();
                }
            }

            @Override
            public void onFailure(Call<LikeUnlikeResponse> call, Throwable t) {
                stopAnim();
                AlertDialogs.showErrorAlert(activity, getResources().getString(R.string.error_network));
            }
        });
    }


    /**
     * Sends a friend request to FriendID when a connection exists, and otherwise shows the offline
     * snackbar. A successful reply shows an alert but does not change friendshipStatus or the
     * icons; those follow the next profile load.
     */
    private void SendRequest(){
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        if (InternetConnection.checkConnection(activity)){
            RetroInterface client = RetroClient.getApiServices();
            SendRequest sendRequest = new SendRequest();
            sendRequest.setUserId(CommonUtils.USER_ID(activity));
            sendRequest.setUsername(CommonUtils.USER_NAME(activity));
            sendRequest.setUserIdOther(FriendID);

            client.sendRequest(sendRequest,token).enqueue(new Callback<SendRequestResponse>() {
                @Override
                public void onResponse(Call<SendRequestResponse> call, Response<SendRequestResponse> response) {
                    if (response.isSuccessful()){
                        int status = response.body().getStatus();
                        switch (status){
                            case 1:
                                showSuccessAlert(getResources().getString(R.string.text_success_sentrequest));
                                break;
                        }
                    }
                }
                @Override
                public void onFailure(Call<SendRequestResponse> call, Throwable t) {
                    showError(getResources().getString(R.string.error_network));
                }
            });
        }
        else {
            InternetConnection.showSnack(activity, false, rlFriengProfile);
        }

    }


    private void startAnim(){
        avloadingIndicatorView.show();
    }

    private void stopAnim(){
        avloadingIndicatorView.hide();
    }

    /**
     * Stamps the request with the current time, formatted with HushConstants.DATE_TIME_FORMAT in
     * the device's default locale and time zone. On reply status 1 it refreshes the request count
     * and hides both request icons.
     */
    private void AcceptOrDecline(int senderId, String accStatus) {
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        RetroInterface client = RetroClient.getApiServices();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat(HushConstants.DATE_TIME_FORMAT);
        String timeStamp = mdformat.format(calendar.getTime());
        AcceptRejectRequest req = new AcceptRejectRequest();
        req.setUserId(CommonUtils.USER_ID(activity));
        req.setUsername(CommonUtils.USER_NAME(activity));
        req.setOtherUserId(senderId);
        req.setDatetime(timeStamp);
        req.setStatus(accStatus);
        client.acceptRejectRequest(req,token).enqueue(new Callback<AcceptRejectResponse>() {
            @Override
            public void onResponse(Call<AcceptRejectResponse> call, Response<AcceptRejectResponse> response) {
                if (response.isSuccessful()){
                    int status = response.body().getStatus();
                    if (status == 1){
                        // RequestFragment.setCount is static, so it is called without a fragment
                        // instance.
                        RequestFragment.setCount();
                        confirmImageView.setVisibility(View.GONE);
                        statusImageView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<AcceptRejectResponse> call, Throwable t) {
               AlertDialogs.showErrorAlert(activity, getResources().getString(R.string.error_network));
            }
        });

    }
}
