/*
 * Robolectric tests for the user's own match media screen: uploading photos and videos, viewing
 * and deleting them, the distance and age bars, the "looking for" choices and the gender interest.
 * Tests seed a match profile with withMedia through the REST client. They drive screens started
 * from captured intents, using start() and next(), and read the stored profile back with
 * profile(). The media-picking and preference values live in static Utils fields, which
 * freshMedia() resets before each test so that no test inherits another's choices. MediaProvider
 * stands in for the phone's media store so the photo editor can insert and query pictures.
 */
package io.successive.app.hushh.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.successive.app.hushh.HushTestBase;
import io.successive.app.hushh.R;
import io.successive.app.hushh.Utils;
import io.successive.app.hushh.fragments.CameraFragment;
import io.successive.app.hushh.pojoModel.MatchUserModel;
import io.successive.app.hushh.pojoModel.getMatchedProfileList;
import io.successive.app.hushh.pojoModel.profile.ProfileMessage;
import io.successive.app.hushh.settingsActivities.MoreSetting;
import io.successive.app.hushh.pojoModel.login.LoginResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.HushConstants;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 13-17: the user's own match media, their upload, and the match preferences. */
public class MatchMediaJobsTest extends HushTestBase {

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** The user's matching profile as uploaded through the app's REST client (names ending .mp4 are videos). */
    private static LoginResponse withMedia(LoginResponse u, String... media) throws Exception {
        // Takes up to four media names, each becoming one part named "image", "image1", "image2"
        // or "image3" with the name itself as the body. For ("m.jpg", "m.mp4") the types are {"1",
        // "2", "", ""}, where 2 marks a video and empty slots keep "".
        MultipartBody.Part[] parts = new MultipartBody.Part[4];
        String[] types = {"", "", "", ""};
        for (int i = 0; i < media.length; i++) {
            parts[i] = MultipartBody.Part.createFormData(i == 0 ? "image" : "image" + i, media[i],
                    RequestBody.create(MediaType.parse("multipart/form-data"), media[i]));
            types[i] = media[i].endsWith(".mp4") ? "2" : "1";
        }
        // Sends distance 5 and ages 18 to 60, which is why screens opened after this show "5 km"
        // and the saved start age stays "18".
        RetroClient.getApiServices().addMatchProfile(text("" + u.getMessage().getId()), text("5"), text("18"), text("60"),
                text(types[0]), text(types[1]), text(types[2]), text(types[3]), parts[0], parts[1], parts[2], parts[3],
                null, null, null, null, text("0"), text("both"), u.getToken()).execute();
        return u;
    }

    private static getMatchedProfileList.Message profile(LoginResponse u) throws Exception {
        // The stored match profile is the first entry of the message list.
        return RetroClient.getApiServices().getMatchedProfile(u.getMessage().getId(), u.getToken()).execute().body()
                .getMessage().get(0);
    }

    /** Taps a view, then lets ButterKnife's re-enabling message and the answers run. */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs the full create, start, resume and visible lifecycle before the activity is
        // returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen started (the queue is the app's; permission requests are passed over). */
    private static Intent next(Activity from) {
        // Intents without a component, such as permission requests, are taken off the queue and
        // dropped; the wait ends once an explicit screen intent is at the head.
        idleUntil(() -> {
            Intent started = shadowOf(from).peekNextStartedActivity();
            if (started != null && started.getComponent() == null) shadowOf(from).getNextStartedActivity();
            return started != null && started.getComponent() != null;
        });
        // The wait only peeks at the queue, so this call removes the intent, and the next call to
        // next() sees the one after it.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The match-media screen, once the user's profile (if any) has loaded. */
    private static AddImagesActivity addImages(Intent intent, String km) {
        AddImagesActivity screen = start(AddImagesActivity.class, intent);
        // The km label reflects the loaded profile ("0 km" when there is none), so matching it
        // means the profile answer has been applied.
        idleUntil(() -> screen.km_TextView.getText().toString().equals(km));
        return screen;
    }

    /** A finger put down on the view at x, moved along to x and lifted there. */
    private static void touch(View view, float x) {
        // All three events use the same x, halfway down the view, so the bar sees a press and a
        // release at one spot.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getHeight() / 2f, 0));
        }
    }

