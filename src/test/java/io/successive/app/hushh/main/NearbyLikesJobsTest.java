/*
 * Robolectric tests for two lists: the users who liked the logged-in user, and the users near the
 * device's location. Helpers create likes, friend requests and located online users through the
 * REST client, so the lists have data when the screens open. Tests then check the rows' texts and
 * buttons, the invites sent from rows, and the profile opened from a row. The nearby test fakes a
 * GPS fix and location permissions, sets the fragment's static interest and the home screen's
 * start page, then drags the distance and age bars and waits for the list to reload.
 */
package io.successive.app.hushh.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.io.com.sweetalerts.SweetAlertDialog;
import io.successive.app.hushh.HushTestBase;
import io.successive.app.hushh.R;
import io.successive.app.hushh.fragments.InviteRequestFragment;
import io.successive.app.hushh.fragments.NearByFragment;
import io.successive.app.hushh.pojoModel.likeUnlike.LikeUnlikeRequest;
import io.successive.app.hushh.pojoModel.login.LoginResponse;
import io.successive.app.hushh.pojoModel.onlineStatus.OnlineStatusRequest;
import io.successive.app.hushh.pojoModel.sendRequest.SendRequest;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.utils.HushConstants;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 55 (who liked me) and job 64 (nearby users), with the friend requests sent from their rows. */
public class NearbyLikesJobsTest extends HushTestBase {

    private static void request(LoginResponse from, LoginResponse to) throws Exception {
        SendRequest r = new SendRequest();
        r.setUserId(from.getMessage().getId());
        r.setUsername(from.getMessage().getUserName());
        r.setUserIdOther(to.getMessage().getId());
        RetroClient.getApiServices().sendRequest(r, from.getToken()).execute();
    }

    private static int requestsTo(LoginResponse u) throws Exception {
        // Counts the pending requests the server lists for u.
        return RetroClient.getApiServices().getRequests(u.getMessage().getId(), u.getToken()).execute().body().getMessage().size();
    }

