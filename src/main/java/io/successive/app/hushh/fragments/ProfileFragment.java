/*
 * Shows the signed-in user's profile screen. It has a blurred copy of the profile picture as the
 * background, a circular avatar, a name line, a three-page pager for images, info and likes, and a
 * like counter with an unseen badge. On resume it paints cached values from preferences and then
 * fetches the profile from the server; the response is written back into preferences and into
 * static fields of SplashActivity, and then drives the views and the five-slot image grid of the
 * images page. Tapping the avatar asks for camera and storage permissions, opens a bottom picker,
 * and uploads the picked image as a multipart profile update; when that succeeds, the profile is
 * fetched again. A "profileReceive" broadcast, listened for between onResume and onPause, also
 * triggers a fetch.
 */
package io.successive.app.hushh.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Transformation;

import gun0912.tedbottompicker.TedBottomPicker;

import io.successive.app.hush.libs.utils.animations.FadeInAnimator;
import io.successive.app.hushh.R;
import io.successive.app.hushh.adapters.UserImagesCustomAdapter;
import io.successive.app.hushh.dataModel.UserImagesData;
import io.successive.app.hushh.main.LikesActivity;
import io.successive.app.hushh.main.SplashActivity;
import io.successive.app.hushh.pojoModel.profile.ProfileResponse;
import io.successive.app.hushh.pojoModel.updateProfile.UpdateResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.BaseFragment;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.Fonts;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment to show user profile data
 */
@SuppressLint("NewApi")
public class ProfileFragment extends BaseFragment implements Transformation {