    /** Where a seekbar of 0..100 (thumbs of radius 10 dp) has value v. */
    private static float at(View bar, int v) {
        // Converts the 10 dp radius to pixels and maps v linearly between the two inset ends. For
        // example, width 1000 px at density 2 gives r = 20, and v = 30 lands at 20 + 960 × 0.3 =
        // 308.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        return r + (bar.getWidth() - 2 * r) * v / 100f;
    }

    /** A fresh start of the app: no media picked for an upload yet, the default preferences. */
    @Before
    public void freshMedia() {
        // These fields are static, so without this reset they would carry one test's picks and
        // preferences into the next.
        Utils.imageString1 = Utils.imageString2 = Utils.imageString3 = Utils.imageString4 = "";
        Utils.type = Utils.type1 = Utils.type2 = Utils.type3 = "";
        Utils.distance = "1";
        Utils.start_age = "16";
        Utils.end_age = "50";
        Utils.interest = HushConstants.INTEREST_BOTH;
    }

    private static void confirm() {
        // The cast expects the latest dialog to be this library's SweetAlertDialog; any other
        // dialog would throw ClassCastException.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    /** The phone's media store as far as the photo editor uses it: it keeps one file per inserted picture. */
    public static class MediaProvider extends ContentProvider {
        private File file(Uri uri) {
            // Each inserted item id maps to its own media<id>.jpg in the cache directory.
            return new File(getContext().getCacheDir(), "media" + ContentUris.parseId(uri) + ".jpg");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // System.nanoTime() gives each insert a different id, so pictures saved one after
            // another do not share a file.
            Uri item = ContentUris.withAppendedId(uri, System.nanoTime());
            // Registering a supplier makes openOutputStream on the new uri write into that item's
            // file through Robolectric's content resolver.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
                try {
                    return new FileOutputStream(file(item));
                } catch (IOException e) {
                    // The supplier cannot throw checked exceptions, so an IOException is wrapped.
                    throw new UncheckedIOException(e);
                }
            });
            return item;
        }


        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Whatever the projection or selection, the cursor has one row whose DATA column is
            // the item's file path, which is what the editor reads back.
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates report one changed row, while deletes report none.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    /** The photo taken for the slot through the camera screen and sent from the editor; the screen it returns to. */
    private static Intent upload(AddImagesActivity screen, View slot, File photo) {
        click(slot);
        WhatsappCameraActivity camera = start(WhatsappCameraActivity.class, next(screen));
        // Clicking the camera screen's image view starts a picker, whose result is fed back next
        // as the photo's file uri.
        click(camera.imgImageDisplay);
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        StoryEditImageActivity editor = start(StoryEditImageActivity.class, next(camera));
        // The camera screen finishes after handing the photo to the editor.
        assertTrue(camera.isFinishing());
        // Lets the editor finish loading the photo before the send button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        click(editor.findViewById(R.id.button_send));
        // Sending asks for confirmation, and only after confirming does the editor start the match
        // media screen again.
        confirm();
        Intent back = next(editor);
        assertEquals(AddImagesActivity.class.getName(), back.getComponent().getClassName());
        return back;
    }

    @Test
    public void uploadPhotoFromTheCameraScreenAddsIt() throws Exception {
        LoginResponse max = loggedInUser("Max");
        // Registering under MediaStore's authority routes the editor's media-store inserts and
        // queries to MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ConfigurationInfo gl = new ConfigurationInfo();
        // 0x20000 is how ConfigurationInfo encodes OpenGL ES 2.0, so code that checks the device's
        // GL version finds 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        File photo = new File(context().getCacheDir(), "photo.jpg");
        // A real 40×30 JPEG file, so code decoding the picked photo gets a bitmap.
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, new java.io.FileOutputStream(photo));

