/*
 * Shows a swipeable, full-screen gallery of images in one of two modes, chosen by whether the
 * launching intent carries a "profile" extra. Without that extra, pages come from
 * FriendProfileActivity.friendImages and can only be viewed. With it, pages come from the static
 * listLarge, and an options dialog for the current page lets the user add, replace or delete that
 * page's image. Add and replace go through a permission check, a bottom image picker and then a
 * multipart upload; delete sends the image number. Flags and picked paths pass between this
 * activity, ProfileFragment and UserImagesFragment through their static fields. On success the
 * list entry is changed or removed and the pager is redrawn.
 */
package io.successive.app.hushh.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.eftimoff.viewpagertransformers.RotateDownTransformer;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import gun0912.tedbottompicker.TedBottomPicker;

import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.UserImagesData;
import io.successive.app.hushh.fragments.ProfileFragment;
import io.successive.app.hushh.fragments.UserImagesFragment;
import io.successive.app.hushh.pojoModel.DeleteMatchedResponse;
import io.successive.app.hushh.pojoModel.DeleteProfile;
import io.successive.app.hushh.pojoModel.updateProfile.ChangePicResponse;
import io.successive.app.hushh.pojoModel.updateProfile.UpdateResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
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
 * pagerImages and imgMenu are filled by LargeImageActivity_ViewBinding, which also routes taps on
 * imgMenu to More and taps on imgClose to Back.
 */
@SuppressLint("NewApi")
public class LargeImageActivity extends BaseActivity {

    @BindView(R.id.pagerImages)
    ViewPager pagerImages;
    @BindView(R.id.imgMenu)
    ImageView imgMenu;

