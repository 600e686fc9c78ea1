/*
 * Lets the user choose among five interest options and save them to the server. onCreate shows a
 * wait dialog and calls getProfile. getProfile caches profile fields in mPreferences, builds the
 * five rows with their Select flags, sets the static flag strings and the check-all box, and
 * attaches LikeListAdapter. The check-all listener overwrites all five flags and rows. The update
 * button calls updateProfileData, which posts the flags together with about, location and image
 * parts built from ProfileFragment's static paths. The flag strings are the shared state that
 * carries the choices into that request.
 */
package io.successive.app.hushh.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.successive.app.hushh.R;
import io.successive.app.hushh.adapters.LikeListAdapter;
import io.successive.app.hushh.dataModel.Select;
import io.successive.app.hushh.fragments.ProfileFragment;
import io.successive.app.hushh.pojoModel.profile.ProfileResponse;
import io.successive.app.hushh.pojoModel.updateProfile.UpdateResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SelectFilterActivity manages the user's interest filters.
 */
public class SelectFilterActivity extends BaseActivity {

    @BindView(R.id.list_view)
    ListView listView;

    /**
     * Check-all box. Checking it marks every row, and getProfile checks it only when all five
     * loaded flags are set.
     */
    @BindView(R.id.oneRadio)
    CheckBox checkBox;

    /**
     * One Select per row, with the index matching the order of listData. getProfile and
     * updateSelect replace the whole list rather than editing entries.
     */
    ArrayList<Select> selectArrayList;

    /**
     * Stays null until getProfile succeeds, and while it is null the check-all listener does
     * nothing.
     */
    private LikeListAdapter likeAdapter;

    /**
     * Row labels. Empty until the profile loads, so updateSelect would build an empty list before
     * then.
     */
    private List<String> listData = new ArrayList<>();

    /**
     * Multipart parts for the update request, overwritten on every updateProfileData call.
     */
    MultipartBody.Part imageFileBodyProfilePic = null;

    MultipartBody.Part imageFileBody1 = null;

    MultipartBody.Part imageFileBody2 = null;

    MultipartBody.Part imageFileBody3 = null;

    MultipartBody.Part imageFileBody4 = null;

    MultipartBody.Part imageFileBody5 = null;

    /**
     * Interest flags, "1" or "0", sent by updateProfileData in row order. The loaded profile and
     * the check-all listener here assign them, and being static they outlive this activity.
     */
    public static String relationship = "";
    public static String friends = "";
    public static String fun = "";
    public static String conversation = "";
    public static String specified = "";

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        activity = this;
        ButterKnife.bind(this);
        // getProfile hides this dialog on success, failure and missing connection alike.
        AlertDialogs.showWaitDialog(activity);
        getProfile();