        AddImagesActivity screen = addImages(null, "0 km");
        Intent back = upload(screen, screen.imageView1, photo);
        getMatchedProfileList.Message saved = profile(max);
        assertEquals("1", saved.getType());
        // The upload carried the reset default distance of "1", so the reopened screen shows "1
        // km".
        AddImagesActivity shown = addImages(back, "1 km");
        click(shown.imageView1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete_layout));

        // the photo deleted stays deleted when the next one goes to slot 2
        AddImagesActivity emptied = addImages(next(shown), "1 km");
        assertEquals("", profile(max).getImage());
        upload(emptied, emptied.imageView2, photo);
        saved = profile(max);
        // Uploading into slot 2 must leave the deleted slot 1 empty while slot 2 gets type "1".
        assertEquals("", saved.getImage());
        assertEquals("1", saved.getType1());
    }

    @Test
    public void manageViewsAndDeletesOwnMedia() throws Exception {
        LoginResponse max = withMedia(loggedInUser("Max"), "m.jpg", "m.mp4");
        TabUserHomeActivity home = start(TabUserHomeActivity.class, null);
        click(home.findViewById(R.id.rlFav));
        // This path from the home screen finishes the home screen and leads to the match media
        // screen.
        click(home.findViewById(R.id.camera_image));
        assertTrue(home.isFinishing());
        Intent intent = next(home);
        AddImagesActivity screen = addImages(intent, "5 km");

        click(screen.imageView1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.image_layout));
        // For a photo slot, the image option shows the large-image dialog kept in
        // AlertDialogs.imgdialog.
        assertTrue(AlertDialogs.imgdialog.isShowing());

        click(screen.imageView2);
        TextView view = ShadowDialog.getLatestDialog().findViewById(R.id.image_layout);
        // For a video slot, the same option reads "Play Video" and opens the player with the full
        // media URL in the "path" extra.
        assertEquals("Play Video", view.getText().toString());
        click(view);
        Intent play = next(screen);
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(HushConstants.IMAGE_URL_MATCH + profile(max).getImageOne(), play.getStringExtra("path"));

        // A second screen built from the same intent, since the first has just started the player.
        AddImagesActivity again = addImages(intent, "5 km");
        click(again.imageView1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete_layout));
        assertEquals(AddImagesActivity.class.getName(), next(again).getComponent().getClassName());
        assertEquals("", profile(max).getImage());
    }

    @Test
    public void distanceAndAgesGoWithTheNextUploadThatReplacesMedia() throws Exception {
        LoginResponse max = withMedia(loggedInUser("Max"), "m.jpg");
        AddImagesActivity screen = addImages(null, "5 km");
        click(screen.findViewById(R.id.filter));
        assertEquals(View.VISIBLE, screen.filter_LinearLayout.getVisibility());
        // The bars have no width until laid out, and at() depends on that width.
        idleUntil(() -> screen.crystalSeekbar.getWidth() > 0);
        touch(screen.crystalSeekbar, at(screen.crystalSeekbar, 30));
        touch(screen.rangeSeekbar, at(screen.rangeSeekbar, 40));
        // The labels change as soon as the thumbs are released, but the server sees the values
        // only with the next upload.
        assertEquals("30 km", screen.km_TextView.getText().toString());
        assertEquals("40 Yrs", screen.tvMax.getText().toString());

        click(screen.imageView1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.update_layout));
        // Choosing update finishes the screen and opens the camera, whose intent extras carry the
        // slot being replaced.
        assertTrue(screen.isFinishing());
        Intent camera = next(screen);
        File video = new File(context().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The camera cannot record here: its editor is opened as after a 5 s recording, with the
        // thumbnail beside it that a device draws from the video's first frame.
        Files.write(new File(context().getCacheDir(), "clip.jpg").toPath(), new byte[]{1});
        // The editor is opened the way the camera would after a 5000 ms recording, with the
        // camera's extras and the "back" camera.
        PhotoVideoRedirectActivity editor = start(PhotoVideoRedirectActivity.class,
                CameraFragment.videoEditorIntent(screen, camera.getExtras(), "back", video, 5000));
        click(editor.findViewById(R.id.button_send));
        confirm();
        assertEquals(AddImagesActivity.class.getName(), next(editor).getComponent().getClassName());
        getMatchedProfileList.Message saved = profile(max);
        // The upload carries the new distance and upper age, keeps the lower age at 18, and marks
        // slot 1 as a video ("2").
        assertEquals("30", saved.getDistance());
        assertEquals("18", saved.getStartAge());
        assertEquals("40", saved.getEndAge());
        assertEquals("2", saved.getType());
    }

    @Test
    public void lookingForChoicesAreSaved() throws Exception {
        LoginResponse max = loggedInUser("Max");
        // Sets the about text and puts "0" in the seven fields after the photos, so both choices
        // start at 0 on the server.
        RetroClient.getApiServices().updateProfile(text("" + max.getMessage().getId()), text("Likes hiking"), null, null,
                null, null, null, null, text("0"), text("0"), text("0"), text("0"), text("0"), text("0"), text("0"),
                max.getToken()).execute();
        AddImagesActivity screen = addImages(null, "0 km");
        click(screen.findViewById(R.id.search));
        SelectFilterActivity filter = start(SelectFilterActivity.class, next(screen));
        idleUntil(() -> filter.listView.getAdapter() != null);
        // populateItems lays out the rows, which a list view under Robolectric does not do by
        // itself.
        shadowOf(filter.listView).populateItems();
        // Row 1's oneRadio is the friends choice, as the saved values below show: friends becomes
        // 1 and relationship stays 0.
        click(filter.listView.getChildAt(1).findViewById(R.id.oneRadio));
        // Rows drawn again keep the tap.
        ((BaseAdapter) filter.listView.getAdapter()).notifyDataSetChanged();
        shadowOf(filter.listView).populateItems();
        click(filter.findViewById(R.id.update_button));
        // The save is done once the profile dialog has closed; the about text must come through
        // the save unchanged.
        idleUntil(() -> !AlertDialogs.profileDialog.isShowing());
        ProfileMessage saved = RetroClient.getApiServices().getProfile(max.getMessage().getId(), max.getToken()).execute()
                .body().getMessage();
        assertEquals(0, (int) saved.getRelationship());
        assertEquals(1, (int) saved.getFriends());
        assertEquals("Likes hiking", saved.getAbout());
    }

    @Test
    public void genderInterestNarrowsTheDeck() throws Exception {
        LoginResponse max = withMedia(loggedInUser("Max"), "m.jpg");
        LoginResponse bea = withMedia(newUser("Bea"), "b.jpg");
        // Both users join the match list at the same place with interest "both", so each can
        // appear in the other's deck.
        for (LoginResponse u : new LoginResponse[]{max, bea}) {
            RetroClient.getApiServices().matchUserList(new MatchUserModel("" + u.getMessage().getId(), "5", "18", "60",
                    "both", "-50.5", "10.5", ""), u.getToken()).execute();
        }
        AddImagesActivity screen = addImages(null, "5 km");
        click(screen.findViewById(R.id.link));
        Intent more = next(screen);
        // A server error closes the wait dialog.
        HushConstants.setServer(slowServer(0, "500 Internal Server Error", new byte[0]));
        start(MoreSetting.class, more);
        idleUntil(() -> !AlertDialogs.waitDialog.isShowing());
        // The real server is restored before a second settings screen loads the saved interest.
        HushConstants.setServer(server.baseUrl());
        MoreSetting settings = start(MoreSetting.class, more);
        idleUntil(() -> ((ToggleButton) settings.findViewById(R.id.onOffToggleBoth)).isChecked());
        click(settings.findViewById(R.id.onOffToggleMale));
        // The male toggle writes the interest into Utils and to the server's app settings, which
        // are read back next.
        idleUntil(() -> HushConstants.INTEREST_MALE.equals(Utils.interest));
        assertEquals("male", RetroClient.getApiServices().getChatSettings(max.getMessage().getId(), max.getToken())
                .execute().body().getAppsetting().get(0).getInterest());

        TabUserHomeActivity home = start(TabUserHomeActivity.class, null);
        click(home.findViewById(R.id.rlFav));
        // With interest set to male, the match deck opens with the "No Matched user found" alert.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "No Matched user found".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));
    }
}
