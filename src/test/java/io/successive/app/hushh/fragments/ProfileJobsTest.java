/*
 * Drives the user's own profile tab of the home screen under Robolectric and checks what it shows
 * and that photo, profile-picture and about-text changes reach the server through RetroClient.
 * Each test first logs a user in and keeps the answer in me, which serverProfile and upload read
 * for the id and token, so me must be set before either runs. Server state is prepared directly
 * with API calls (upload, like, deleteProfile). The UI is then driven through openProfile, saved
 * gallery photos and the picker, and results are checked both on screen and by fetching the
 * profile again.
 */
package io.successive.app.hushh.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import app.io.com.sweetalerts.SweetAlertDialog;
import io.successive.app.hushh.HushTestBase;
import io.successive.app.hushh.R;
import io.successive.app.hushh.main.LargeImageActivity;
import io.successive.app.hushh.main.TabUserHomeActivity;
import io.successive.app.hushh.pojoModel.DeleteProfile;
import io.successive.app.hushh.pojoModel.likeUnlike.LikeUnlikeRequest;
import io.successive.app.hushh.pojoModel.login.LoginResponse;
import io.successive.app.hushh.pojoModel.profile.ProfileResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.SharedpreferenceUtility;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 50-54 of the own profile (tab 2 of the home screen). */
public class ProfileJobsTest extends HushTestBase {

    /**
     * Login answer of the current test; each test sets it first, and serverProfile and upload take
     * the user id and token from it.
     */
    private LoginResponse me;
    /**
     * Home screen built by openProfile; started reads the next intent it recorded, and tests drive
     * its lifecycle (pause, resume, destroy) through this controller.
     */
    private ActivityController<TabUserHomeActivity> home;

    /** The home screen with its profile tab opened by the user's tap. */
    private ProfileFragment openProfile() {
        // setup() runs create, start and resume, so the tab bar exists before the tap.
        home = Robolectric.buildActivity(TabUserHomeActivity.class).setup();
        // Tapping the profile tab as a user does is what adds the fragment tagged "profile".
        home.get().findViewById(R.id.rlProfile).performClick();
        FragmentManager fm = home.get().getSupportFragmentManager();
        // The click's fragment transaction may not have run yet, so the tag lookup is retried
        // before the cast; looking it up at once could give null.
        idleUntil(() -> fm.findFragmentByTag("profile") != null);
        return (ProfileFragment) fm.findFragmentByTag("profile");
    }

    /** The screen the last tap on the home screen started, built from its intent. */
    private <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each call to started takes
        // exactly one launch.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // Fails on the class name before building, so a tap that opened a different screen is
        // reported clearly.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the recorded intent lets the new screen read the extras the home screen
        // put in it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The cast below is sound because isInstance has just been checked on the same object.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(ProfileFragment profile, Class<T> type) {
        // Looks through the profile's child fragments and returns the first instance of the
        // requested class; a page that has not been created yet is not found.
        for (Fragment f : profile.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        // Throwing instead of returning null makes a missing page fail with the requested class in
        // the message.
        throw new AssertionError(type + " not shown");
    }

