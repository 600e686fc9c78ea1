/*
 * Starts each screen in Robolectric straight from an intent, after setting the extras or static
 * fields it reads, then checks the views, fragments or results it builds. The nested Media
 * provider answers media-store queries from a static array of paths. The photo helper writes blank
 * JPEG files into the cache directory, so the gallery and crop screens have real files to decode.
 * CameraFragment.capturedImage, Utils.addImage, Utils.imageString3 and AddImagesActivity.num are
 * statics that outlive a test, so the tests that set them put them back at their end.
 */
package io.successive.app.hushh.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import io.successive.app.hushh.HushTestBase;
import io.successive.app.hushh.R;
import io.successive.app.hushh.Utils;
import io.successive.app.hushh.dataModel.ChatSnapData;
import io.successive.app.hushh.fragments.AddMatchedFragment;
import io.successive.app.hushh.fragments.CameraFragment;
import io.successive.app.hushh.fragments.GalleryFragment;
import io.successive.app.hushh.fragments.SearchFragment;
import io.successive.app.hushh.pojoModel.login.LoginResponse;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** Screens no flow from the launcher reaches, started directly with the extras and statics they read. */
public class UnreachedScreensTest extends HushTestBase {

    /** The device's media store as the gallery reads it: each listed file is one row. */
    public static class Media extends ContentProvider {
        /**
         * Set by a test before the provider is registered. Each entry becomes one row in array
         * order, so a path listed twice gives two identical rows. That is how the gallery test
         * feeds a duplicate.
         */
        static String[] paths = {};

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The cursor has exactly the columns the caller asked for. Selection, arguments and
            // sort order are ignored, so every query sees every path.
            MatrixCursor c = new MatrixCursor(columns);
            for (String path : paths) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // The DATA column carries the path and every other requested column gets the
                    // text Camera. For columns {DATA, other} and paths {a, b}, the rows are {a,
                    // "Camera"} and {b, "Camera"}.
                    row[i] = columns[i].equals(MediaStore.MediaColumns.DATA) ? path : "Camera";
                }
                c.addRow(row);
            }
            return c;
        }

        /**
         * Returning true reports the provider as loaded, so Robolectric can register it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing here: insert gives null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /**
     * The bitmap is never drawn on, so every pixel is zero; it is compressed at quality 90 over
     * any file of the same name. The try-with-resources closes the stream before the File is
     * returned, so a reader gets the whole image.
     */
    private static File photo(String name, int width, int height) throws Exception {
        File file = new File(context().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A tap, then the main looper runs (ButterKnife's click debouncing is re-armed there). */
    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        // setClass changes the given intent in place, keeping its extras but aiming it at screen.
        // setup() then drives create, start, resume and visible before get() returns the live
        // activity.
        return Robolectric.buildActivity(screen, extras.setClass(context(), screen)).setup().get();
    }

    @Test
    public void screensThatRepeatReachedJobsStartWithWhatTheyRead() throws Exception {
        LoginResponse me = loggedInUser("Una");
        ConfigurationInfo gl = new ConfigurationInfo();
        // 0x20000 is OpenGL ES 2.0 in the platform's major<<16 encoding. It is set before any
        // screen starts, so a screen that queries the device configuration sees it.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        start(ChatActivity.class, new Intent());
        start(SelectImageActivity.class, new Intent());
        start(PlayingSnapsActivity.class, new Intent());
        RecyclerView invited = start(InvitedActivity.class, new Intent()).findViewById(R.id.Invitedrecycler_view);
        assertEquals(10, invited.getAdapter().getItemCount());
        SearchUserActivity search = start(SearchUserActivity.class, new Intent());
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SearchFragment);
        // The num extra ends up in the arguments of the fragment placed in frame_layout, so 2 in
        // gives 2 out.
        VideoActivity video = start(VideoActivity.class, new Intent().putExtra("type", "match").putExtra("num", 2));
        assertEquals(2, video.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getArguments().getInt("num"));
        AddMatchProfileActivity camera = start(AddMatchProfileActivity.class, new Intent().putExtra("add", true));
        assertTrue(camera.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof AddMatchedFragment);
        // The edit screen is started with a 40x30 captured bitmap already in the static. The
        // static is cleared at the end so later tests start with none.
        CameraFragment.capturedImage = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        start(EditMatchedActivity.class, new Intent().putExtra("add", true));
        // Each of the four PlaySnapsActivityMultiple statics gets one entry, for one snap from the
        // logged-in user's id. These statics are not reset afterwards.
        PlaySnapsActivityMultiple.snapList = Arrays.asList(new ChatSnapData(7, me.getMessage().getId(), 2, "Una",
                "snap.jpg", "2020-01-01 10:00:00", "5", "", "", 1, "1"));
        PlaySnapsActivityMultiple.snapsResources = new String[]{"snap.jpg"};
        PlaySnapsActivityMultiple.snapDurations = new long[]{5000};
        PlaySnapsActivityMultiple.PROGRESS_COUNT = 1;
        start(PlaySnapsActivityMultiple.class, new Intent());
        CameraFragment.capturedImage = null;
    }

    @Test
    public void photoPickedFromTheGalleryIsCroppedIntoTheMatchSlot() throws Exception {
        // The permission is granted before the screen exists, so it is already held when the
        // screen checks it.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
        Utils.addImage = true;
        AddImagesActivity.num = 2;
        ImageViewActivity screen = start(ImageViewActivity.class, new Intent());
        click(screen.findViewById(R.id.gallery_lay));
        // The start intent is kept, both to build the crop screen from it and to hand the crop
        // result back against it.
        Intent cropRequest = shadowOf(screen).getNextStartedActivity();
        assertEquals("action-gallery", cropRequest.getStringExtra("ACTION"));

        ImageCropActivity crop = start(ImageCropActivity.class, cropRequest);
        Intent pick = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick request with a file Uri for a 40x30 photo, as the device gallery would.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("p.jpg", 40, 30))));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra("image-path");
        Bitmap square = BitmapFactory.decodeFile(path);
        // The square uses the shorter side, so 40x30 gives 30x30.
        assertEquals(30, square.getWidth());
        assertEquals(30, square.getHeight());

        // receiveResult matches the result to its request by the intent first started, so the same
        // cropRequest object must be passed here.
        shadowOf(screen).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        click(screen.findViewById(R.id.tvSave));
        assertEquals(path, Utils.imageString3);
        assertTrue(screen.isFinishing());
        // Restores the shared statics so other tests don't see this pick.
        Utils.imageString3 = "";
        Utils.addImage = false;
        AddImagesActivity.num = 0;
    }

    @Test
    public void galleryShowsEachDeviceImageOnce() throws Exception {
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String a = photo("a.jpg", 8, 8).getPath(), b = photo("b.jpg", 8, 8).getPath();
        // a is listed twice, so the provider returns three rows for two distinct files. A grid
        // count of 2 shows the repeat is dropped.
        Media.paths = new String[]{a, b, a};
        // Registers Media under the media-store authority, so content queries against MediaStore
        // reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SelectImageActivity host = start(SelectImageActivity.class, new Intent());
        // commitNow attaches the fragment synchronously, so its grid exists before findViewById
        // runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GalleryFragment()).commitNow();
        GridView grid = host.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
    }
}