    /**
     * Static, so these values are shared by every instance and outlive the fragment. Of them, only
     * aboutStr is read here: it becomes the about part of the update request, so an empty string
     * sends an empty about value.
     */
    public static String ChangePthStr = "", imagePthStr1 = "", imagePthStr2 = "",
            imagePthStr3 = "", imagePthStr4 = "", imagePthStr5 = "",
            aboutStr = ""; // profile params for updating profile
    public static boolean UpdateImage; // updated the profile images or not
    /**
     * Rebuilt on each successful fetch with exactly five entries in slot order: the server id of
     * each image, or 0 for an empty slot. Being static, it is reachable without a reference to
     * this fragment.
     */
    public static List<Integer> userImageID; // holds the id of user images
    /**
     * Applied to both sides before blurring. A 1000x800 picture becomes 400x320, so the blur works
     * on 16% of the pixels, and the fixed radius covers more of the picture once it is scaled back
     * up.
     */
    private static final float BITMAP_SCALE = 0.4f;
    /**
     * Radius given to ScriptIntrinsicBlur, which accepts values above 0 and up to 25.
     */
    private static final float BLUR_RADIUS = 8.5f;
    /**
     * Last blurred background made by setData. It is written on the main thread inside the posted
     * runnable.
     */
    Bitmap bitmap;
    /**
     * Context created in onCreate and used by transform. blur makes its own context on each call
     * instead.
     */
    RenderScript rs;
    @BindView(R.id.lnProfileFragment)
    LinearLayout lnProfileFragment;
    @BindView(R.id.usernameTV)
    TextView usernameTV;
    @BindView(R.id.profilepicIV)
    ImageView profilepicIV;
    @BindView(R.id.countLikesTV)
    TextView countLikesTV;
    @BindView(R.id.seenCountTV)
    TextView seenCountTV;
    @BindView(R.id.rlAbout)
    RelativeLayout rlAbout;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.bgIV)
    ImageView bgIV;
    @BindView(R.id.likesCountsTextView)
    TextView likesCountsTextView;
    @BindView(R.id.imagesrecycler_view)
    RecyclerView recyclerView;
    /**
     * After each successful fetch it holds five entries, one per grid slot, with placeholders
     * (number 0, empty URL) for slots the server did not fill.
     */
    List<UserImagesData> userImages; // holds data of user images
    /**
     * Created once with the fragment and added as page 0. getProfile reaches into its recyclerView
     * directly, so the grid is refreshed only while that page's view exists.
     */
    UserImagesFragment userImagesFragment = new UserImagesFragment();
    /**
     * An empty value means no new picture was picked, and updateProfile then sends an empty
     * Profile_image part. It is cleared after a successful update.
     */
    private String imagePthStrProfile = "";// own profile image param for update
    /**
     * Uri of the same picked image. It is passed to CommonUtils.compress together with the path.
     */
    private Uri profileUri;

    // broadcast receiver
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Listens only while registered, from onResume to onPause, so broadcasts sent while the
        // fragment is paused cause no fetch.
        @Override
        public void onReceive(Context context, Intent intent) {
            getProfile();// refresh the profile data
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lifts every StrictMode check for this thread, the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Pan mode shifts the window instead of resizing the layout when the keyboard opens.
        // onCreateView sets it again.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rs = RenderScript.create(getActivity());

    }

    /**
     * Tapping the pager hides the tab strip; nothing in this file makes it visible again.
     */
    @OnClick(R.id.viewpager)
    void onClickViewPagr() {
        setClick();
    }

    private void setClick() {
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_profile, container, false);
        // Binding has to come before init, because init and everything it calls use the bound
        // views.
        ButterKnife.bind(this, rootView);
        init();
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return rootView;
    }

    // setting image which sent as a param of URL from server
    private void setData(final String profileImage) {
        // Downloads and decodes the picture off the main thread, then blurs and shows it there. If
        // the download or decode yields null, or the fragment has left by then, neither the
        // background nor the avatar is touched, but the name line is still set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap downloaded = getBitmapFromURL(profileImage);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips all view work once the fragment is no longer attached, since
                        // Glide.with and the view fields need a live fragment.
                        if (!isAdded()) return;
                        bitmap = blur(downloaded);
                        if (bitmap != null) {
                            // The background gets the blurred bitmap. The avatar is loaded again
                            // from the URL by Glide with a circle crop, not from the downloaded
                            // bitmap.
                            Glide.with(ProfileFragment.this)
                                    .load(bitmap)
                                    .into(bgIV);
                            Glide.with(ProfileFragment.this)
                                    .load(profileImage)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(profilepicIV);
                        }
                    }
                });
            }
        }).start();
        // Built from cached preference values, not from a server response, and set right away,
        // before the download ends. For example, name, age, city and country give "NAME,AGE
        // CITY,COUNTRY", with no space after the first comma.
        usernameTV.setText((CommonUtils.USER_NAME(getActivity()) + "," + CommonUtils.USER_AGE(getActivity()) + " " + CommonUtils.USER_CITY(getActivity()) + ","
                + CommonUtils.USER_COUNTRY(getActivity())));
    }

    private void init() {
        likesCountsTextView.setTypeface(Fonts.boldText(getActivity()));
        // Order matters. The adapter must be set before setupWithViewPager builds one tab per
        // page, and createTabIcons needs those three tabs, so getTabAt(0..2) is non-null only
        // after both calls.
        createViewPager(viewpager);
        tabLayout.setupWithViewPager(viewpager);
        createTabIcons();
        // Fetches again only when the pager's current item is 0 at the moment this listener runs.
        // Calling setCurrentItem(0) then leaves the pager on the page it is already on.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (viewpager.getCurrentItem() == 0) {
                    viewpager.setCurrentItem(0);

                    getProfile();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                if (viewpager.getCurrentItem() == 0) {
                    viewpager.setCurrentItem(0);
                }
            }
        });
        // Both scrolling and selection feed SwitchPosition. onPageScrolled reports the leftmost
        // visible page, so dragging from page 2 toward page 1 reports 1 and hides the like counter
        // in the middle of the swipe.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                SwitchPosition(position);
            }

            @Override
            public void onPageSelected(int position) {
                SwitchPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    // switching of views on tab changes
    //should only show likes count
    private void SwitchPosition(int position) {
        // Only page 2 shows the like counter. rlAbout is hidden on every page, and any position
        // above 2 leaves both views as they were.
        switch (position) {
            case 0:
                likesCountsTextView.setVisibility(View.GONE);
                rlAbout.setVisibility(View.GONE);
                break;
            case 1:
                likesCountsTextView.setVisibility(View.GONE);
                rlAbout.setVisibility(View.GONE);
                break;
            case 2:
                likesCountsTextView.setVisibility(View.VISIBLE);
                rlAbout.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    // create tabs in view pager
    private void createTabIcons() {
        // Three separate inflations are needed because one view can have only one parent, so it
        // cannot serve as the custom view of two tabs.
        View tabImages = LayoutInflater.from(getActivity()).inflate(R.layout.custom_main_tab, null, false);
        View tabInfo = LayoutInflater.from(getActivity()).inflate(R.layout.custom_main_tab, null, false);
        View tabLikes = LayoutInflater.from(getActivity()).inflate(R.layout.custom_main_tab, null, false);

        // creating tab for better ui
        ImageView tabIconImages = (ImageView) tabImages.findViewById(R.id.tabIconImageView);
        tabIconImages.setImageResource(R.drawable.selector_tab_pics);
        tabIconImages.setBackgroundResource(R.drawable.selector_bg_tabs);
        // Tab indexes follow the order in which createViewPager adds pages: 0 images, 1 info, 2
        // likes.
        tabLayout.getTabAt(0).setCustomView(tabImages);

        ImageView tabIconInfo = (ImageView) tabInfo.findViewById(R.id.tabIconImageView);
        tabIconInfo.setImageResource(R.drawable.selector_tab_info);
        tabIconInfo.setBackgroundResource(R.drawable.selector_bg_tabs);
        tabLayout.getTabAt(1).setCustomView(tabInfo);

        ImageView tabIconLikes = (ImageView) tabLikes.findViewById(R.id.tabIconImageView);
        tabIconLikes.setImageResource(R.drawable.selector_tab_likes);
        tabIconLikes.setBackgroundResource(R.drawable.selector_bg_tabs);
        tabLayout.getTabAt(2).setCustomView(tabLikes);
    }

    /**
     * adding various tabs in viewpager
     */
    private void createViewPager(ViewPager viewPager) {
        // The child fragment manager nests the three pages inside this fragment, so their
        // lifecycle follows it.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        // The titles feed getPageTitle, and setupWithViewPager uses them as tab text until
        // createTabIcons puts custom views in their place.
        adapter.addFrag(userImagesFragment, "Images");
        adapter.addFrag(new AboutFragment(), "Info");
        adapter.addFrag(new LikesFragment(), "Likes");

        viewPager.setAdapter(adapter);
    }

    @OnClick(R.id.backLL)
    void Back() {
        // The static flag is set before the activity is started, and nothing in this file sets it
        // back to false.
        LikesActivity.fromProfile = true;
        Intent likesIntent = new Intent(getActivity(), LikesActivity.class);
        startNewIntent(likesIntent);
    }

    @OnClick(R.id.profilepicIV)
    void ProfilePic() {
        pickImage();
    }

    public void pickImage() {
        // TedPermission calls this listener once the user has answered. It is granted only when
        // camera, read-storage and write-storage permissions are all held.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // pick image from gallery or camera if permission granted
                TedBottomPicker tedBottomPicker = new TedBottomPicker.Builder(getActivity())
                        .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                            @Override
                            public void onImageSelected(Uri uri) {
                                // Both the path and the Uri are kept for compress. The dialog
                                // opened here is dismissed in the callbacks of the update call
                                // that follows.
                                imagePthStrProfile = uri.getPath();
                                profileUri = uri;
                                AlertDialogs.showProfileDialog(getActivity());
                                updateProfile();
                            }
                        })
                        .create();
                tedBottomPicker.show(getFragmentManager());
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                showToast("Permission Denied");
            }
        };
        // asking for permission for camera & sdcard
        TedPermission.with(getActivity())
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached picture is shown first. If getProfile then succeeds, it calls setData again
        // with the newly stored URL, so one resume can download the picture twice.
        if (getActivity() != null) {
            String profile = CommonUtils.USER_PROFILEPIC(getActivity());
            // setting profile vals from shared preferences if profile url not null
            if (profile != null && !profile.isEmpty()) {
                setData(profile);
            }
            getProfile();// getting profile of user from server

            // register receiver in resume for getting profile updates
            getActivity().registerReceiver(mReceiver, new IntentFilter("profileReceive"));
        }
        // The flag is true while this fragment is resumed and set to false in onPause.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, true);
        editor.apply();
    }

    @Override
    public void onPause() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, false);
        editor.apply();

        // unregister receiver for getting profile updates
        getActivity().unregisterReceiver(mReceiver);
        super.onPause();
    }

    //get profile of user from server
    private void getProfile() {
        // When the device is offline the fetch is silently skipped, and the screen keeps showing
        // the cached values painted by onResume.
        String token = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        if (getActivity() == null) {
            return;
        }
        if (!InternetConnection.checkConnection(getActivity())) {
            return;
        }
        // Retrofit delivers both callbacks on the main thread, so the views can be updated
        // directly. A network failure is ignored and nothing on screen changes.
        RetroClient.getApiServices().getProfile(CommonUtils.USER_ID(getActivity()), token).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                Log.d("ProfileResponse", new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    // Only status 1 counts as success. Any other status, or an unsuccessful HTTP
                    // response, leaves preferences, statics and views unchanged.
                    if (response.body().getStatus() == 1) {
                        String age = response.body().getMessage().getDob();
                        // String.valueOf turns a null object into the text "null", which is why
                        // that exact text is stored as "0".
                        String safeMode = String.valueOf(response.body().getMessage().getSafeMode());
                        SharedPreferences.Editor editor = mPreferences.edit();
                        editor.putInt("id", response.body().getMessage().getId());
                        editor.putString("email", response.body().getMessage().getEmail());
                        editor.putString("name", response.body().getMessage().getUserName());
                        editor.putString("city", response.body().getMessage().getCity());
                        editor.putString("country", response.body().getMessage().getCountry());
                        editor.putString("profile_image", response.body().getMessage().getProfileImage());
                        editor.putString("filterPassword", response.body().getMessage().getPasswordpin());
                        editor.putString(HushConstants.INTEREST, response.body().getMessage().getInterest());
                        if (safeMode.equalsIgnoreCase("null")) {
                            editor.putString("safe_mode", "0");
                        } else {
                            editor.putString("safe_mode", safeMode);
                        }
                        editor.putString("about", response.body().getMessage().getAbout());
                        // The stored age is computed from the date of birth by
                        // CommonUtils.getAgeCalculated, not kept as the raw date.
                        editor.putString("age", CommonUtils.getAgeCalculated(age));
                        // Concatenating with "" stores each interest value as text. updateProfile
                        // later reads these static fields back as request fields.
                        SplashActivity.relationship = response.body().getMessage().getRelationship() + "";
                        SplashActivity.friends = response.body().getMessage().getFriends() + "";
                        SplashActivity.fun = response.body().getMessage().getFun() + "";
                        SplashActivity.conversation = response.body().getMessage().getIntellegentConversation() + "";
                        SplashActivity.specified = response.body().getMessage().getNothingSpecific() + "";
                        editor.apply();
                        // set user data in views
                        likesCountsTextView.setText(response.body().getMessage().getLikecount() + " LIKES");
                        // The badge shows likes minus seen. With 12 likes and 9 seen it shows "3";
                        // a result of 0 or less hides the badge.
                        int seenCount = response.body().getMessage().getLikecount() - response.body().getMessage().getSeencount();
                        if (seenCount > 0) {
                            seenCountTV.setVisibility(View.VISIBLE);
                            seenCountTV.setText(seenCount + "");
                        } else {
                            seenCountTV.setVisibility(View.GONE);
                        }

                        if (getActivity() != null) {
                            String profile = CommonUtils.USER_PROFILEPIC(getActivity());
                            // setting profile data if not null from the shared preferences
                            if (profile != null && !profile.isEmpty()) {
                                setData(profile);
                            }
                            SplashActivity.relationship = response.body().getMessage().getRelationship() + "";
                            SplashActivity.friends = response.body().getMessage().getFriends() + "";
                            SplashActivity.fun = response.body().getMessage().getFun() + "";
                            SplashActivity.conversation = response.body().getMessage().getIntellegentConversation() + "";
                            SplashActivity.specified = response.body().getMessage().getNothingSpecific() + "";
                            List<ProfileResponse.Imagename> imageData = response.body().getImagename();
                            userImages = new ArrayList<>();
                            userImageID = new ArrayList<>();

                            // The grid always has five slots. If the server returns 3 images,
                            // slots 0 to 2 take their ids and URLs, and slots 3 and 4 get id 0 and
                            // an empty URL. Images beyond the fifth are dropped.
                            int dataLength = imageData.size();
                            // if all images are not available then show blank images to fill the grid
                            for (int i = 0; i < 5; i++) {

                                if (dataLength > i) {
                                    userImageID.add(imageData.get(i).getId());
                                    // The stored URL is HushConstants.IMAGE_URL followed by the
                                    // file name from the server, and each item keeps the number
                                    // the server gave.
                                    userImages.add(new UserImagesData(imageData.get(i).getNumber(), HushConstants.IMAGE_URL + imageData.get(i).getImagename()));
                                } else {
                                    userImageID.add(0);
                                    userImages.add(new UserImagesData(0, ""));
                                }
                            }

                            // setting user images in recycler view if it exists
                            if (getActivity() != null && userImagesFragment.recyclerView != null) {
                                userImagesFragment.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                                userImagesFragment.recyclerView.setItemAnimator(new FadeInAnimator());
                                userImagesFragment.recyclerView.setAdapter(CommonUtils.setAnimAdapter(new UserImagesCustomAdapter(getActivity(), userImages, userImagesFragment)));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
            }
        });
    }

    // meethod to upadte profile properties of user
    private void updateProfile() {
        // Every field is sent on each update. The about part comes from the static aboutStr, the
        // location from HushConstants, and the five interest values from the SplashActivity fields
        // that getProfile last stored.
        String token = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        Call<UpdateResponse> serverCall;
        RetroInterface retroService = RetroClient.getApiServices();
        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(CommonUtils.USER_ID(getActivity())));
        RequestBody about = RequestBody.create(MediaType.parse("text/plain"), ProfileFragment.aboutStr);
        RequestBody latitude = RequestBody.create(MediaType.parse("text/plain"), HushConstants.Latitude);
        RequestBody longitude = RequestBody.create(MediaType.parse("text/plain"), HushConstants.Longitude);
        RequestBody relation_ship_interest = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.relationship);
        RequestBody friends = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.friends);
        RequestBody fun = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.fun);
        RequestBody intellegent_conversation = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.conversation);
        RequestBody Nothing_Specific = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.specified);

        // Without a picked path, an empty part named Profile_image is still sent, so the request
        // always has the same number of parts.
        if (imagePthStrProfile.equals("")) {
            imageFileBodyProfilePic = MultipartBody.Part.createFormData("Profile_image", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        } else {
            // The compressed file is uploaded under its own file name.
            final File file = CommonUtils.compress(imagePthStrProfile, profileUri);

            imageFileBodyProfilePic =
                    MultipartBody.Part.createFormData("Profile_image", file.getName(),
                            RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        // The five gallery parts image to image4 are always sent empty, so this request carries
        // image data only in Profile_image.
        imageFileBody1 = MultipartBody.Part.createFormData("image", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        imageFileBody2 = MultipartBody.Part.createFormData("image1", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        imageFileBody3 = MultipartBody.Part.createFormData("image2", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        imageFileBody4 = MultipartBody.Part.createFormData("image3", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        imageFileBody5 = MultipartBody.Part.createFormData("image4", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));

        serverCall = retroService.updateProfile(user_id, about, imageFileBodyProfilePic, imageFileBody1, imageFileBody2, imageFileBody3, imageFileBody4, imageFileBody5, latitude, longitude, relation_ship_interest, friends, fun, intellegent_conversation, Nothing_Specific, token);
        serverCall.enqueue(new Callback<UpdateResponse>() {

            @Override
            public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                // Once the fragment is detached, its dialog and screen are gone with the activity.
                if (getActivity() == null) {
                    return;
                }
                // This dialog was opened in onImageSelected just before the upload. Any answer
                // dismisses it.
                AlertDialogs.profileDialog.dismiss();
                // On status 1 the path is cleared, so a later update does not resend the picture,
                // and the profile is fetched again to refresh the views and the cache. Any other
                // status or HTTP error shows a generic error.
                if (response.isSuccessful() && response.body().getStatus() == 1) {
                    imagePthStrProfile = "";
                    getProfile();
                    showSuccessAlert(getResources().getString(R.string.text_success_profile_updated));

                } else {
                    showError(getResources().getString(R.string.some_error_occuered));
                }
            }

            @Override
            public void onFailure(Call<UpdateResponse> call, Throwable t) {
                // If the callback arrives after the fragment has left, nothing happens.
                if (getActivity() == null) {

                } else {
                    AlertDialogs.profileDialog.dismiss();
                    showError(getResources().getString(R.string.some_error_occuered));
                }
            }
        });
    }

    // multipart parts sent with the profile update
    MultipartBody.Part imageFileBodyProfilePic = null, imageFileBody1 = null, imageFileBody2 = null, imageFileBody3 = null, imageFileBody4 = null, imageFileBody5 = null;

    /**
     * Picasso transformation that blurs the bitmap
     */
    @Override
    public Bitmap transform(Bitmap bitmap) {
        //Create Bitmap
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap);
        // Depends on the rs context from onCreate, so onCreate must have run first. Unlike blur,
        // it works on the full-size bitmap with a fixed radius of 10, and the output starts as a
        // copy of the input.
        final Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        //Setting blur level, 25f is the max radial
        script.setRadius(10f);
        script.forEach(output);
        // forEach writes the blurred pixels into the output allocation, and copyTo moves them into
        // the returned bitmap.
        output.copyTo(outputBitmap);
        return outputBitmap;
    }

    /*scales down and blurs the given bitmap*/
    public Bitmap blur(Bitmap source) {

        // A null source, which is what a failed download produces, returns null, and setData then
        // leaves both image views as they were.
        if (source != null) {
            //get width/height with respect to sampling size
            int width = Math.round(source.getWidth() * BITMAP_SCALE);
            int height = Math.round(source.getHeight() * BITMAP_SCALE);

            //create input bitmap
            Bitmap inputBitmap = Bitmap.createScaledBitmap(source, width, height, false);
            //create output bitmap
            Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

            //renderscript
            RenderScript rs = RenderScript.create(getActivity());
            // A new RenderScript context is made on each call, separate from the rs field that
            // transform uses.
            ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation inAlloc = Allocation.createFromBitmap(rs, inputBitmap);
            // The output allocation is backed by a copy of the scaled input, and forEach
            // overwrites all of its pixels before copyTo.
            Allocation outAlloc = Allocation.createFromBitmap(rs, outputBitmap);

            intrinsicBlur.setRadius(BLUR_RADIUS);
            intrinsicBlur.setInput(inAlloc);
            intrinsicBlur.forEach(outAlloc);
            outAlloc.copyTo(outputBitmap);
            return outputBitmap;
        } else {
            return null;
        }
    }

    @Override
    public String key() {
        return null;
    }

    /**
     * Fragments and titles are kept in two parallel lists filled only through addFrag, so index i
     * in both lists refers to the same page, and the order of calls decides the tab order.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page only when its manager has no fragment for that
            // position yet. It is handed the same instance held in the list, which is how
            // getProfile can reach userImagesFragment.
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

    /**
     * This is a blocking network read; setData calls it from a background thread. A malformed URL
     * is an IOException and returns null, as does any read failure, and data that cannot be
     * decoded makes decodeStream return null too.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            java.net.URL url = new java.net.URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            return null;
        }
    }
}
