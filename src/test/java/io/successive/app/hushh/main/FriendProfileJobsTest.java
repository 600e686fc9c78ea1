/*
 * Robolectric tests that open another user's profile screen against the test server and check what
 * it shows and what the server stores after each action. Each test first sets up users, photos,
 * settings, likes or requests through the app's own REST client. It then opens the screen with
 * open(), which sets the static FriendID and builds the activity while the server's state object
 * is locked, and waits until the profile answer has filled in the name. The tests work the screen
 * through clicks, row taps and the latest dialog. They read results back either from the screen or
 * from the server with synchronous execute() calls.
 */
package io.successive.app.hushh.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import app.io.com.sweetalerts.SweetAlertDialog;

import backend.HushServer;
import io.successive.app.hushh.HushTestBase;
import io.successive.app.hushh.R;
import io.successive.app.hushh.pojoModel.login.LoginResponse;
import io.successive.app.hushh.pojoModel.sendRequest.SendRequest;
import io.successive.app.hushh.pojoModel.settings.AppSettingRequest;
import io.successive.app.hushh.retroClient.RetroClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 32-37: another user's profile, like, request, accept, report and block. */
public class FriendProfileJobsTest extends HushTestBase {

    /** Puts n photos into the user's gallery, as the user's own profile screen uploads them. */
    private static void gallery(LoginResponse u, int n) throws Exception {
        // The array has six slots, but the loop starts at 1, so p[0] (the Profile_image part)
        // stays null. For n = 2, p[1] goes out as "image" and p[2] as "image1"; n above 5 would
        // run past the array.
        MultipartBody.Part[] p = new MultipartBody.Part[6];
        String[] slots = {"Profile_image", "image", "image1", "image2", "image3", "image4"};
        for (int i = 1; i <= n; i++) {
            // Each photo is a two-byte body typed image/jpeg and named p1.jpg, p2.jpg and so on,
            // which is enough for the server to store one gallery entry per slot.
            p[i] = MultipartBody.Part.createFormData(slots[i], "p" + i + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2}));
        }
        // execute() runs the upload on this thread, so the gallery exists before the screen opens;
        // the response is not checked.
        RetroClient.getApiServices().updateProfile(RequestBody.create(MediaType.parse("text/plain"), "" + u.getMessage().getId()),
                RequestBody.create(MediaType.parse("text/plain"), "I paint."), p[0], p[1], p[2], p[3], p[4], p[5],
                null, null, null, null, null, null, null, u.getToken()).execute();
    }

    private static FriendProfileActivity open(LoginResponse friend) {
        // The friend's id goes into the static before the activity is built, so the screen loads
        // that user.
        FriendProfileActivity.FriendID = friend.getMessage().getId();
        ActivityController<FriendProfileActivity> c = Robolectric.buildActivity(FriendProfileActivity.class);
        // On a device the pages are laid out before the answer comes; the local server is faster,
        // so it waits until the screen is up.
        try {
            // The private state field is read by reflection, and its value is used as a monitor
            // while setup() runs. Any server code that locks the same object waits until the
            // screen has been created, started and resumed.
            Field state = HushServer.class.getDeclaredField("state");
            state.setAccessible(true);
            synchronized (state.get(server)) {
                c.setup();
            }
        } catch (ReflectiveOperationException e) {
            // A missing field or access failure becomes an AssertionError, so the test fails
            // instead of open() declaring a checked exception.
            throw new AssertionError(e);
        }
        FriendProfileActivity screen = c.get();
        TextView name = screen.findViewById(R.id.friendNameTV);
        // The name view reads "<user name>, ..." only after the profile answer has been applied,
        // so this is the signal that loading finished.
        idleUntil(() -> name.getText().toString().startsWith(friend.getMessage().getUserName() + ", "));
        // Idling the main looper runs whatever the answer handler posted, such as adapter updates,
        // before the test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void tap(RecyclerView list, int row) {
        View v = list.getChildAt(row);
        // getLeft and getTop are relative to the list, so this is the row's centre in the list's
        // own coordinates; a row at top 100 with height 40 gives y = 120.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        // A down and an up at the same point, 50 ms apart, form a short tap that the list's touch
        // handling turns into a click on that row.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(FriendProfileActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsImagesAndAboutAndBlursInPrivateMode() throws Exception {
        loggedInUser("Mia");
        LoginResponse bob = newUser("Bob");
        gallery(bob, 2);
        FriendProfileActivity screen = open(bob);
        assertEquals("0 LIKES", text(screen, R.id.countLikesTV));
        // The name view holds the age text plus the city, so it must equal the name/age view's
        // text followed by " Pune".
        assertEquals(text(screen, R.id.friendNameTV), text(screen, R.id.nameAgeTextview) + " Pune");
        assertEquals("Pune, India", text(screen, R.id.locationTextview));
        assertEquals("I paint.", text(screen, R.id.friendAboutTV));
        RecyclerView images = screen.findViewById(R.id.imagesrecycler_view);
        idleUntil(() -> images.getChildCount() == 2);
        // Tapping the second photo should open the large-image screen on index 1 of a two-page
        // pager, as checked below.
        tap(images, 1);
        Intent large = shadowOf(screen).getNextStartedActivity();
        assertEquals(LargeImageActivity.class.getName(), large.getComponent().getClassName());
        ViewPager pager = Robolectric.buildActivity(LargeImageActivity.class, large).setup().get().findViewById(R.id.pagerImages);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // While private mode is off, the overlay that hides the photos stays gone.
        assertEquals(View.GONE, screen.findViewById(R.id.viewHidden).getVisibility());

        // Bob turns private mode on through the settings call, and the screen is opened again to
        // pick up the new state.
        AppSettingRequest hide = new AppSettingRequest();
        hide.setUserId(bob.getMessage().getId());
        hide.setProvateMode(1);
        hide.setInterest("both");
        RetroClient.getApiServices().AppSettings(hide, bob.getToken()).execute();
        screen = open(bob);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewHidden).getVisibility());
        RecyclerView hidden = screen.findViewById(R.id.imagesrecycler_view);
        idleUntil(() -> hidden.getChildCount() == 2);
        tap(hidden, 0);
        // With the overlay shown, a tap on a photo starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
    }

    /**
     * Returns null while the latest dialog is anything but a SweetAlertDialog, so the idleUntil
     * comparisons keep waiting instead of failing on a cast.
     */
    private static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SweetAlertDialog ? ((SweetAlertDialog) d).getContentText() : null;
    }

    @Test
    public void heartLikesAndUnlikes() throws Exception {
        loggedInUser("Mia");
        FriendProfileActivity screen = open(newUser("Bob"));
        View heart = screen.findViewById(R.id.LikeshineButton);
        heart.performClick();
        // The first click on the heart raises the count to 1, and the second click takes it back
        // to 0.
        idleUntil(() -> "1 LIKES".equals(text(screen, R.id.countLikesTV)));
        heart.performClick();
        idleUntil(() -> "0 LIKES".equals(text(screen, R.id.countLikesTV)));
    }

    @Test
    public void sendRequestFromProfile() throws Exception {
        LoginResponse me = loggedInUser("Mia"), bob = newUser("Bob");
        FriendProfileActivity screen = open(bob);
        // The status icon asks for confirmation first, so confirm() must come before the success
        // alert can appear.
        screen.findViewById(R.id.statusImageView).performClick();
        confirm();
        idleUntil(() -> screen.getString(R.string.text_success_sentrequest).equals(alert()));
        assertEquals(me.getMessage().getId(), RetroClient.getApiServices().getRequests(bob.getMessage().getId(), bob.getToken())
                .execute().body().getMessage().get(0).getUserid());
    }

    @Test
    public void acceptRequestFromProfile() throws Exception {
        LoginResponse me = loggedInUser("Mia"), bob = newUser("Bob");
        SendRequest r = new SendRequest();
        r.setUserId(bob.getMessage().getId());
        r.setUsername("Bob");
        r.setUserIdOther(me.getMessage().getId());
        // Bob's request to Mia is on the server before the profile opens, so the screen offers the
        // accept button and hides the status icon.
        RetroClient.getApiServices().sendRequest(r, bob.getToken()).execute();
        FriendProfileActivity screen = open(bob);
        View accept = screen.findViewById(R.id.confirmImageView);
        assertEquals(View.GONE, screen.findViewById(R.id.statusImageView).getVisibility());
        accept.performClick();
        confirm();
        // The accept button hides itself once the server has accepted, after which Bob is the
        // first entry in Mia's friend list.
        idleUntil(() -> accept.getVisibility() == View.GONE);
        assertEquals("Bob", RetroClient.getApiServices().getFriendList(me.getMessage().getId(), me.getToken())
                .execute().body().getMessage().get(0).getUserName());
    }

    @Test
    public void reportFromProfileMenu() throws Exception {
        loggedInUser("Mia");
        FriendProfileActivity screen = open(newUser("Bob"));
        screen.findViewById(R.id.rldot).performClick();
        // In the dot menu, the row with id rlViewProfile is the one that files the report, as the
        // success text checked next shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.rlViewProfile).performClick();
        idleUntil(() -> screen.getString(R.string.text_success_report).equals(alert()));
    }

    @Test
    public void blockFromProfileMenuClosesScreen() throws Exception {
        LoginResponse me = loggedInUser("Mia");
        FriendProfileActivity screen = open(newUser("Bob"));
        screen.findViewById(R.id.rldot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rlBlockUser).performClick();
        // Blocking finishes the screen, shows a toast, and puts Bob at the top of Mia's block
        // list.
        idleUntil(screen::isFinishing);
        assertEquals(screen.getString(R.string.elert_userblocked), ShadowToast.getTextOfLatestToast());
        assertEquals("Bob", RetroClient.getApiServices().getBlockList(me.getMessage().getId(), me.getToken())
                .execute().body().getMessage().get(0).getUserName());
    }
}