        // getProfile calls setChecked before it creates likeAdapter, so the initial check state
        // does not rewrite the loaded flags through this listener.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (likeAdapter != null) {
                    if (isChecked) {
                        // Example: with five labels loaded, updateSelect(true) yields
                        // Select(0,true) through Select(4,true) and stores that list in
                        // selectArrayList.
                        updateSelect(true);
                        relationship = "1";
                        friends = "1";
                        fun = "1";
                        conversation = "1";
                        specified = "1";
                        // The replacement list is handed to the adapter so the rows reflect the
                        // new state.
                        likeAdapter.changeSelection(selectArrayList);
                    } else {
                        updateSelect(false);
                        relationship = "0";
                        friends = "0";
                        fun = "0";
                        conversation = "0";
                        specified = "0";
                        likeAdapter.changeSelection(selectArrayList);
                    }
                }
            }
        });
    }

    // method to update
    @OnClick(R.id.update_button)
    void update() {
        // The dialog is closed in either callback of updateProfileData's request.
        AlertDialogs.showProfileDialog(activity);
        updateProfileData();
    }

    //method to back
    @OnClick(R.id.imgBack)
    void back() {
        finish();
    }

    private ArrayList<Select> updateSelect(boolean flag) {

        // Sized from listData, not from the previous selectArrayList.
        selectArrayList = new ArrayList<Select>();
        for (int i = 0; i < listData.size(); i++) {
            Select select = new Select(i, flag);
            selectArrayList.add(select);
        }
        return selectArrayList;
    }


    private void getProfile() {
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        // Without a connection no request is made, the dialog is hidden, and the list stays empty.
        if (InternetConnection.checkConnection(activity)) {
            Call<ProfileResponse> call = RetroClient.getApiServices().getProfile(CommonUtils.USER_ID(activity), token);
            call.enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response)
                {
                    AlertDialogs.hideWaitDialog(activity);
                    // Only status 1 counts as success. isSuccessful is tested first so an error
                    // response's body is never read, and any other outcome just leaves the list
                    // empty.
                    if (response.isSuccessful() && response.body().getStatus() == 1) {
                        String birthdate = response.body().getMessage().getDob();
                        // profileImage here holds the safe-mode value. String.valueOf turns a null
                        // into the text "null", which the check below stores as "0".
                        String profileImage = String.valueOf(response.body().getMessage().getSafeMode());
                        SharedPreferences.Editor editor = mPreferences.edit();
                        editor.putInt("id", response.body().getMessage().getId());
                        editor.putString("email", response.body().getMessage().getEmail());
                        editor.putString("name", response.body().getMessage().getUserName());
                        editor.putString("city", response.body().getMessage().getCity());
                        editor.putString("country", response.body().getMessage().getCountry());
                        editor.putString("profile_image", response.body().getMessage().getProfileImage());
                        editor.putString("filterPassword", response.body().getMessage().getPasswordpin());
                        editor.putString(HushConstants.INTEREST, response.body().getMessage().getInterest());
                        if (profileImage.equalsIgnoreCase("null")) {
                            editor.putString("safe_mode", "0");
                        } else {
                            editor.putString("safe_mode", profileImage);
                        }
                        editor.putString("about", response.body().getMessage().getAbout());
                        editor.putString("age", CommonUtils.getAgeCalculated(birthdate));
                        // apply updates the in-memory preferences at once and writes them to disk
                        // in the background.
                        editor.apply();

                        // Fill ListView With data
                        listData = new ArrayList<>();
                        // Label order fixes the row index: 0 relationship, 1 friends, 2 fun, 3
                        // conversation, 4 nothing specific. updateProfileData sends f1 to f5 in
                        // this same order.
                        listData.add("Relationship");
                        listData.add("Friends");
                        listData.add("Fun");
                        listData.add("Intelligent conversations");
                        listData.add("Nothing specific");
                        selectArrayList = new ArrayList<>();
                        // Any nonzero value counts as selected, so a server value of 2 marks the
                        // row just as 1 does.
                        if (response.body().getMessage().getRelationship() == 0) {
                            selectArrayList.add(new Select(0, false));
                        } else {
                            selectArrayList.add(new Select(0, true));
                        }
                        if (response.body().getMessage().getFriends() == 0) {
                            selectArrayList.add(new Select(1, false));
                        } else {
                            selectArrayList.add(new Select(1, true));
                        }
                        if (response.body().getMessage().getFun() == 0) {
                            selectArrayList.add(new Select(2, false));
                        } else {
                            selectArrayList.add(new Select(2, true));
                        }
                        if (response.body().getMessage().getIntellegentConversation() == 0) {
                            selectArrayList.add(new Select(3, false));
                        } else {
                            selectArrayList.add(new Select(3, true));
                        }
                        if (response.body().getMessage().getNothingSpecific() == 0) {
                            selectArrayList.add(new Select(4, false));
                        } else {
                            selectArrayList.add(new Select(4, true));
                        }
                        // Flags are rebuilt from the rows, so a stored 2 is sent back later as
                        // "1".
                        relationship = selectArrayList.get(0).getSelected() ? "1" : "0";
                        friends = selectArrayList.get(1).getSelected() ? "1" : "0";
                        fun = selectArrayList.get(2).getSelected() ? "1" : "0";
                        conversation = selectArrayList.get(3).getSelected() ? "1" : "0";
                        specified = selectArrayList.get(4).getSelected() ? "1" : "0";
                        // For example, four selected rows give count 4 and leave check-all
                        // unchecked, while five check it.
                        int count = 0;
                        for (int i = 0; i < selectArrayList.size(); i++) {
                            if (selectArrayList.get(i).getSelected()) {
                                count++;
                            }
                        }
                        if (count == 5) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        // The adapter gets the labels and the Select list, which share index
                        // order.
                        likeAdapter = new LikeListAdapter(listData, activity, selectArrayList);
                        listView.setAdapter(likeAdapter);
                    }
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    AlertDialogs.hideWaitDialog(activity);
                }
            });
        } else {
            AlertDialogs.hideWaitDialog(activity);
        }
    }

    /**
     * update user profile information
     */
    public void updateProfileData() {
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        // Logs the five flags in the order they are sent.
        Log.e("values", relationship + " " + friends + " " + fun + " " + conversation + " " + specified);
        Call<UpdateResponse> call;
        RetroInterface api = RetroClient.getApiServices();
        // Each scalar field travels as its own text/plain part. The user id comes from
        // CommonUtils.USER_ID converted to a string.
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(CommonUtils.USER_ID(activity)));
        RequestBody about = RequestBody.create(MediaType.parse("text/plain"), CommonUtils.USER_ABOUT(activity));
        RequestBody news_feedlatitude = RequestBody.create(MediaType.parse("text/plain"), HushConstants.Latitude);
        RequestBody news_feedlongitude = RequestBody.create(MediaType.parse("text/plain"), HushConstants.Longitude);

        // Profile_image is always sent as an empty part with an empty file name, so this request
        // uploads no profile picture.
        RequestBody profImg = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        imageFileBodyProfilePic = MultipartBody.Part.createFormData("Profile_image", "", profImg);

        // Each of the five slots follows one rule. A non-empty ProfileFragment path sends that
        // file under image, image1 … image4 with its own file name. An empty path sends an empty
        // part in the same field. For example, a non-empty imagePthStr3 goes out as "image2".
        if (!ProfileFragment.imagePthStr1.equals("")) {
            File file1 = new File(ProfileFragment.imagePthStr1);
            RequestBody surveyBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
            imageFileBody1 = MultipartBody.Part.createFormData("image", file1.getName(), surveyBody1);
        } else {
            RequestBody profImg1 = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            imageFileBody1 = MultipartBody.Part.createFormData("image", "", profImg1);
        }

        if (!ProfileFragment.imagePthStr2.equals("")) {
            File file2 = new File(ProfileFragment.imagePthStr2);
            RequestBody surveyBody2 = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
            imageFileBody2 = MultipartBody.Part.createFormData("image1", file2.getName(), surveyBody2);
        } else {
            RequestBody profImg2 = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            imageFileBody2 = MultipartBody.Part.createFormData("image1", "", profImg2);
        }

        if (!ProfileFragment.imagePthStr3.equals("")) {
            File file3 = new File(ProfileFragment.imagePthStr3);
            RequestBody surveyBody3 = RequestBody.create(MediaType.parse("multipart/form-data"), file3);
            imageFileBody3 = MultipartBody.Part.createFormData("image2", file3.getName(), surveyBody3);
        } else {
            RequestBody profImg3 = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            imageFileBody3 = MultipartBody.Part.createFormData("image2", "", profImg3);
        }

        if (!ProfileFragment.imagePthStr4.equals("")) {
            File file4 = new File(ProfileFragment.imagePthStr4);
            RequestBody surveyBody4 = RequestBody.create(MediaType.parse("multipart/form-data"), file4);
            imageFileBody4 = MultipartBody.Part.createFormData("image3", file4.getName(), surveyBody4);
        } else {
            RequestBody profImg4 = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            imageFileBody4 = MultipartBody.Part.createFormData("image3", "", profImg4);
        }

        if (!ProfileFragment.imagePthStr5.equals("")) {
            File file5 = new File(ProfileFragment.imagePthStr5);
            RequestBody surveyBody5 = RequestBody.create(MediaType.parse("multipart/form-data"), file5);
            imageFileBody5 = MultipartBody.Part.createFormData("image4", file5.getName(), surveyBody5);
        } else {
            RequestBody profImg5 = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            imageFileBody5 = MultipartBody.Part.createFormData("image4", "", profImg5);
        }
        // The interest flags go out as text parts f1 to f5 in row order.
        RequestBody f1 = RequestBody.create(MediaType.parse("text/plain"), relationship);
        RequestBody f2 = RequestBody.create(MediaType.parse("text/plain"), friends);
        RequestBody f3 = RequestBody.create(MediaType.parse("text/plain"), fun);
        RequestBody f4 = RequestBody.create(MediaType.parse("text/plain"), conversation);
        RequestBody f5 = RequestBody.create(MediaType.parse("text/plain"), specified);

        // The token is the last argument. enqueue runs the request asynchronously, and Retrofit on
        // Android delivers the callbacks on the main thread.
        call = api.updateProfile(userId, about, imageFileBodyProfilePic, imageFileBody1, imageFileBody2, imageFileBody3, imageFileBody4, imageFileBody5, news_feedlatitude, news_feedlongitude, f1, f2, f3, f4, f5, token);
        call.enqueue(new Callback<UpdateResponse>() {
            @Override
            public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                AlertDialogs.hideDialog(activity);
                // Only a null body shows an error. Any non-null body is accepted without
                // inspection, and a network failure just closes the dialog.
                if (response.body() == null) {
                    showAlert(getResources().getString(R.string.error_occurred));
                }
            }

            @Override
            public void onFailure(Call<UpdateResponse> call, Throwable t) {
                AlertDialogs.hideDialog(activity);
            }
        });
    }
}
