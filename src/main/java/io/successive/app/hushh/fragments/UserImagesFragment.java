/*
 * Uploads the user's profile images chosen from a bottom-sheet picker. pickImage asks for camera
 * and storage permissions, shows the picker, and on selection follows one or both of two paths
 * controlled by static flags. With AddImage set, it writes the picked path into one of
 * ProfileFragment's five pending image paths and calls updateProfile, which sends the whole
 * profile as a multipart request. With ProfileFragment.UpdateImage set, it calls changeProfile,
 * which replaces the single image identified by imageId. Both requests expect
 * AlertDialogs.profileDialog to be showing and dismiss it in their callbacks; on success they show
 * an alert and broadcast "profileReceive".
 */
package io.successive.app.hushh.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.wang.avi.AVLoadingIndicatorView;

import gun0912.tedbottompicker.TedBottomPicker;

import io.successive.app.hushh.R;
import io.successive.app.hushh.main.SplashActivity;
import io.successive.app.hushh.pojoModel.updateProfile.ChangePicResponse;
import io.successive.app.hushh.pojoModel.updateProfile.UpdateResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.BaseFragment;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * NewApi lint is suppressed for the whole class, so API-level warnings are not reported for any
 * call in it.
 */
@SuppressLint("NewApi")
public class UserImagesFragment extends BaseFragment  {