    private SlideUserLargeImagesAdap adpater;
    /**
     * Static, so the screen that opens this one can hand over the list. Entries are changed in
     * place here (ImageUrl replaced, entries removed), so the change lands on that same list
     * object.
     */
    public static List<UserImagesData> listLarge;
    private Dialog mDialog;
    /**
     * Page shown first. It is static and is read only in onCreate.
     */
    public static int POS;
    /**
     * Page whose empty slot is being filled. It is set only on the Add path in More, and its value
     * 0 to 4 selects which of the five path and uri fields pickImage fills and which entry
     * updateProfile rewrites.
     */
    public static int UPDATE_POS;
    /**
     * Server ID of the image being replaced, taken from ProfileFragment.userImageID and handed to
     * changeProfile through UserImagesFragment.imageId.
     */
    private int ImageID;
    /**
     * Picked URIs for slots 0 to 4, passed with the matching path to CommonUtils.compress in
     * updateProfile.
     */
    Uri uri1, uri2, uri3, uri4, uri5;
    /**
     * Buttons of the latest dialog built by OptionsDialog; More attaches their listeners.
     */
    Button updateButton, viewButton;
    /**
     * Multipart parts rebuilt on every updateProfile call; a slot with no picked file is sent as a
     * part with an empty file name and an empty body.
     */
    MultipartBody.Part imageFileBodyProfilePic = null;
    MultipartBody.Part imageFileBody1 = null;
    MultipartBody.Part imageFileBody2 = null;
    MultipartBody.Part imageFileBody3 = null;
    MultipartBody.Part imageFileBody4 = null;
    MultipartBody.Part imageFileBody5 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_image);

        activity = this;
        bind();

        // The "profile" extra turns on editing: the menu icon is shown and listLarge is the data.
        if (getIntent().hasExtra("profile")) {
            imgMenu.setVisibility(View.VISIBLE);

            adpater = new SlideUserLargeImagesAdap(activity, listLarge);
            pagerImages.setAdapter(adpater);

            // Both modes use the same rotate-down page animation and open on page POS.
            pagerImages.setPageTransformer(true, new RotateDownTransformer());
            pagerImages.setCurrentItem(POS);
            // Builds the dialog for the starting page so that More has buttons to wire before any
            // swipe happens.
            OptionsDialog(POS);

            // Rebuilds the dialog whenever the pager scrolls or settles, so its labels match the
            // page in view. onPageScrolled fires many times during one swipe, and each call
            // dismisses and replaces the previous dialog.
            pagerImages.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    OptionsDialog(position);
                }

                @Override
                public void onPageSelected(int position) {
                    OptionsDialog(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } else {
            // Friend mode sets no page listener and builds no dialog, so only viewing is offered.
            pagerImages.setAdapter(new SlideFriendLargeImagesAdap(activity, FriendProfileActivity.friendImages));

            pagerImages.setPageTransformer(true, new RotateDownTransformer());
            pagerImages.setCurrentItem(POS);
        }

    }

    /**
     * Builds a fresh dialog for the given page without showing it, after dismissing any earlier
     * one. position must be a valid index into listLarge.
     */
    void OptionsDialog(int position) {
        if (mDialog != null) {
            mDialog.dismiss();
        }

        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_images_action);
        // Sets the dialog's enter and exit animation style and a transparent window background, so
        // only the layout's own shapes are visible.
        mDialog.getWindow().getAttributes().windowAnimations = R.style.alert_dialog_changepass;
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        updateButton = (Button) mDialog.findViewById(R.id.updateButton);
        viewButton = (Button) mDialog.findViewById(R.id.viewButton);

        // An empty ImageUrl marks an empty slot. For an empty slot the update button reads "Add
        // Image" and the second button is hidden; otherwise the second button reads "Delete Image"
        // and the update label stays as the layout defines it.
        if (listLarge.get(position).ImageUrl.equals("")) {
            updateButton.setText("Add Image");
            viewButton.setVisibility(View.GONE);
        } else {
            viewButton.setText("Delete Image");
        }
    }

    /**
     * Shows the prepared dialog and attaches handlers to its buttons. The handlers read the
     * pager's current item when clicked, not the position the dialog was built for.
     */
    @OnClick(R.id.imgMenu)
    void More() {
        if (mDialog != null) {
            mDialog.show();
        }
        // Relies on OptionsDialog having run, as onCreate ensures in profile mode, so that
        // updateButton and viewButton are set.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();

                // For an empty slot, remembers the page in UPDATE_POS and sets AddImage so the
                // picked image goes to updateProfile. For a filled slot, sets UpdateImage and the
                // server image ID so the picked image goes to changeProfile.
                boolean isImageEmpty = listLarge.get(pagerImages.getCurrentItem()).ImageUrl.equals("");
                if (isImageEmpty) {
                    UPDATE_POS = pagerImages.getCurrentItem();
                    ProfileFragment.UpdateImage = false;
                    UserImagesFragment.AddImage = true;
                    pickImage();
                } else {
                    UserImagesFragment.AddImage = false;
                    ProfileFragment.UpdateImage = true;
                    // userImageID is indexed by page and must line up with listLarge; for example,
                    // page 2 uses userImageID.get(2).
                    ImageID = ProfileFragment.userImageID.get(pagerImages.getCurrentItem());
                    UserImagesFragment.imageId = ImageID;
                    pickImage();
                }
            }
        });

        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                int itemPosition = pagerImages.getCurrentItem();
                // The server identifies the image by its ImageNumber, sent as text. position is
                // kept so the entry can be removed locally after success.
                String deleteImage = String.valueOf(listLarge.get(itemPosition).ImageNumber);
                deleteImage(deleteImage, itemPosition);
            }
        });
        mDialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Opens the picker only after camera and storage permissions are granted. The UpdateImage or
     * AddImage flag set in More decides which upload runs. Each choice in More clears the other
     * flag, and a picked image clears its own, so cancelling the picker leaves it set.
     */
    public void pickImage() {
        // Runs only once all three requested permissions are granted; if any is denied, a toast is
        // shown and no picker opens.
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

                new TedBottomPicker.Builder(activity)
                        .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                            @Override
                            public void onImageSelected(Uri uri) {

                                // UpdateImage is checked before AddImage, so if both were set the
                                // replace path would run.
                                if (ProfileFragment.UpdateImage) {
                                    // The URI's path serves both as the upload file and as the new
                                    // ImageUrl after success.
                                    ProfileFragment.ChangePthStr = uri.getPath();
                                    // The progress dialog shown here is closed by the network
                                    // callbacks through AlertDialogs.profileDialog.
                                    AlertDialogs.showProfileDialog(activity);

                                    changeProfile(ProfileFragment.ChangePthStr);
                                    ProfileFragment.UpdateImage = false;
                                } else if (UserImagesFragment.AddImage) {
                                    // Stores the pick in the fields for the chosen slot; for
                                    // example, UPDATE_POS 3 sets imagePthStr4 and uri4. Any value
                                    // outside 0 to 4 clears all five paths instead, and
                                    // updateProfile then sends five empty image parts.
                                    switch (UPDATE_POS) {
                                        case 0:
                                            ProfileFragment.imagePthStr1 = uri.getPath();
                                            uri1 = uri;
                                            break;

                                        case 1:
                                            ProfileFragment.imagePthStr2 = uri.getPath();
                                            uri2 = uri;
                                            break;

                                        case 2:
                                            uri3 = uri;
                                            ProfileFragment.imagePthStr3 = uri.getPath();
                                            break;

                                        case 3:
                                            uri4 = uri;
                                            ProfileFragment.imagePthStr4 = uri.getPath();
                                            break;

                                        case 4:
                                            uri5 = uri;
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

                                    AlertDialogs.showProfileDialog(activity);

                                    updateProfile();

                                    // The flag is cleared right after the upload is queued, not
                                    // when the response arrives.
                                    UserImagesFragment.AddImage = false;
                                }
                            }
                        })
                        .create().show(getSupportFragmentManager());
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                showToast("Permission Denied");
            }

        };
        // Requests camera access and both storage permissions in one check; the denied message is
        // the text the library uses when the user refuses.
        TedPermission.with(activity)
                .setPermissionListener(permissionListener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    /**
     * Sends the whole profile in one multipart call. It includes text parts for the user ID, about
     * text, latitude, longitude and the five SplashActivity values, plus a profile-picture part
     * and five image parts. Only slots whose ProfileFragment path is non-empty carry a compressed
     * file.
     */
    public void updateProfile() {
        String accessToken = SharedpreferenceUtility.getInstance(LargeImageActivity.this).getString("token");
        RetroInterface apiService = RetroClient.getApiServices();

        RequestBody reqUserID = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(CommonUtils.USER_ID(activity)));
        RequestBody reqUserDesc = RequestBody.create(MediaType.parse("text/plain"), CommonUtils.USER_ABOUT(activity));
        RequestBody reqLati = RequestBody.create(MediaType.parse("text/plain"), HushConstants.Latitude);
        RequestBody reqLongi = RequestBody.create(MediaType.parse("text/plain"), HushConstants.Longitude);

        // The profile-picture part is always empty here; this call only fills the numbered image
        // slots.
        imageFileBodyProfilePic = MultipartBody.Part.createFormData("Profile_image", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));

        // Part names run image, image1 … image4 for slots 0 to 4, one below the path field
        // numbers; for example, imagePthStr3 is sent as image2.
        if (!(ProfileFragment.imagePthStr1.equals(""))) {
            // The file returned by CommonUtils.compress, not the picked file itself, is what gets
            // uploaded.
            File file1 = CommonUtils.compress(ProfileFragment.imagePthStr1, uri1);
            imageFileBody1 = MultipartBody.Part.createFormData("image", file1.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file1));
        } else {
            imageFileBody1 = MultipartBody.Part.createFormData("image", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        }
        if (!(ProfileFragment.imagePthStr2.equals(""))) {
            File file2 = CommonUtils.compress(ProfileFragment.imagePthStr2, uri2);
            imageFileBody2 = MultipartBody.Part.createFormData("image1", file2.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file2));
        } else {
            imageFileBody2 = MultipartBody.Part.createFormData("image1", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        }
        if (!(ProfileFragment.imagePthStr3.equals(""))) {
            File file3 = CommonUtils.compress(ProfileFragment.imagePthStr3, uri3);
            imageFileBody3 = MultipartBody.Part.createFormData("image2", file3.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file3));
        } else {
            imageFileBody3 = MultipartBody.Part.createFormData("image2", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        }
        if (!(ProfileFragment.imagePthStr4.equals(""))) {
            File file4 = CommonUtils.compress(ProfileFragment.imagePthStr4, uri4);
            imageFileBody4 = MultipartBody.Part.createFormData("image3", file4.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file4));
        } else {
            imageFileBody4 = MultipartBody.Part.createFormData("image3", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        }
        if (!(ProfileFragment.imagePthStr5.equals(""))) {
            File file5 = CommonUtils.compress(ProfileFragment.imagePthStr5, uri5);
            imageFileBody5 = MultipartBody.Part.createFormData("image4", file5.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file5));
        } else {
            imageFileBody5 = MultipartBody.Part.createFormData("image4", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        }

        // The relationship, friends, fun, conversation and specified values are read from
        // SplashActivity's static fields at the moment of sending.
        RequestBody relationShip = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.relationship);
        RequestBody friendship = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.friends);
        RequestBody fun = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.fun);
        RequestBody conversation = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.conversation);
        RequestBody isNewuser = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.specified);

        Call<UpdateResponse> listCall = apiService.updateProfile(
                reqUserID,
                reqUserDesc,
                imageFileBodyProfilePic,
                imageFileBody1,
                imageFileBody2,
                imageFileBody3,
                imageFileBody4,
                imageFileBody5,
                reqLati,
                reqLongi,
                relationShip,
                friendship,
                fun,
                conversation,
                isNewuser,
                accessToken);

        // Runs the request asynchronously; the UI work in the callbacks depends on Retrofit
        // delivering them on the Android main thread.
        listCall.enqueue(new Callback<UpdateResponse>() {
            @Override
            public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {

                UpdateResponse updateResponse = response.body();

                // Status 1 counts as success. A null body, as for an HTTP error, or any other
                // status shows the generic error and leaves the paths in place.
                if (updateResponse != null && updateResponse.getStatus() == 1) {

                    Log.e("Large Image before", listLarge.toString());

                    // Puts the new local path into the filled slot, so the pager shows the picked
                    // file without refetching; for example, UPDATE_POS 1 gets imagePthStr2.
                    switch (UPDATE_POS) {
                        case 0:
                            listLarge.get(UPDATE_POS).ImageUrl = ProfileFragment.imagePthStr1;
                            break;

                        case 1:
                            listLarge.get(UPDATE_POS).ImageUrl = ProfileFragment.imagePthStr2;
                            break;

                        case 2:
                            listLarge.get(UPDATE_POS).ImageUrl = ProfileFragment.imagePthStr3;
                            break;

                        case 3:
                            listLarge.get(UPDATE_POS).ImageUrl = ProfileFragment.imagePthStr4;
                            break;

                        case 4:
                            listLarge.get(UPDATE_POS).ImageUrl = ProfileFragment.imagePthStr5;
                            break;
                    }


                    Log.e("Large Image after", listLarge.toString());
                    // Every page is rebuilt here because getItemPosition returns POSITION_NONE.
                    adpater.notifyDataSetChanged();
                    pagerImages.invalidate();

                    // Clearing all five paths keeps the next updateProfile call from uploading
                    // this slot again.
                    ProfileFragment.imagePthStr1 = "";
                    ProfileFragment.imagePthStr2 = "";
                    ProfileFragment.imagePthStr3 = "";
                    ProfileFragment.imagePthStr4 = "";
                    ProfileFragment.imagePthStr5 = "";

                    // profileDialog is the dialog opened by showProfileDialog in pickImage before
                    // this request.
                    AlertDialogs.profileDialog.dismiss();
                    AlertDialogs.showSuccessAlert(activity, getResources().getString(R.string.text_success_profile_updated));

                } else {
                    AlertDialogs.profileDialog.dismiss();
                    AlertDialogs.showErrorAlert(activity, getResources().getString(R.string.some_error_occuered));
                }
            }

            @Override
            public void onFailure(Call<UpdateResponse> call, Throwable t) {
                // On a transport failure the same generic error is shown and the picked paths are
                // kept.
                AlertDialogs.profileDialog.dismiss();
                AlertDialogs.showErrorAlert(activity, getResources().getString(R.string.some_error_occuered));
            }
        });

    }

    /**
     * Replaces one existing image by sending the server ID from UserImagesFragment.imageId and the
     * picked file, uncompressed unlike in updateProfile. On status 1 it writes the path into the
     * current page's entry, redraws, shows success and finishes after 500 ms. A transport failure
     * shows the network error text instead of the generic one.
     */
    private void changeProfile(String path) {
        String accessToken = SharedpreferenceUtility.getInstance(LargeImageActivity.this).getString("token");
        RetroInterface apiService = RetroClient.getApiServices();

        Log.e("IDDDDDDD API", "" + UserImagesFragment.imageId);

        RequestBody imageID = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(UserImagesFragment.imageId));
        File fileProfilePic = new File(path);
        MultipartBody.Part imageFileBodyProfilePic = MultipartBody.Part.createFormData("image", fileProfilePic.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), fileProfilePic));


        Call<ChangePicResponse> listCall = apiService.changePicProfile(
                imageID,
                imageFileBodyProfilePic,
                accessToken);

        listCall.enqueue(new Callback<ChangePicResponse>() {
            @Override
            public void onResponse(Call<ChangePicResponse> call, Response<ChangePicResponse> response) {

                ChangePicResponse updateResponse = response.body();

                // On success, clears the picked path and the replace flag so a later pick does not
                // reuse them.
                if (updateResponse != null && updateResponse.getStatus() == 1) {

                    ProfileFragment.ChangePthStr = "";
                    ProfileFragment.UpdateImage = false;
                    Log.e("Large Image before", listLarge.toString());
                    // Uses the pager's current item when the response arrives, so whichever page
                    // is showing then is the one updated.
                    listLarge.get(pagerImages.getCurrentItem()).ImageUrl = path;
                    Log.e("Large Image after", listLarge.toString());
                    adpater.notifyDataSetChanged();
                    pagerImages.invalidate();

                    AlertDialogs.profileDialog.dismiss();
                    AlertDialogs.showSuccessAlert(activity, getResources().getString(R.string.text_success_profile_updated));
                    // The activity closes half a second after the success alert appears.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 500);


                } else {
                    AlertDialogs.profileDialog.dismiss();
                    AlertDialogs.showErrorAlert(activity, getResources().getString(R.string.some_error_occuered));
                }
            }

            @Override
            public void onFailure(Call<ChangePicResponse> call, Throwable t) {
                AlertDialogs.profileDialog.dismiss();

                AlertDialogs.showErrorAlert(activity, getResources().getString(R.string.error_network));
            }
        });

    }

    @OnClick(R.id.imgClose)
    void Back() {
        // The close icon acts like the system back action.
        onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Asks the server to delete the image with the given number for the current user. On status 1
     * it removes the entry at position, redraws, shows a message and finishes after 500 ms. Any
     * other status, a null body or a failure leaves the list unchanged and shows nothing.
     */
    public void deleteImage(String deleteImage, final int position) {
        String accessToken = SharedpreferenceUtility.getInstance(LargeImageActivity.this).getString("token");
        RetroInterface apiService = RetroClient.getApiServices();

        DeleteProfile deleteProfile = new DeleteProfile();
        deleteProfile.setUserId(CommonUtils.USER_ID(activity) + "");
        deleteProfile.setNumber(deleteImage);

        Call<DeleteMatchedResponse> listCall = apiService.deleteProfile(deleteProfile, accessToken);
        listCall.enqueue(new Callback<DeleteMatchedResponse>() {
            @Override
            public void onResponse(Call<DeleteMatchedResponse> call, Response<DeleteMatchedResponse> response) {
                DeleteMatchedResponse deleteMatchedResponse = response.body();
                if (deleteMatchedResponse != null && deleteMatchedResponse.getStatus() == 1) {
                    // Removing an entry shifts the later entries down by one; for example,
                    // removing page 1 of 5 moves the old page 2 to index 1.
                    listLarge.remove(position);
                    adpater.notifyDataSetChanged();

                    showAlert("Image deleted successfully.");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 500);
                }
            }

            @Override
            public void onFailure(Call<DeleteMatchedResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Read-only pager adapter over plain image addresses; each page inflates the full-image layout
     * and has Glide load the address into it.
     */
    public class SlideFriendLargeImagesAdap extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;
        List<String> friendImages;

        public SlideFriendLargeImagesAdap(Context activity, List<String> images) {

            this.mContext = activity;
            this.friendImages = images;
            mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The page count follows the list size at the time of the call.
            return friendImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The root view returned by instantiateItem is also the key object, so a page matches
            // only its own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.customviewpager_fullimg, container, false);

            ImageView image = (ImageView) itemView.findViewById(R.id.image_Background);
            Glide.with(mContext).load(friendImages.get(position)).into(image);

            // On SDK levels above 9, each page build replaces the current thread's StrictMode
            // policy with one that permits every operation.
            if (Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the layout's root to be a RelativeLayout, because instantiateItem
            // returns that root as the page key.
            container.removeView((RelativeLayout) object);

        }
    }

    /**
     * Pager adapter over listLarge entries. It shows each ImageUrl, which after an edit here can
     * be a local file path instead of a server address. It holds the same list object as the
     * activity, so edits show once notifyDataSetChanged is called.
     */
    public class SlideUserLargeImagesAdap extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;
        List<UserImagesData> friendImages;

        public SlideUserLargeImagesAdap(Context activity, List<UserImagesData> images) {

            this.mContext = activity;
            this.friendImages = images;
            mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reads the shared list's current size, so a removed entry drops a page on the next
            // redraw.
            return friendImages.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager discard and rebuild every page on each
            // notifyDataSetChanged; that is how an edited ImageUrl or a removed entry becomes
            // visible.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.customviewpager_fullimg, container, false);

            ImageView image = (ImageView) itemView.findViewById(R.id.image_Background);

            if (friendImages.get(position).ImageUrl.equals("")) {
                Glide.with(mContext).load(friendImages.get(position).ImageUrl).into(image);
            }

            Glide.with(mContext).load(friendImages.get(position).ImageUrl).into(image);

            // Like the friend adapter, this resets the thread's StrictMode policy to permit every
            // operation each time a page is built on SDK levels above 9.
            if (Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Same cast rule as the friend adapter: the layout's root must be a RelativeLayout.
            container.removeView((RelativeLayout) object);

        }
    }
}
