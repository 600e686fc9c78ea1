/*
 * Robolectric tests of the match deck that TinderFragment shows on the home screen's tab 0. Each
 * test picks its own latitude and registers match profiles through matcher, which uploads media
 * and queries matches from that spot. deck() then fakes a GPS fix at the same spot and opens the
 * home screen on the "match" fragment, so the deck holds only that test's users. Taps go through
 * click, which lets the main looper run after each one. The results are read back from the server
 * through RetroClient, or through reflection into the test server's report list.
 */
package io.successive.app.hushh.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daprlabs.cardstack.SwipeDeck;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.HushServer;
import cn.pedant.SweetAlert.SweetAlertDialog;
import io.successive.app.hushh.HushTestBase;
import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.LikedDataModel;
import io.successive.app.hushh.main.FriendProfileActivity;
import io.successive.app.hushh.main.MatchedScreenActivity;
import io.successive.app.hushh.main.TabUserHomeActivity;
import io.successive.app.hushh.pojoModel.MatchUserList;
import io.successive.app.hushh.pojoModel.MatchUserModel;
import io.successive.app.hushh.pojoModel.login.LoginResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.HushConstants;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs 8-12 of the match deck (tab 0): browse, like, pass, report, open the card's profile. */
public class MatchDeckJobsTest extends HushTestBase {
    /**
     * Kept static because JUnit creates a new instance for each test while lat is per instance.
     * With lat = -10 - ++places, the first test to run sits at -11 and the next at -12, so no two
     * tests share a spot.
     */
    private static int places;
    /** Each test meets its users at a spot of its own, so the deck holds only them. */
    private double lat;

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private static MultipartBody.Part file(String part, String name) {
        // The part's body holds the file name itself as its bytes.
        return MultipartBody.Part.createFormData(part, name, RequestBody.create(MediaType.parse("multipart/form-data"), name));
    }

    /** The user uploads match media (names ending .mp4 are videos) and looks at the deck from here. */
    private LoginResponse matcher(LoginResponse u, String... media) throws Exception {
        // There are four media slots; slots with no media stay null and keep type "".
        MultipartBody.Part[] parts = new MultipartBody.Part[4];
        String[] types = {"", "", "", ""};
        for (int i = 0; i < media.length; i++) {
            // Part names run "image", "image1", "image2", "image3". For example, media {"b.jpg",
            // "b.mp4"} gives image=b.jpg with type "1" and image1=b.mp4 with type "2".
            parts[i] = file(i == 0 ? "image" : "image" + i, media[i]);
            types[i] = media[i].endsWith(".mp4") ? "2" : "1";
        }
        String id = "" + u.getMessage().getId();
        RetroClient.getApiServices().addMatchProfile(text(id), text("5"), text("18"), text("60"), text(types[0]),
                text(types[1]), text(types[2]), text(types[3]), parts[0], parts[1], parts[2], parts[3], null, null, null,
                null, text("0"), text("both"), u.getToken()).execute();
        // The returned list is not used; the query is made under the user's token from (lat,
        // 73.8), the same spot that deck() and entry() use.
        RetroClient.getApiServices().matchUserList(new MatchUserModel(id, "5", "18", "60", "both", "" + lat, "73.8", ""),
                u.getToken()).execute();
        return u;
    }

    /** The home screen of a user whose phone is at this test's spot, switched to tab 0. */
    private TinderFragment deck() {
        // The permission grant, the enabled GPS provider and the simulated fix together let the
        // app read this test's spot as the phone's location.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(73.8);
        shadowOf(lm).simulateLocation(here);
        TabUserHomeActivity home = Robolectric.buildActivity(TabUserHomeActivity.class).setup().get();
        // rlFav switches to tab 0, and idling lets the fragment transaction commit before the
        // lookup by the tag "match".
        home.findViewById(R.id.rlFav).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (TinderFragment) home.getSupportFragmentManager().findFragmentByTag("match");
    }

    /** The cards of the deck once the matches have loaded. */
    private static SwipeDeck cards(TinderFragment deck, int count) {
        SwipeDeck cards = deck.getView().findViewById(R.id.swipe_deck);
        idleUntil(() -> cards.getChildCount() == count);
        return cards;
    }