    View view;
    @BindView(R.id.imagesrecycler_view)
    RecyclerView recyclerView;
    /**
     * When true, the next picked image is added through updateProfile; the selection listener
     * resets it to false after starting that request.
     */
    public static boolean AddImage;
    /**
     * Image id sent by changeProfile as its text field; it must be set before an UpdateImage pick,
     * since changeProfile reads it when building the request.
     */
    public static int imageId;
    public static int userImageID;
    @BindView(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;
    @BindView(R.id.lnProfileFragment)
    LinearLayout lnProfileFragment;

    /**
     * Request parts rebuilt on every updateProfile call; each call overwrites all six before they
     * are sent.
     */
    MultipartBody.Part imageFileBodyProfilePic = null;
    MultipartBody.Part imageFileBody1 = null;
    MultipartBody.Part imageFileBody2 = null;
    MultipartBody.Part imageFileBody3 = null;
    MultipartBody.Part imageFileBody4 = null;
    MultipartBody.Part imageFileBody5 = null;

    public UserImagesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_images, container, false);
        // Binds the @BindView fields to the inflated rootView; they are null until this runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes true for APP_WORKING_IN_BACKGROUND while resumed, and onPause writes false before
        // calling super; apply saves asynchronously.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, true);
        editor.apply();
    }

    @Override
    public void onPause() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, false);
        editor.apply();
        super.onPause();
    }


    /**
     * Builds and enqueues the full profile update. Text parts come from the stored user id and
     * about text, the HushConstants coordinates and the five SplashActivity status values, and the
     * token is read from shared preferences under "token". The call is asynchronous, so this
     * method returns before any result and the callbacks run later on.
     */
    public void updateProfile() {

        String tokenStr = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        final RetroInterface apiService =
                RetroClient.getApiServices();
        RequestBody requestuser_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(CommonUtils.USER_ID(getActivity())));
        RequestBody caption = RequestBody.create(MediaType.parse("text/plain"), CommonUtils.USER_ABOUT(getActivity()));
        RequestBody find_me_latitude = RequestBody.create(MediaType.parse("text/plain"), HushConstants.Latitude);
        RequestBody find_me_longitude = RequestBody.create(MediaType.parse("text/plain"), HushConstants.Longitude);

        // Profile_image is always sent as an empty part with an empty filename, so this request
        // carries no main-picture file.
        imageFileBodyProfilePic = MultipartBody.Part.createFormData("Profile_image", "",
                RequestBody.create(MediaType.parse("multipart/form-data"), ""));

        // Each of the five slots goes out as a file part when its pending path is non-empty and as
        // an empty part otherwise, so the server always receives all five field names. For
        // example, if only imagePthStr3 is set, image2 carries that file while image, image1,
        // image3 and image4 are empty. A null path would throw NullPointerException here.
        if (!ProfileFragment.imagePthStr1.equals("")) {
            // OkHttp reads the File when it writes the request body, so the file must still exist
            // when the request is sent, not only now.
            File imagePth1 = new File(ProfileFragment.imagePthStr1);
            imageFileBody1 = MultipartBody.Part.createFormData("image", imagePth1.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), imagePth1));
        } else {
            imageFileBody1 = MultipartBody.Part.createFormData("image", "",
                    RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        }

        if (!ProfileFragment.imagePthStr2.equals("")) {
            File imagePth2 = new File(ProfileFragment.imagePthStr2);
            imageFileBody2 = MultipartBody.Part.createFormData("image1", imagePth2.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), imagePth2));
        } else {
            imageFileBody2 = MultipartBody.Part.createFormData("image1", "",
                    RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        }

        if (!ProfileFragment.imagePthStr3.equals("")) {
            File imagePth3 = new File(ProfileFragment.imagePthStr3);
            imageFileBody3 = MultipartBody.Part.createFormData("image2", imagePth3.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), imagePth3));
        } else {
            imageFileBody3 = MultipartBody.Part.createFormData("image2", "",
                    RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        }

        if (!ProfileFragment.imagePthStr4.equals("")) {
            File imagePth4 = new File(ProfileFragment.imagePthStr4);
            imageFileBody4 = MultipartBody.Part.createFormData("image3", imagePth4.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), imagePth4));
        } else {
            imageFileBody4 = MultipartBody.Part.createFormData("image3", "",
                    RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        }

        if (!ProfileFragment.imagePthStr5.equals("")) {
            File imagePth5 = new File(ProfileFragment.imagePthStr5);
            imageFileBody5 = MultipartBody.Part.createFormData("image4", imagePth5.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), imagePth5));
        } else {
            imageFileBody5 = MultipartBody.Part.createFormData("image4", "",
                    RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        }

        // The status values are read from the SplashActivity statics at call time.
        RequestBody tbl_status = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.relationship);
        RequestBody tbl_status_FriendShip = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.friends);
        RequestBody tbl_status_fun = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.fun);
        RequestBody tbl_status_cons = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.conversation);
        RequestBody tbl_status_specified_person = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.specified);
        apiService.updateProfile(requestuser_id, caption, imageFileBodyProfilePic,
                imageFileBody1, imageFileBody2, imageFileBody3, imageFileBody4, imageFileBody5,
                find_me_latitude, find_me_longitude,
                tbl_status, tbl_status_FriendShip, tbl_status_fun, tbl_status_cons, tbl_status_specified_person, tokenStr)
                .enqueue(new Callback<UpdateResponse>() {
                    @Override
                    public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {

                        // On status 1 all five pending paths are cleared, so the next update does
                        // not resend them. The dialog opened by pickImage is then closed and
                        // "profileReceive" is broadcast while the fragment is attached.
                        if (response.body() != null && response.body().getStatus() == 1) {

                            ProfileFragment.imagePthStr1 = "";
                            ProfileFragment.imagePthStr2 = "";
                            ProfileFragment.imagePthStr3 = "";
                            ProfileFragment.imagePthStr4 = "";
                            ProfileFragment.imagePthStr5 = "";
                            // Dismissed before the attached check, so a successful response closes
                            // the dialog even if the fragment has since left its activity.
                            AlertDialogs.profileDialog.dismiss();
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(new Intent("profileReceive"));
                                AlertDialogs.showSuccessAlert(getActivity(), getResources().
                                        getString(R.string.text_success_profile_updated));
                            }
                        } else if (getActivity() != null) {
                            AlertDialogs.profileDialog.dismiss();
                            AlertDialogs.showErrorAlert(getActivity(),
                                    getResources().getString(R.string.some_error_occuered));
                        }
                    }

                    // Network or conversion failures land here and show the same generic error as
                    // a rejected update.
                    @Override
                    public void onFailure(Call<UpdateResponse> call, Throwable t) {
                        if (getActivity() != null) {
                            AlertDialogs.profileDialog.dismiss();
                            AlertDialogs.showErrorAlert(getActivity(),
                                    getResources().getString(R.string.some_error_occuered));

                        }
                    }
                });

    }

    /**
     * Replaces one stored image by sending imageId as text and newPic as the file part named
     * image. On status 1 it clears the pending change path and the UpdateImage flag. Unlike
     * updateProfile, a transport failure shows the network error string.
     */
    private void changeProfile(String newPic) {
        String tokenStr = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        final RetroInterface apiService =
                RetroClient.getApiServices();

        // imageId is read now, so changing it after this point does not affect this request.
        RequestBody requestImageID = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(imageId));
        Log.e("IDDDDDDD API", "" + imageId);
        File file = new File(newPic);
        MultipartBody.Part imageFileBody = MultipartBody.Part.createFormData("image", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));

        // On success the alert is shown before profileReceive is broadcast, the reverse of
        // updateProfile's order.
        apiService.changePicProfile(requestImageID, imageFileBody, tokenStr).enqueue(new Callback<ChangePicResponse>() {
            @Override
            public void onResponse(Call<ChangePicResponse> call, Response<ChangePicResponse> response) {

                if (response.body() != null && response.body().getStatus() == 1) {
                    ProfileFragment.ChangePthStr = "";
                    ProfileFragment.UpdateImage = false;
                    AlertDialogs.profileDialog.dismiss();
                    if (getActivity() != null) {
                        AlertDialogs.showSuccessAlert(getActivity(), getResources().
                                getString(R.string.text_success_profile_updated));
                        getActivity().sendBroadcast(new Intent("profileReceive"));
                    }
                } else if (getActivity() != null) {
                    AlertDialogs.profileDialog.dismiss();
                    AlertDialogs.showErrorAlert(getActivity(),
                            getResources().getString(R.string.some_error_occuered));
                }

            }

            @Override
            public void onFailure(Call<ChangePicResponse> call, Throwable t) {
                if (getActivity() != null) {
                    AlertDialogs.profileDialog.dismiss();
                    AlertDialogs.showErrorAlert(getActivity(),
                            getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * POS chooses which pending slot receives the image when AddImage is set: 0 to 4 map to
     * imagePthStr1 to imagePthStr5. Any other value clears all five, so updateProfile then sends
     * every slot empty. POS is ignored on the UpdateImage path.
     */
    public void pickImage(final int POS) {
        {
            // This listener runs after TedPermission has checked the camera and both storage
            // permissions; the picker opens only from the granted callback.
            PermissionListener permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {



                    TedBottomPicker.OnImageSelectedListener listener = new TedBottomPicker.OnImageSelectedListener() {

                        @Override
                        public void onImageSelected(Uri uri) {

                            // AddImage is checked before UpdateImage and neither branch excludes
                            // the other, so when both flags are set one pick starts both requests
                            // with the same path.
                            if (AddImage) {
                                switch (POS) {
                                    case 0:
                                        // The URI's path is used directly as the file path that
                                        // updateProfile uploads.
                                        ProfileFragment.imagePthStr1 = uri.getPath();
                                        break;
                                    case 1:
                                        ProfileFragment.imagePthStr2 = uri.getPath();
                                        break;
                                    case 2:
                                        ProfileFragment.imagePthStr3 = uri.getPath();
                                        break;
                                    case 3:
                                        ProfileFragment.imagePthStr4 = uri.getPath();
                                        break;
                                    case 4:
                                        ProfileFragment.imagePthStr5 = uri.getPath();
                                        break;
                                    default:
                                        ProfileFragment.imagePthStr1 = "";
                                        ProfileFragment.imagePthStr2 = "";
                                        ProfileFragment.imagePthStr3 = "";
                                        ProfileFragment.imagePthStr4 = "";
                                        ProfileFragment.imagePthStr5 = "";
                                        break;
                                }
                                // Shown before the request starts because both callbacks dismiss
                                // AlertDialogs.profileDialog.
                                AlertDialogs.showProfileDialog(getActivity());
                                UserImagesFragment.this.updateProfile();
                                // Reset once the request has been enqueued, before it completes,
                                // so a later pick takes this branch only if AddImage is set again.
                                AddImage = false;
                            }
                            if (ProfileFragment.UpdateImage) {
                                ProfileFragment.ChangePthStr = uri.getPath();
                                AlertDialogs.showProfileDialog(getActivity());
                                UserImagesFragment.this.changeProfile(ProfileFragment.ChangePthStr);
                                ProfileFragment.UpdateImage = false;
                            }
                        }
                    };
                    TedBottomPicker tedBottomPicker = new TedBottomPicker.Builder(getActivity())
                            .setOnImageSelectedListener(listener)
                            .create();

                    // Shown through this fragment's getFragmentManager, the manager it is attached
                    // to.
                    tedBottomPicker.show(getFragmentManager());
                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    // Denial only shows a toast; the pending paths and flags keep their values.
                    showToast("Permission Denied");
                }
            };
            // The denied message is shown by TedPermission when any of the three requested
            // permissions is refused.
            TedPermission.with(getActivity())
                    .setPermissionListener(permissionlistener)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check();
        }
    }
}