    private static View row(RecyclerView list, int position) {
        // A list without an adapter has no rows to bind, so the adapter is awaited first.
        idleUntil(() -> list.getAdapter() != null);
        // The list is never given a size by a window here, so it is measured and laid out by hand;
        // the size must be large enough for the requested position to be bound, or
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A photo saved to the device's gallery (what the picker lists), with the app's permissions granted. */
    private static void galleryPhoto(String name) throws Exception {
        // Permissions are granted up front so the app's picker does not stop at a permission
        // request.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting into MediaStore makes the photo appear to image queries; the new row's Uri is
        // then queried for its DATA column to learn the file path to write.
        Uri photo = context().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Cursor file = context().getContentResolver().query(photo, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // The cursor starts before its first row, so moveToFirst is needed before getString.
        file.moveToFirst();
        File path = new File(file.getString(0));
        file.close();
        // The folder may not exist yet, so it is created before the file is written.
        path.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            // Writes a real 8 by 8 JPEG so that code decoding the picked file gets a valid image;
            // try-with-resources closes the stream.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The user taps the first photo of the picker that the screen opened. */
    private static void pickFromPicker(FragmentManager fm) {
        // The picker fragment exists before its view is created, and row needs that view, so both
        // are awaited.
        idleUntil(() -> fm.findFragmentByTag("TedBottomPicker") != null && fm.findFragmentByTag("TedBottomPicker").getView() != null);
        // The picker's view is used as its list, and its row at position 0 is clicked.
        row((RecyclerView) fm.findFragmentByTag("TedBottomPicker").getView(), 0).performClick();
    }

    private static String latestAlert() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Gives the content text only when the newest dialog is this library's SweetAlertDialog;
        // any other dialog or none gives null, which never equals an expected message, so waits on
        // it keep going.
        return latest instanceof SweetAlertDialog ? ((SweetAlertDialog) latest).getContentText() : null;
    }

    private ProfileResponse serverProfile() {
        try {
            // execute() makes the request synchronously, so each poll of a wait sees the server
            // state at that moment.
            return RetroClient.getApiServices().getProfile(me.getMessage().getId(), me.getToken()).execute().body();
        } catch (java.io.IOException e) {
            // The IOException is rethrown unchecked so the method can be called from lambdas.
            throw new RuntimeException(e);
        }
    }

    private static void like(LoginResponse from, LoginResponse to) throws Exception {
        LikeUnlikeRequest like = new LikeUnlikeRequest();
        like.setUserId(from.getMessage().getId());
        like.setOtherUserId(to.getMessage().getId());
        // Status "0" is sent as given; the response is not checked, so a refused like only shows
        // in the later likes assertions.
        like.setStatus("0");
        RetroClient.getApiServices().Like(like, from.getToken()).execute();
    }

    /** The user's own about text and photos in the given slots, put on the server as the app's upload does. */
    private void upload(String about, String... slots) throws Exception {
        MediaType text = MediaType.parse("text/plain");
        MultipartBody.Part[] parts = new MultipartBody.Part[5];
        // Always builds five image parts; a slot named in slots gets a file name and a non-empty
        // body, any other slot an empty name and body. Example: upload("", "image", "image1")
        // sends files in parts[0] and parts[1] and empty parts[2] to parts[4].
        for (int i = 0; i < 5; i++) {
            // Slot 0 is named "image" and slots 1 to 4 are "image1" to "image4".
            String slot = i == 0 ? "image" : "image" + i;
            boolean photo = java.util.Arrays.asList(slots).contains(slot);
            parts[i] = MultipartBody.Part.createFormData(slot, photo ? slot + ".jpg" : "", RequestBody.create(text, photo ? "jpeg" : ""));
        }
        // Arguments follow updateProfile's parameter order: user id, about text, an empty
        // Profile_image part, the five slots, fixed "0.0" and "0" fields, and the token last.
        RetroClient.getApiServices().updateProfile(RequestBody.create(text, "" + me.getMessage().getId()),
                RequestBody.create(text, about), MultipartBody.Part.createFormData("Profile_image", "", RequestBody.create(text, "")),
                parts[0], parts[1], parts[2], parts[3], parts[4], RequestBody.create(text, "0.0"), RequestBody.create(text, "0.0"),
                RequestBody.create(text, "0"), RequestBody.create(text, "0"), RequestBody.create(text, "0"), RequestBody.create(text, "0"),
                RequestBody.create(text, "0"), me.getToken()).execute();
    }

    @Test
    public void profileShowsNameLikesPhotosAboutAndLikers() throws Exception {
        me = loggedInUser("Pia");
        // The photo in slot 0, the about text and one like are put on the server before the tab
        // opens, so its first load shows them.
        upload("Hiking and tea", "image");
        like(newUser("Rob"), me);
        ProfileFragment profile = openProfile();
        // The likes text changes only once the profile answer has arrived, so waiting for it makes
        // the following assertions see the loaded profile.
        idleUntil(() -> profile.likesCountsTextView.getText().toString().equals("1 LIKES"));
        // The expected header joins the name, the age CommonUtils computes from that birth date,
        // and the place.
        assertEquals("Pia," + CommonUtils.getAgeCalculated("1995-01-01") + " Pune,India", profile.usernameTV.getText().toString());
        assertEquals(View.VISIBLE, profile.seenCountTV.getVisibility());
        assertEquals("1", profile.seenCountTV.getText().toString());
        assertEquals("", profile.countLikesTV.getText().toString());
        RecyclerView grid = profile.userImagesFragment.recyclerView;
        // Slot 0 shows the uploaded photo and slot 1 the add button, in a grid of five cells, one
        // per slot.
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.profiles).getVisibility());
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.rlPlus).getVisibility());
        assertEquals(5, grid.getAdapter().getItemCount());
        // The about page fills in its text separately, so that text is awaited on its own.
        idleUntil(() -> page(profile, AboutFragment.class).aboutTV.getText().toString().equals("Hiking and tea"));

        // Switching to page 2 brings up the likes list, whose first row must be the one liker.
        profile.viewpager.setCurrentItem(2);
        assertEquals(View.VISIBLE, profile.likesCountsTextView.getVisibility());
        TextView liker = row(page(profile, LikesFragment.class).recyclerView, 0).findViewById(R.id.titleTV);
        // startsWith is used because the row title has more text after the name.
        assertTrue(liker.getText().toString().startsWith("Rob "));

        // The stored picture comes from a server that answers after 10 s; coming back to the screen does not wait for it.
        context().getSharedPreferences("io.com.app.hushh", Context.MODE_PRIVATE).edit()
                .putString("profile_image", slowServer(10000, "404 Not Found", new byte[0]) + "/pia.jpg").commit();
        // With the stored picture served only after 10000 ms, a resume that fetched it on the main
        // thread would take at least that long, so a shorter round trip shows it does not wait.
        long back = System.currentTimeMillis();
        home.pause().resume();
        assertTrue(System.currentTimeMillis() - back < 10000);
    }

    @Test
    public void changingTheProfilePictureUploadsIt() throws Exception {
        me = loggedInUser("Pia");
        ProfileFragment profile = openProfile();
        galleryPhoto("me.jpg");
        // Tapping the picture opens the picker on the activity's fragment manager, which is why
        // profile.getFragmentManager() is searched.
        profile.profilepicIV.performClick();
        pickFromPicker(profile.getFragmentManager());
        // The upload is judged on the server: the loop goes on while the stored profile image
        // still ends in "/img/user/".
        idleUntil(() -> !serverProfile().getMessage().getProfileImage().endsWith("/img/user/"));
        idleUntil(() -> context().getString(R.string.text_success_profile_updated).equals(latestAlert()));

        // A refused upload closes the progress dialog and says so.
        SharedpreferenceUtility.getInstance(context()).putString("token", "expired");
        profile.profilepicIV.performClick();
        pickFromPicker(profile.getFragmentManager());
        idleUntil(() -> context().getString(R.string.some_error_occuered).equals(latestAlert()));
        // profileDialog is the progress dialog shown during the upload; it must be closed once the
        // error is shown.
        assertFalse(AlertDialogs.profileDialog.isShowing());

        // The screen left before the answer: nothing is shown on it.
        SharedpreferenceUtility.getInstance(context()).putString("token", me.getToken());
        profile.profilepicIV.performClick();
        pickFromPicker(profile.getFragmentManager());
        home.pause().stop().destroy();
        // Running the pending work after destroy lets the late answer arrive with no screen; the
        // test passes if nothing throws.
        settle();
    }

    @Test
    public void addingAPhotoAfterADeleteFillsTheEmptySlot() throws Exception {
        me = loggedInUser("Pia");
        upload("", "image", "image1");
        DeleteProfile first = new DeleteProfile();
        first.setUserId("" + me.getMessage().getId());
        first.setNumber("1");
        // Deleting number "1" after uploading two photos leaves a gap, which the grid shows as an
        // add button at position 1.
        RetroClient.getApiServices().deleteProfile(first, me.getToken()).execute();
        ProfileFragment profile = openProfile();
        RecyclerView grid = profile.userImagesFragment.recyclerView;
        galleryPhoto("slot.jpg");
        row(grid, 1).findViewById(R.id.rlPlus).performClick();
        // The picker opens on the grid fragment's manager here, since the add button belongs to
        // that fragment.
        pickFromPicker(profile.userImagesFragment.getFragmentManager());
        idleUntil(() -> context().getString(R.string.text_success_profile_updated).equals(latestAlert()));
        // Two images again shows the photo filled the gap instead of being added as a third.
        assertEquals(2, serverProfile().getImagename().size());
        // The grid reloads after the upload, so the photo cell at position 1 is awaited.
        idleUntil(() -> row(grid, 1).findViewById(R.id.profiles).getVisibility() == View.VISIBLE);
    }

    @Test
    public void ownPhotoCanBeReplacedAndDeleted() throws Exception {
        me = loggedInUser("Pia");
        upload("", "image");
        // Image name before the change; the wait below ends once the server reports a different
        // one.
        String before = serverProfile().getImagename().get(0).getImagename();
        ProfileFragment profile = openProfile();
        row(profile.userImagesFragment.recyclerView, 0).findViewById(R.id.profiles).performClick();
        // Tapping the photo starts the large image screen, which is built here from the recorded
        // intent.
        LargeImageActivity large = started(LargeImageActivity.class);
        galleryPhoto("new.jpg");
        large.findViewById(R.id.imgMenu).performClick();
        // The menu opens a dialog whose update button starts the picker on the large screen's own
        // fragment manager.
        ShadowDialog.getLatestDialog().findViewById(R.id.updateButton).performClick();
        pickFromPicker(large.getSupportFragmentManager());
        idleUntil(() -> !before.equals(serverProfile().getImagename().get(0).getImagename()));
        // Runs the main looper 500 ms ahead so work posted with a delay after the success, such as
        // closing the screen, has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(large.isFinishing());

        // A fresh large screen is opened directly with the "profile" extra set to "yes" for the
        // delete step.
        large = Robolectric.buildActivity(LargeImageActivity.class, new Intent().putExtra("profile", "yes")).setup().get();
        large.findViewById(R.id.imgMenu).performClick();
        // The button with id viewButton is the one that deletes here, as the server's count of
        // zero afterwards shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.viewButton).performClick();
        idleUntil(() -> "Image deleted successfully.".equals(latestAlert()));
        assertEquals(0, serverProfile().getImagename().size());
    }

    @Test
    public void editedAboutIsSavedAndShown() throws Exception {
        me = loggedInUser("Pia");
        upload("Tea");
        // The about page is taken from the children of the fragment openProfile returns.
        AboutFragment about = page(openProfile(), AboutFragment.class);
        idleUntil(() -> about.aboutTV.getText().toString().equals("Tea"));
        about.editIV.performClick();
        AboutMeActivity edit = started(AboutMeActivity.class);
        // The edit screen is built from the tap's intent and must start with the current about
        // text.
        assertEquals("Tea", ((EditText) edit.findViewById(R.id.aboutED)).getText().toString());
        ((EditText) edit.findViewById(R.id.aboutED)).setText("Tea and hiking");
        edit.findViewById(R.id.doneIV).performClick();
        // The server is checked only after the edit screen has begun finishing.
        idleUntil(edit::isFinishing);
        assertEquals("Tea and hiking", serverProfile().getMessage().getAbout());
        // The same about fragment is read after a pause and resume of the home screen, which must
        // bring in the saved text.
        home.pause().resume();
        idleUntil(() -> about.aboutTV.getText().toString().equals("Tea and hiking"));
    }
}