    /**
     * Reads the text of view id in each laid-out row, in child order, so only rows on screen are
     * included.
     */
    private static List<String> column(RecyclerView list, int id) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            l.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return l;
    }

    private static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // null until a SweetAlertDialog is the latest dialog, so the idleUntil comparisons keep
        // waiting.
        return d instanceof SweetAlertDialog ? ((SweetAlertDialog) d).getContentText() : null;
    }

    private static void like(LoginResponse from, LoginResponse to) throws Exception {
        LikeUnlikeRequest like = new LikeUnlikeRequest();
        like.setUserId(from.getMessage().getId());
        like.setUsername(from.getMessage().getUserName());
        like.setOtherUserId(to.getMessage().getId());
        // Status "0" is the value used here to record a like.
        like.setStatus("0");
        RetroClient.getApiServices().Like(like, from.getToken()).execute();
    }

    @Test
    public void likesListRowsOpenProfileAndInvite() throws Exception {
        LoginResponse me = loggedInUser("Mia"), bob = newUser("Bob"), cid = newUser("Cid");
        like(bob, me);
        like(cid, me);
        // Mia has already asked Cid, which should hide the invite button on Cid's row.
        request(me, cid);
        LikesActivity screen = Robolectric.buildActivity(LikesActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerviewLikes);
        idleUntil(() -> list.getChildCount() == 2);
        // Cid liked last and is listed first, so rows come newest first.
        assertEquals(List.of("Cid liked you", "Bob liked you"), column(list, R.id.titleTV));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.plusIV).getVisibility());
        // Opening the likes list leaves Mia's seen count at 2, one for each like shown.
        assertEquals(Integer.valueOf(2), RetroClient.getApiServices().getProfile(me.getMessage().getId(), me.getToken())
                .execute().body().getMessage().getSeencount());

        // Row 1 is Bob's, whose invite button sends a request and ends in the success alert.
        list.getChildAt(1).findViewById(R.id.plusIV).performClick();
        idleUntil(() -> screen.getString(R.string.text_success_sentrequest).equals(alert()));
        assertEquals(1, requestsTo(bob));
        // Row 0 is Cid's; tapping its middle opens the friend profile with FriendID set to Cid.
        list.getChildAt(0).findViewById(R.id.lnMiddle).performClick();
        assertEquals(FriendProfileActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals((int) cid.getMessage().getId(), FriendProfileActivity.FriendID);
    }

    @Test
    public void likesTabOffersNoInviteToALikerWhoAskedMe() throws Exception {
        LoginResponse me = loggedInUser("Mia"), bob = newUser("Bob");
        like(bob, me);
        // Bob both liked and asked Mia, so his row in the likes tab must offer no invite.
        request(bob, me);
        TabUserHomeActivity home = Robolectric.buildActivity(TabUserHomeActivity.class).setup().get();
        home.findViewById(R.id.rlProfile).performClick();
        idleUntil(() -> home.findViewById(R.id.viewpager) != null);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        idleUntil(() -> home.findViewById(R.id.recyclerviewLikes) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerviewLikes)).getChildCount() == 1);
        View row = ((RecyclerView) home.findViewById(R.id.recyclerviewLikes)).getChildAt(0);
        assertEquals("Bob liked you", ((TextView) row.findViewById(R.id.titleTV)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.plusIV).getVisibility());
    }

    /** A user standing at the given place and online, as the app's home screen leaves them. */
    private static LoginResponse near(String name, double lat) throws Exception {
        LoginResponse u = newUser(name);
        MediaType text = MediaType.parse("text/plain");
        // Sets only latitude lat and longitude 170.0, leaving the other parts null, then marks the
        // user online with status 1.
        RetroClient.getApiServices().updateProfile(RequestBody.create(text, "" + u.getMessage().getId()), null, null, null, null, null, null, null,
                RequestBody.create(text, "" + lat), RequestBody.create(text, "170.0"), null, null, null, null, null, u.getToken()).execute();
        OnlineStatusRequest online = new OnlineStatusRequest();
        online.setUserId(u.getMessage().getId());
        online.setStatus(1);
        RetroClient.getApiServices().SetStatus(online, u.getToken()).execute();
        return u;
    }

    /** Drags a bar's (upper) thumb from one end to the other and lets go. */
    private static void drag(View bar, boolean toLeft) {
        // Dragging left starts at the right edge, and dragging right starts at the left; all three
        // events share the down time t and are 10 ms apart.
        float from = toLeft ? bar.getWidth() : 0, to = toLeft ? 0 : bar.getWidth(), y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** Opens the nearby page and waits for its list. */
    private static RecyclerView nearby(UserHomeActivity home, int rows) {
        home.findViewById(R.id.rlNearBy).performClick();
        // The nearby list appears only after the tab is opened, so the wait checks both that it
        // exists and that it has the expected row count.
        idleUntil(() -> home.findViewById(R.id.nearbyrecycler_view) != null
                && ((RecyclerView) home.findViewById(R.id.nearbyrecycler_view)).getChildCount() == rows);
        return home.findViewById(R.id.nearbyrecycler_view);
    }

    @Test
    public void nearbyListsUsersByDistanceAndAgeWithTheirActions() throws Exception {
        // Bob stands exactly where the device will be. Cid is 0.027° of latitude further south,
        // about 3 km, which is outside the starting distance but inside 100 km.
        LoginResponse me = loggedInUser("Mia"), bob = near("Bob", -45.0), cid = near("Cid", -45.027);
        request(bob, me);
        // With location permission granted, GPS enabled and a simulated fix at (-45.0, 170.0), the
        // screen has a location to search from.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-45.0);
        here.setLongitude(170.0);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);

        NearByFragment.INTEREST = HushConstants.INTEREST_BOTH; // as the home screen's profile load leaves it
        // Starts the home screen on page 1, the nearby page.
        UserHomeActivity.POS = 1;
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class).setup().get();
        RecyclerView list = nearby(home, 1);
        View tab = (View) home.findViewById(R.id.rlNearBy).getParent(); // only the line under it shows
        for (int line : new int[]{R.id.view1, R.id.view2, R.id.view3}) {
            // Each underline view should be visible exactly when it sits under the same parent as
            // the nearby tab; the resource name labels a failure.
            assertEquals(home.getResources().getResourceEntryName(line), home.findViewById(line).getParent() == tab,
                    home.findViewById(line).getVisibility() == View.VISIBLE);
        }
        assertEquals("1 km", ((TextView) list.getChildAt(0).findViewById(R.id.distanceTV)).getText().toString());
        // Bob has asked Mia, so his row offers respond, which opens the invite screen's pager on
        // page 0.
        list.getChildAt(0).findViewById(R.id.respondTV).performClick();
        assertEquals(0, ((ViewPager) InviteRequestFragment.pager).getCurrentItem());

        RecyclerView again = nearby(home, 1);
        // Dragging the distance thumb to the right end sets 100 km and reloads the list, which now
        // holds Bob and Cid.
        drag(home.findViewById(R.id.kiloSeekbar), false);
        idleUntil(() -> again.getChildCount() == 2);
        assertEquals("100 Km", ((TextView) home.findViewById(R.id.minKiloTV)).getText().toString());
        View cidRow = again.getChildAt(1);
        assertEquals("Cid, ", ((TextView) cidRow.findViewById(R.id.usernameTV)).getText().toString().substring(0, 5));
        // The invite button sends a request and then shows the row's inviteTV, which leaves Cid
        // with one request.
        cidRow.findViewById(R.id.inviteToChatTV).performClick();
        idleUntil(() -> cidRow.findViewById(R.id.inviteTV).getVisibility() == View.VISIBLE);
        assertEquals(1, requestsTo(cid));
        cidRow.findViewById(R.id.lnMiddle).performClick();
        assertEquals((int) cid.getMessage().getId(), FriendProfileActivity.FriendID);

        // Dragging the age thumb to the left end sets the upper age to 16, and no user remains in
        // the list.
        drag(home.findViewById(R.id.yearsSeekBar), true);
        idleUntil(() -> again.getAdapter().getItemCount() == 0);
        assertEquals("16 Yrs", ((TextView) home.findViewById(R.id.maxYearsTV)).getText().toString());
    }
}
