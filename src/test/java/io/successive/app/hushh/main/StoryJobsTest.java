/*
 * Robolectric tests that drive the app's story features through real activities while checking the
 * server behind RetroClient: the home screen's stories strip, the story player, posting photo,
 * video and GIF stories, deleting, saving to the device and the seen list. Helpers first set up
 * server state through the API directly: they post stories, make two users friends and read a
 * user's stories back. Each test then builds activities, taps and drags their views, and steps the
 * main looper with idleUntil until the screen or the server shows the expected state. Activities
 * that one screen starts are taken from its started-intent queue with started() and built by hand.
 * Several checks read static fields of the activities, such as playlists and the captured image,
 * because these carry state from one screen to the next.
 */
package io.successive.app.hushh.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.successive.app.hushh.HushTestBase;
import io.successive.app.hush.libs.utils.stickersModel.view.StickerView;
import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.PlayStoriesData;
import io.successive.app.hushh.fragments.CameraFragment;
import io.successive.app.hushh.pojoModel.acceptReject.AcceptRejectRequest;
import io.successive.app.hushh.pojoModel.login.LoginResponse;
import io.successive.app.hushh.pojoModel.playStories.PlayStoryMessage;
import io.successive.app.hushh.pojoModel.seenStoryList.SeenStoryRequest;
import io.successive.app.hushh.pojoModel.sendRequest.SendRequest;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.HushConstants;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs 26-31, 65, 66: the stories strip, the player, posting, deleting, saving, seen list. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryJobsTest extends HushTestBase {

    /**
     * Wraps a string as a text/plain request part, which is the form every field of the story
     * upload except the file takes.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Encodes a 40x20 bitmap filled with one colour as a PNG. Width and height differ so later
     * checks can tell whether the picture was rotated: the editor test expects a height of 40
     * after turning it, and the gallery test expects a width of 40 without turning.
     */
    private static byte[] png(int color) {
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** u's app posts a story of the given type ("image"/"video"); returns the stored file's URL. */
    private static String post(LoginResponse u, String type, String filter) throws Exception {
        // Only the file name's extension depends on the type, because the body is the blue PNG in
        // both cases. A "video" story is therefore stored under an .mp4 name holding image bytes,
        // and tests that play or thumbnail it register fake media data for its URL.
        String name = type.equals("video") ? "s.mp4" : "s.png";
        MultipartBody.Part file = MultipartBody.Part.createFormData("image", name,
                RequestBody.create(MediaType.parse("multipart/form-data"), png(Color.BLUE)));
        // The upload sends the user id, the file, the user name, a timestamp, a duration of "10",
        // the filter flag and the type, all with the user's token. The response body is not read.
        RetroClient.getApiServices().addStoryImage(text("" + u.getMessage().getId()), file, text(u.getMessage().getUserName()),
                text("2026-01-01 10:00:00"), text("10"), text(filter), text(type), u.getToken()).execute();
        // The new story is found by fetching the user's list again and taking its last entry as
        // the one just posted.
        List<PlayStoryMessage> all = stories(u);
        // Prefixing IMAGE_URL_STORIES gives the full URL that the players and downloads use, so
        // tests can compare against it or register fake media under it.
        return HushConstants.IMAGE_URL_STORIES + all.get(all.size() - 1).getImage();
    }

    /** u's stories as the server holds them. */
    private static List<PlayStoryMessage> stories(LoginResponse u) {
        // Uses the synchronous execute(), so each call sees the server as it is at that moment;
        // the idleUntil conditions call this repeatedly as a poll.
        try {
            return RetroClient.getApiServices().playStories(u.getMessage().getId(), u.getToken()).execute().body().getMessage();
        } catch (java.io.IOException e) {
            // Rethrows the error as unchecked, so callers need not declare IOException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Makes two users friends in two calls whose order matters: from sends a request to to, and
     * then to accepts it with status "1". Both calls go straight to the API, not through the UI.
     */
    private static void befriend(LoginResponse from, LoginResponse to) throws Exception {
        SendRequest r = new SendRequest();
        r.setUserId(from.getMessage().getId());
        r.setUsername(from.getMessage().getUserName());
        r.setUserIdOther(to.getMessage().getId());
        RetroClient.getApiServices().sendRequest(r, from.getToken()).execute();
        AcceptRejectRequest a = new AcceptRejectRequest();
        a.setUserId(to.getMessage().getId());
        a.setUsername(to.getMessage().getUserName());
        a.setOtherUserId(from.getMessage().getId());
        a.setDatetime("2026-01-01 09:00:00");
        a.setStatus("1");
        RetroClient.getApiServices().acceptRejectRequest(a, to.getToken()).execute();
    }

    /** The home screen's stories strip once it holds n tiles. */
    private static RecyclerView strip(TabUserHomeActivity home, int n) {
        RecyclerView list = home.findViewById(R.id.recycler_viewStories);
        // Waits until the list has laid out exactly n children. The tiles arrive only after the
        // home screen's own requests finish, so reading them earlier could see too few.
        idleUntil(() -> list.getChildCount() == n);
        return list;
    }

    private static String name(RecyclerView list, int i) {
        // Reads the label of tile i from its friendNameTV.
        return ((TextView) list.getChildAt(i).findViewById(R.id.friendNameTV)).getText().toString();
    }

    /** The colour in the middle of the picture an image view shows, once it shows one. */
    private static int shown(ImageView view) {
        // The picture is loaded asynchronously, so this waits until the view holds a
        // BitmapDrawable before sampling it. One pixel is enough because the test pictures are
        // filled with a single colour.
        idleUntil(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Opens the player the way a tap on tile i of the strip does. */
    private static PlayStoriesActivity play(TabUserHomeActivity home, RecyclerView list, int i) {
        // The click only queues an intent. The activity it names is built here from that intent,
        // because Robolectric does not start it by itself.
        click(list.getChildAt(i).findViewById(R.id.storyPic));
        return Robolectric.buildActivity(PlayStoriesActivity.class, started(home, PlayStoriesActivity.class)).setup().get();
    }

    /** The next activity that from starts of the given class (others it started are passed over). */
    private static Intent started(Activity from, Class<?> screen) {
        // Polls the head of the started-intent queue. An intent for some other class is removed
        // and dropped, so activities started earlier do not block the match.
        idleUntil(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            boolean match = next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName());
            // Only a non-matching intent is consumed here. A match stays at the head, so the poll
            // can stop on it.
            if (next != null && !match) shadowOf(from).getNextStartedActivity();
            return match;
        });
        // Removes and returns the matched intent, which leaves the queue ready for the next call.
        return shadowOf(from).getNextStartedActivity();
    }

    /** A click; ButterKnife takes the next one only after the main looper has run. */
    /** A tap on row i of a list, as its RecyclerItemClickListener sees it. */
    private static void tapRow(RecyclerView list, int i) {
        View row = list.getChildAt(i);
        // The centre of the row in the list's coordinates, because getX and getY of a child are
        // relative to its parent list.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap for a touch-based item
        // listener, which a plain performClick on the row would not reach.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper so that work posted by the tap has happened before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Makes the activity manager report OpenGL ES 2.0 support through reqGlEsVersion, where the
     * major version sits in the upper 16 bits.
     */
    private static void glEs2() {
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    /** The player on the logged-in user's own stories, opened from the strip. */
    private static PlayStoriesActivity myStories(TabUserHomeActivity home) {
        // With no friends and only the user's own stories, the strip holds two tiles: New at 0 and
        // the user's own at 1. The assertion checks that tile 1 carries the "me" label before
        // opening it.
        RecyclerView list = strip(home, 2);
        assertEquals(home.getString(R.string.text_me), name(list, 1));
        return play(home, list, 1);
    }

    private static void confirm() {
        // Presses the confirm button of the newest dialog; its id comes from the SweetAlert
        // library's R class, and every use here follows a SweetAlertDialog.
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    /** The last download queued (the downloads of earlier tests stay queued). */
    private static ShadowDownloadManager.ShadowRequest lastDownload() {
        // Robolectric keeps every request queued on the shadow download manager, so the newest is
        // at count minus 1; with three requests queued, this reads index 2.
        ShadowDownloadManager dm = shadowOf((DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE));
        return shadowOf(dm.getRequest(dm.getRequestCount() - 1));
    }

    /**
     * Sends a down event, ten moves spaced evenly from start to end 10 ms apart, and an up at 110
     * ms. For a drag from y=100 to y=600, the moves land at 150, 200 and so on up to 600, so views
     * that track movement see a continuous path.
     */
    private static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void stripShowsNewTileMeFriendsFilterMarkAndVideoFrame() throws Exception {
        // The second user befriends the logged-in user and the logged-in user befriends the third,
        // so the two friendships run in opposite directions and both friends' stories must show.
        LoginResponse me = loggedInUser("Mia");
        LoginResponse bob = newUser("Bob Stone");
        LoginResponse cid = newUser("Cid");
        befriend(bob, me);
        befriend(me, cid);
        post(me, "image", "");
        // Filter "1" marks this friend's story as filtered. The strip should show the hush_filter
        // mark on its tile instead of the picture.
        post(bob, "image", "1");
        String video = post(cid, "video", "");
        Bitmap frame = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // Registers a red frame at time 1 for the video's URL, so a thumbnail that the strip takes
        // from the video comes out red.
        ShadowMediaMetadataRetriever.addFrame(video, new HashMap<>(), 1, frame);

        TabUserHomeActivity home = Robolectric.buildActivity(TabUserHomeActivity.class).setup().get();
        // Four tiles are expected: New, the user's own, then the two friends. The first friend's
        // tile shows only the first word of a two-word name.
        RecyclerView list = strip(home, 4);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) names.add(name(list, i));
        assertEquals(List.of("New", home.getString(R.string.text_me), "Bob", "Cid"), names);
        Bitmap mark = BitmapFactory.decodeResource(home.getResources(), R.drawable.hush_filter);
        // Compares the centre pixel of the hush_filter drawable with the centre pixel of the
        // filtered friend's tile.
        assertEquals(mark.getPixel(mark.getWidth() / 2, mark.getHeight() / 2), shown(list.getChildAt(2).findViewById(R.id.storyPic)));
        // The video tile shows the red frame registered above.
        assertEquals(Color.RED, shown(list.getChildAt(3).findViewById(R.id.storyPic)));
    }

    @Test
    public void watchingScratchesFilteredImageMarksSeenSkipsToVideoAndSwipeCloses() throws Exception {
        LoginResponse me = loggedInUser("Mia");
        LoginResponse bob = newUser("Bob");
        befriend(bob, me);
        post(bob, "image", "1");
        String video = post(bob, "video", "");
        // Gives the video URL a 2000 ms duration, so the player can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(2000, 0));

        TabUserHomeActivity home = Robolectric.buildActivity(TabUserHomeActivity.class).setup().get();
        // The strip holds New and the one friend, so tile 1 opens the friend's stories.
        PlayStoriesActivity player = play(home, strip(home, 2), 1);
        // image1 is the overlay that covers a filtered image until it is scratched away.
        assertEquals(View.VISIBLE, player.image1.getVisibility());
        // The bar holds until the overlay is scratched away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // A progress of 0 after 6 s shows that the bar did not advance.
        assertEquals(0, ((ProgressBar) player.storiesProgressView.getChildAt(0)).getProgress());
        View screen = player.getWindow().getDecorView();
        // Drags left to right across the whole window in strips 30 px apart, which scratches the
        // overlay away everywhere.
        for (int y = 0; y < screen.getHeight(); y += 30) drag(screen, 0, y, screen.getWidth(), y);
        assertEquals(View.GONE, player.image1.getVisibility());
        assertEquals("Bob", player.usernameTV.getText().toString());
        // The trash icon stays hidden on another user's story.
        assertEquals(View.GONE, player.trashIV.getVisibility());
        // Once the overlay is gone, the first story is recorded as seen on the server.
        idleUntil(() -> stories(bob).get(0).getSeencount() == 1);

        // A tap on tap_layout moves the player to the next story, which is the video.
        click(player.findViewById(R.id.tap_layout));
        assertEquals(View.VISIBLE, player.simpleExoPlayerView.getVisibility());
        idleUntil(() -> stories(bob).get(1).getSeencount() == 1);
        // A downward drag of 500 px on the picture closes the player.
        drag(player.image, 100, 100, 100, 600);
        assertTrue(player.isFinishing());
    }

    @Test
    public void postPhotoStoryEditedWithStickerTextTurnDurationAndFilter() throws Exception {
        LoginResponse me = loggedInUser("Mia");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the MediaStore provider that MatchMediaJobsTest defines, so queries for
        // gallery media have a provider to answer them.
        Robolectric.setupContentProvider(MatchMediaJobsTest.MediaProvider.class, MediaStore.AUTHORITY);
        glEs2();
        File photo = new File(context().getCacheDir(), "photo.png");
        Files.write(photo.toPath(), png(Color.BLUE));

        TabUserHomeActivity home = Robolectric.buildActivity(TabUserHomeActivity.class).setup().get();
        // Before any story is posted, the strip has only the New tile, and tapping it opens the
        // camera in "status" mode.
        tapRow(strip(home, 1), 0);
        Intent open = started(home, WhatsappCameraActivity.class);
        assertEquals("status", open.getStringExtra("type"));
        WhatsappCameraActivity camera = Robolectric.buildActivity(WhatsappCameraActivity.class, open).setup().get();
        // The gallery icon starts a picker, whose result delivers the photo file's URI.
        click(camera.imgImageDisplay);
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        StoryEditImageActivity editor = Robolectric.buildActivity(StoryEditImageActivity.class,
                started(camera, StoryEditImageActivity.class)).setup().get();
        // Idles the looper so the editor's posted setup finishes before the tools are used.
        shadowOf(Looper.getMainLooper()).idle();

        click(editor.findViewById(R.id.smilyImageView));
        // Idles for one second before tapping, so the sticker list has appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapRow(editor.mRecyclerView, 0);
        // The tapped sticker becomes the fourth child of the content root.
        assertTrue(editor.rlContentRoot.getChildAt(3) instanceof StickerView);
        click(editor.findViewById(R.id.addTextTV));
        // Add-text then appends an EditText as the fifth child.
        assertTrue(editor.rlContentRoot.getChildAt(4) instanceof EditText);
        click(editor.findViewById(R.id.rotate_text));
        // Turning the 40x20 capture changes its height from 20 to 40.
        assertEquals(40, CameraFragment.capturedImage.getHeight());

        // the wheel opens on Replay, kept as its number for the viewers' players
        click(editor.duration_tv);
        // Setting the wheel without moving it gives "Replay" on screen and "11" in mDuration.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_set));
        assertEquals("Replay", editor.duration_tv.getText().toString());
        assertEquals("11", editor.mDuration);
        click(editor.duration_tv);
        Dialog wheel = ShadowDialog.getLatestDialog();
        // A long downward drag on the wheel brings it to the entry "1".
        drag(wheel.findViewById(R.id.duration_wheel), 50, 10, 50, 3000);
        click(wheel.findViewById(R.id.tv_set));
        assertEquals("1", editor.duration_tv.getText().toString());

        click(editor.findViewById(R.id.AddFilterIV));
        Intent filters = started(editor, StoryFilterActivity.class);
        // The filter screen receives "val" with the value 1.
        assertEquals(1, filters.getIntExtra("val", 0));
        StoryFilterActivity filter = Robolectric.buildActivity(StoryFilterActivity.class, filters).setup().get();
        // Tapping the first filter sets the editor's static isSwipeFilter and shows its static
        // edit_image, both of which the filter screen reaches directly.
        tapRow(filter.recyclerviewFilters, 0);
        assertTrue(StoryEditImageActivity.isSwipeFilter);
        assertEquals(View.VISIBLE, StoryEditImageActivity.edit_image.getVisibility());
        click(filter.findViewById(R.id.cancleIV));

        click(editor.findViewById(R.id.saveIV));
        // Saving writes exactly one file to HushImages on external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "HushImages").listFiles();
        assertEquals(1, saved.length);
        click(editor.findViewById(R.id.button_send));
        confirm();
        idleUntil(editor::isFinishing);
        // The duration chosen on the wheel, "1", and the type "image" reach the server.
        assertEquals("1", stories(me).get(0).getDuration());
        assertEquals("image", stories(me).get(0).getType());
        home = Robolectric.buildActivity(TabUserHomeActivity.class).setup().get();
        // A fresh home screen now shows two tiles, with the user's own story at 1.
        assertEquals(home.getString(R.string.text_me), name(strip(home, 2), 1));
    }
    @Test
    public void postVideoStoryShowsItsLengthAndUploadsIt() throws Exception {
        LoginResponse me = loggedInUser("Mia");
        // The camera cannot record here: the editor opens as after a 10 s recording, with the
        // thumbnail beside the video that a device draws from its first frame.
        File video = new File(context().getCacheDir(), "clip.mp4");
        // Writes a few bytes so the video file exists on disk.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The thumbnail sits beside the video under the same base name with a .jpg extension.
        Files.write(new File(context().getCacheDir(), "clip.jpg").toPath(), png(Color.RED));
        // Registers a 10000 ms length for the file's path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context(), Uri.parse(video.getPath())),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        Bundle extras = new Bundle();
        extras.putString("type", "status");
        PhotoVideoRedirectActivity editor = Robolectric.buildActivity(PhotoVideoRedirectActivity.class,
                CameraFragment.videoEditorIntent(context(), extras, "back", video, 10000)).setup().get();
        // The 10000 ms passed to videoEditorIntent is shown as "10s".
        assertEquals("10s", ((TextView) editor.findViewById(R.id.duration_tv)).getText().toString());
        click(editor.findViewById(R.id.button_send));
        confirm();
        idleUntil(editor::isFinishing);
        assertEquals("video", stories(me).get(0).getType());
        // The server stores the length in whole seconds, "10".
        assertEquals("10", stories(me).get(0).getDuration());
    }

    @Test
    public void ownerDeletesAStoryFromThePlayer() throws Exception {
        LoginResponse me = loggedInUser("Mia");
        // Two stories are posted, so one remains after the delete and the playlist can be checked
        // against it.
        post(me, "image", "");
        post(me, "image", "");
        TabUserHomeActivity home = Robolectric.buildActivity(TabUserHomeActivity.class).setup().get();
        PlayStoriesActivity player = myStories(home);
        // The trash icon is shown on the user's own stories.
        assertEquals(View.VISIBLE, player.trashIV.getVisibility());
        click(player.trashIV);
        confirm();
        idleUntil(() -> stories(me).size() == 1);
        // Waits until the newest dialog's title reads as deleted.
        idleUntil(() -> home.getString(R.string.dialog_deleted).equals(
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        confirm();
        // After that dialog is confirmed, the player's static playlist holds only the remaining
        // story, matching the server.
        assertEquals(1, PlayStoriesActivity.playlist.size());
        assertEquals(stories(me).get(0).getStoryid(), PlayStoriesActivity.playlist.get(0).mStoryId);
    }

    @Test
    public void ownerSavesAStoryToTheDevice() throws Exception {
        LoginResponse me = loggedInUser("Mia");
        String url = post(me, "image", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TabUserHomeActivity home = Robolectric.buildActivity(TabUserHomeActivity.class).setup().get();
        PlayStoriesActivity player = myStories(home);
        click(player.saveIV);
        idleUntil(() -> player.getString(R.string.alert_image_saved).equals(ShadowToast.getTextOfLatestToast()));
        ShadowDownloadManager.ShadowRequest request = lastDownload();
        // The download is requested from the story's full URL.
        assertEquals(url, request.getUri().toString());
        // The file is saved to HushImages under HushStory, followed by digits, with a .jpg
        // extension.
        assertTrue(request.getDestination().getPath().matches(".*/HushImages/HushStory\\d+\\.jpg"));
    }

    @Test
    public void ownerSeesWhoViewedAStory() throws Exception {
        LoginResponse me = loggedInUser("Mia");
        LoginResponse bob = newUser("Bob");
        befriend(bob, me);
        post(me, "image", "");
        SeenStoryRequest seen = new SeenStoryRequest();
        seen.setSeenUserId(bob.getMessage().getId());
        seen.setStoryId(stories(me).get(0).getStoryid());
        // Marks the story as seen by the friend through the API, so the owner has exactly one
        // viewer.
        RetroClient.getApiServices().SetSeenStory(seen, bob.getToken()).execute();

        TabUserHomeActivity home = Robolectric.buildActivity(TabUserHomeActivity.class).setup().get();
        PlayStoriesActivity player = myStories(home);
        // The description shows the "seen by" text followed by the count, 1.
        assertEquals(player.getString(R.string.text_seen_by) + " 1", player.mDescription.getText().toString());
        click(player.mDescription);
        SeenListStoryActivity list = Robolectric.buildActivity(SeenListStoryActivity.class,
                started(player, SeenListStoryActivity.class)).setup().get();
        // The seen list is kept in a static field of SeenListStoryActivity, which fills it while
        // it loads.
        assertEquals(HushConstants.IMAGE_URL, SeenListStoryActivity.seenList.get(0).ProfileImage);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        idleUntil(() -> rows.getChildCount() == 1);
        // The single row shows the viewer's name.
        assertEquals("Bob", ((TextView) rows.getChildAt(0).findViewById(R.id.titleTV)).getText().toString());
    }
    @Test
    public void ownStoryPagerShowsSavesAndDeletesAStory() throws Exception {
        LoginResponse me = loggedInUser("Mia");
        // Four stories are posted, so three remain after the delete.
        for (int i = 0; i < 4; i++) post(me, "image", "");
        // PlayMyStoryActivity reads its playlist, start position and user from static fields, so
        // they are filled before it is built.
        PlayMyStoryActivity.playlist = new ArrayList<>();
        for (PlayStoryMessage m : stories(me)) {
            PlayMyStoryActivity.playlist.add(new PlayStoriesData(m.getStoryid(), m.getUserid(), m.getName(),
                    HushConstants.IMAGE_URL_STORIES + m.getImage(), m.getDatetime(), m.getDuration(), m.getSeencount(),
                    m.getType(), m.getImageFilter(), m.getImage()));
        }
        PlayMyStoryActivity.POS = 0;
        PlayMyStoryActivity.USERID = me.getMessage().getId();
        // Robolectric moves its clock on by a frame per animation frame, so the first idle would play
        // the page's 10 s ring animation through and let its 10 s timer turn the page: animations off.
        ValueAnimator.setDurationScale(0f);
        PlayMyStoryActivity player = Robolectric.buildActivity(PlayMyStoryActivity.class).setup().get();
        assertEquals("Mia", ((TextView) player.findViewById(R.id.usernameTV)).getText().toString());
        assertEquals(0, player.mPagerSlider.getCurrentItem());
        // each page's 10 s timer turns the page; on the third the pager drops the first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        // Each page turns after 10 s: the 10 s mark goes to page 1 and the 20 s mark to page 2, so
        // at 25 s page 2 is showing.
        assertEquals(2, player.mPagerSlider.getCurrentItem());
        // Kept before the delete, so the test can check that this story is gone afterwards.
        PlayStoriesData shown = PlayMyStoryActivity.playlist.get(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(player.findViewById(R.id.saveIV));
        idleUntil(() -> player.getString(R.string.alert_image_saved).equals(ShadowToast.getTextOfLatestToast()));
        // The save downloads the full URL of the page being shown.
        assertEquals(shown.mStories, lastDownload().getUri().toString());
        click(player.findViewById(R.id.trashIV));
        confirm();
        // Both the server and the static playlist drop to three stories.
        idleUntil(() -> stories(me).size() == 3 && PlayMyStoryActivity.playlist.size() == 3);
        for (int i = 0; i < 3; i++) {
            assertNotEquals(shown.mStoryId, stories(me).get(i).getStoryid());
            // The playlist keeps the server's order after the delete.
            assertEquals(stories(me).get(i).getStoryid(), PlayMyStoryActivity.playlist.get(i).mStoryId);
        }
        // the last page's time runs out: the screen closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(player.isFinishing());
    }

    @Test
    public void pickDialogOpensVideoCaptureAndGalleryStory() throws Exception {
        LoginResponse me = loggedInUser("Mia");
        TabUserHomeActivity home = Robolectric.buildActivity(TabUserHomeActivity.class).setup().get();
        // The pick dialog offers a video recording, a gallery photo and so on.
        AlertDialogs.showPickDialog(home);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.imageVideo));
        AddVideoStoryActivity video = Robolectric.buildActivity(AddVideoStoryActivity.class,
                started(home, AddVideoStoryActivity.class)).setup().get();
        // the first use asks for the camera, and the grant starts the recording
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Request code 101 with four grants. The recording starts in response to this grant.
        video.onRequestPermissionsResult(101, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.CAPTURE_SECURE_VIDEO_OUTPUT, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, 0, 0, 0});
        Intent capture = shadowOf(video).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // The capture intent limits the recording to 10 seconds.
        assertEquals(10, capture.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        shadowOf(video).receiveResult(capture, Activity.RESULT_CANCELED, null);
        // A cancelled recording shows a toast and closes the screen.
        assertEquals(video.getString(R.string.text_video_cancelled), ShadowToast.getTextOfLatestToast());
        assertTrue(video.isFinishing());
        // a recording is posted as the user's video story
        AlertDialogs.showPickDialog(home);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.imageVideo));
        AddVideoStoryActivity recorder = Robolectric.buildActivity(AddVideoStoryActivity.class,
                started(home, AddVideoStoryActivity.class)).setup().get();
        // With the camera already granted, the screen starts recording at once and shows its
        // SweetAlertDialog, which is kept so its title can be checked later.
        SweetAlertDialog post = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        capture = shadowOf(recorder).getNextStartedActivity();
        // The recording is written to the URI the screen passed in EXTRA_OUTPUT, so the test
        // writes its bytes there.
        Uri clip = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(clip.getPath()).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(recorder).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(clip));
        confirm();
        // Waits until the kept dialog's title reads as posted.
        idleUntil(() -> recorder.getString(R.string.dialog_posted).equals(post.getTitleText()));
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, post.getAlerType());
        assertEquals("video", stories(me).get(0).getType());
        confirm();
        // Confirming the success dialog closes the screen.
        assertTrue(recorder.isFinishing());

        File photo = new File(context().getCacheDir(), "photo.png");
        Files.write(photo.toPath(), png(Color.BLUE));
        AlertDialogs.showPickDialog(home);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.imageGallery));
        AddStoryActivity gallery = Robolectric.buildActivity(AddStoryActivity.class,
                started(home, AddStoryActivity.class)).setup().get();
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The gallery screen opens the editor with the extra "status".
        assertEquals("status", started(gallery, StoryEditImageActivity.class).getStringExtra("status"));
        // The chosen photo arrives unrotated, with a width of 40.
        assertEquals(40, CameraFragment.capturedImage.getWidth());
    }

    @Test
    public void gifStoryTurnsTheCapturedVideoIntoAGif() throws Exception {
        LoginResponse me = loggedInUser("Mia");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddGifVideoStoryActivity screen = Robolectric.buildActivity(AddGifVideoStoryActivity.class).setup().get();
        // This screen starts video capture as soon as it is created.
        Intent capture = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri video = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's path is the screen's own videoPath.
        assertEquals(screen.videoPath, video.getPath());
        Uri recorded = Uri.parse(screen.videoPath);
        // A 2000 ms duration and one 8x8 frame at time 0 give the GIF maker something to read from
        // the recording.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(screen.getBaseContext(), recorded),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(screen.getBaseContext(), recorded, 0, frame);
        Files.write(new File(screen.videoPath).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        confirm();
        // The toast's text ends with the saved file's name followed by " Saved".
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("Hush.GIF Saved"));
        // Removing " Saved" leaves the path of the GIF file.
        File gif = new File(ShadowToast.getTextOfLatestToast().replace(" Saved", ""));
        // A GIF file starts with the ASCII signature "GIF".
        assertTrue(new String(Files.readAllBytes(gif.toPath()), 0, 6, "US-ASCII").startsWith("GIF"));
        // then the video is posted as the user's story
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        idleUntil(() -> screen.getString(R.string.dialog_posted).equals(dialog.getTitleText()));
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());
        // After the GIF is saved, the recording itself is posted as a video story.
        assertEquals("video", stories(me).get(0).getType());
    }
}