    /**
     * Taps a view of the deck, then lets the main looper run: ButterKnife takes further taps only
     * after its re-enabling message has run there.
     */
    private static void click(TinderFragment deck, int id) {
        deck.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started (the queue is the app's; permission requests are passed over). */
    private static Intent next(TinderFragment deck) {
        idleUntil(() -> {
            Intent started = shadowOf(deck.getActivity()).peekNextStartedActivity();
            // A started intent with no component (an implicit one, such as a permission request)
            // is taken off the queue and skipped; the wait ends at the first explicit screen.
            if (started != null && started.getComponent() == null) shadowOf(deck.getActivity()).getNextStartedActivity();
            return started != null && started.getComponent() != null;
        });
        // getNextStartedActivity also removes the intent, so a second call to next() waits for a
        // later screen.
        return shadowOf(deck.getActivity()).getNextStartedActivity();
    }

    /** How the other user stands in the user's match list, as the server tells it. */
    private MatchUserList.Message entry(LoginResponse u, LoginResponse other) throws Exception {
        String id = "" + u.getMessage().getId();
        // Queries the match list with the same filter values as matcher and returns the entry for
        // `other`, or null if the server lists no such user.
        for (MatchUserList.Message m : RetroClient.getApiServices().matchUserList(new MatchUserModel(id, "5", "18", "60",
                "both", "" + lat, "73.8", ""), u.getToken()).execute().body().getMessage()) {
            if (m.getId().equals(other.getMessage().getId())) return m;
        }
        return null;
    }

    private static String alertText() {
        // The cast fails if the newest dialog is not a SweetAlertDialog, which is why the first
        // test checks the type before reading the text.
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    @Test
    public void emptyResultsGiveTheCodesMessages() throws Exception {
        lat = -10 - ++places;
        LoginResponse max = loggedInUser("Max");
        // A user with no match profile gets the update-profile message. After matcher, with no one
        // else at this spot, the message becomes "No Matched user found".
        deck();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && alertText() != null);
        assertEquals("Please update your matching profile", alertText());

        matcher(max, "m.jpg");
        deck();
        idleUntil(() -> "No Matched user found".equals(alertText()));
    }

    @Test
    public void likeOfSomeoneWhoLikedBackOpensTheMatchScreen() throws Exception {
        lat = -10 - ++places;
        LoginResponse max = matcher(loggedInUser("Max"), "m.jpg");
        LoginResponse bea = matcher(newUser("Bea"), "b.jpg");
        // Bea has already liked Max, so Max's like is mutual and should open the match screen.
        LikedDataModel like = new LikedDataModel();
        like.setUser_id(bea.getMessage().getId());
        like.setOtheruser_id(max.getMessage().getId());
        RetroClient.getApiServices().LikeMatched(like, bea.getToken()).execute();

        TinderFragment deck = deck();
        cards(deck, 1);
        click(deck, R.id.tick_image);
        assertTrue(ShadowToast.showedToast("Like"));
        Intent match = next(deck);
        assertEquals(MatchedScreenActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("Bea", match.getStringExtra("name"));
        assertEquals(bea.getMessage().getProfileImage(), match.getStringExtra("image"));
        assertEquals(1, (int) entry(max, bea).getMatchLikeStatus());
    }

    @Test
    public void passSendsTheUnlikeAndEmptiesTheDeck() throws Exception {
        lat = -10 - ++places;
        LoginResponse bea = matcher(newUser("Bea"), "b.jpg");
        LoginResponse max = matcher(loggedInUser("Max"), "m.jpg");
        TinderFragment deck = deck();
        SwipeDeck cards = cards(deck, 1);
        click(deck, R.id.cross_image);
        // The card count is checked right after the idled tap, so the card must leave within that
        // tap's handling.
        assertEquals(0, cards.getChildCount());
        assertTrue(ShadowToast.showedToast("Dislike"));
        // The latest toast is the empty-deck message, shown after the "Dislike" toast.
        assertEquals("No more match available.", ShadowToast.getTextOfLatestToast());
        // The test waits for the wait dialog to close so that the unlike call has finished before
        // the server is asked.
        idleUntil(() -> !AlertDialogs.waitDialog.isShowing());
        assertEquals(1, (int) entry(max, bea).getUnlikeprofile());
    }

    /** The users the server recorded reports of by this user (it keeps them as "user>other name"). */
    private static List<Integer> reportedBy(LoginResponse u) {
        try {
            // Reaches the base class's server through reflection: its field "state", then that
            // object's "reports" list.
            Field state = HushServer.class.getDeclaredField("state");
            state.setAccessible(true);
            Object st = state.get(server);
            Field reports = st.getClass().getDeclaredField("reports");
            reports.setAccessible(true);
            List<Integer> ids = new ArrayList<>();
            // Reads while holding the state object's lock, so the list is not read while code that
            // locks the same object is changing it.
            synchronized (st) {
                for (Object r : (List<?>) reports.get(st)) {
                    // Splitting on '>' or a space turns "7>12 Bea" into ["7", "12", "Bea"], so
                    // edge[1] holds the reported user's id.
                    String[] edge = r.toString().split("[> ]");
                    if (edge[0].equals("" + u.getMessage().getId())) ids.add(Integer.valueOf(edge[1]));
                }
            }
            return ids;
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown as AssertionError so they show up as test failures.
            throw new AssertionError(e);
        }
    }

    @Test
    public void reportOfTheShownUserIsConfirmed() throws Exception {
        lat = -10 - ++places;
        LoginResponse bea = matcher(newUser("Bea"), "b.jpg");
        LoginResponse gia = matcher(newUser("Gia"), "g.jpg");
        matcher(newUser("Cleo"), "c.jpg");
        LoginResponse max = matcher(loggedInUser("Max"), "m.jpg");
        TinderFragment deck = deck();
        // Bea, the first to register, is expected to be the top card, so the first report and the
        // first profile are hers.
        cards(deck, 3);
        click(deck, R.id.report_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_button).performClick();
        String done = context().getString(R.string.text_success_report);
        idleUntil(() -> done.equals(alertText()));
        assertEquals(List.of(bea.getMessage().getId()), reportedBy(max));
        // after a pass, the report is of the card that came on top
        click(deck, R.id.cross_image);
        click(deck, R.id.report_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_button).performClick();
        idleUntil(() -> reportedBy(max).size() == 2);
        assertEquals(List.of(bea.getMessage().getId(), gia.getMessage().getId()), reportedBy(max));
    }

    @Test
    public void profileButtonOpensTheShownCardsProfile() throws Exception {
        lat = -10 - ++places;
        LoginResponse bea = matcher(newUser("Bea"), "b.jpg");
        LoginResponse gia = matcher(newUser("Gia"), "g.jpg");
        matcher(newUser("Cleo"), "c.jpg");
        matcher(loggedInUser("Max"), "m.jpg");
        TinderFragment deck = deck();
        cards(deck, 3);
        click(deck, R.id.profile_image);
        Intent profile = next(deck);
        assertEquals(FriendProfileActivity.class.getName(), profile.getComponent().getClassName());
        // FriendID is a static field set when the profile opens, which lets the test read it
        // without the activity instance.
        assertEquals((int) bea.getMessage().getId(), FriendProfileActivity.FriendID);
        // after a like, the profile is of the card that came on top
        click(deck, R.id.tick_image);
        click(deck, R.id.profile_image);
        next(deck);
        assertEquals((int) gia.getMessage().getId(), FriendProfileActivity.FriendID);
    }

    @Test
    public void browseShowsNearbyMatchesWithTheirMedia() throws Exception {
        lat = -10 - ++places;
        LoginResponse bea = matcher(newUser("Bea"), "b.jpg", "b.mp4");
        LoginResponse max = matcher(loggedInUser("Max"), "m.jpg");
        // Reads the name the server stored for Bea's second upload, the video, so that its full
        // URL can be registered with the media player shadow.
        String video = RetroClient.getApiServices().getMatchedProfile(bea.getMessage().getId(), bea.getToken()).execute()
                .body().getMessage().get(0).getImageOne();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HushConstants.IMAGE_URL_MATCH + video),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        SwipeDeck cards = cards(deck(), 1);
        View card = cards.getChildAt(0);
        assertEquals("Bea, " + entry(max, bea).getAge(), ((TextView) card.findViewById(R.id.name_text)).getText().toString());
        // The media list on the card holds both of Bea's uploads, the image and the video.
        assertEquals(2, ((RecyclerView) card.findViewById(R.id.child_image_rv)).getAdapter().getItemCount());
        // Advancing the looper by three seconds runs the delayed tasks that make the video view
        // visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, card.findViewById(R.id.video_view).getVisibility());
    }
}
