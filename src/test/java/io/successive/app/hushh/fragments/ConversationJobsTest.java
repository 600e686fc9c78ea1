/*
 * Robolectric tests that create friendships and pending requests on the server through the app's
 * own RetroClient API, then open the home screen or the request screen and read back what their
 * lists show. The request and befriend helpers build that server state before any screen is built.
 * The tests then wait with idleUntil for each asynchronous load or server call, and check both the
 * on-screen rows and the server's answers. The column helper reads only the rows currently laid
 * out, so the tests keep their lists short enough to fit on screen.
 */
package io.successive.app.hushh.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.successive.app.hushh.HushTestBase;
import io.successive.app.hushh.R;
import io.successive.app.hushh.main.RequestListActivity;
import io.successive.app.hushh.main.TabUserHomeActivity;
import io.successive.app.hushh.pojoModel.acceptReject.AcceptRejectRequest;
import io.successive.app.hushh.pojoModel.customNotify.CustomNotifcationRequest;
import io.successive.app.hushh.pojoModel.friendList.FriendListMessage;
import io.successive.app.hushh.pojoModel.login.LoginResponse;
import io.successive.app.hushh.pojoModel.sendRequest.SendRequest;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.utils.HushConstants;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 18-20, 22-25: conversations, their search and star, friend requests, user search. */
public class ConversationJobsTest extends HushTestBase {

    /** from asks to; the request stays pending. */
    private static void request(LoginResponse from, LoginResponse to) throws Exception {
        // The request is sent as `from`, under from's token, naming `to` as the other user;
        // execute() runs the call synchronously and its response is not checked.
        SendRequest r = new SendRequest();
        r.setUserId(from.getMessage().getId());
        r.setUsername(from.getMessage().getUserName());
        r.setUserIdOther(to.getMessage().getId());
        RetroClient.getApiServices().sendRequest(r, from.getToken()).execute();
    }

    /** from asks to and to accepts at the given time. */
    private static void befriend(LoginResponse from, LoginResponse to, String time) throws Exception {
        request(from, to);
        // Accepting is done as `to`, so the ids swap against request(): userId is the accepter and
        // otherUserId is the sender; status "1" is the value the tests use for accepting.
        AcceptRejectRequest a = new AcceptRejectRequest();
        a.setUserId(to.getMessage().getId());
        a.setUsername(to.getMessage().getUserName());
        a.setOtherUserId(from.getMessage().getId());
        // The accept time sets the conversation order: in the first test the later time makes Cid
        // the top row, ahead of Bob.
        a.setDatetime(time);
        a.setStatus("1");
        RetroClient.getApiServices().acceptRejectRequest(a, to.getToken()).execute();
    }

    /** The texts of the given view id in the list's shown rows, top first. */
    private static List<String> column(RecyclerView list, int id) {
        List<String> l = new ArrayList<>();
        // getChildCount covers only rows laid out on screen, so rows scrolled out of view are not
        // returned; the order follows the child index.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every shown row must hold a TextView with this id, or the cast or the getText call
            // fails.
            l.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return l;
    }

    private static TabUserHomeActivity home() {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first loads have begun.
        return Robolectric.buildActivity(TabUserHomeActivity.class).setup().get();
    }

    @Test
    public void conversationsListFriendsNewestFirstWithRequestBadge() throws Exception {
        // Bob becomes a friend at the earlier time and Cid at the later one, and Dan only asks.
        // The list should show two friends, Cid first, and the badge should read "1" for Dan's
        // pending request.
        LoginResponse me = loggedInUser("Mia");
        befriend(newUser("Bob"), me, "2026-01-01 10:00:00");
        befriend(me, newUser("Cid"), "2026-01-02 10:00:00");
        request(newUser("Dan"), me);

        TabUserHomeActivity home = home();
        View root = home.findViewById(R.id.fragment_container);
        RecyclerView list = root.findViewById(R.id.conversationRecycler_view);
        // The list fills asynchronously, so the test waits for the row count before reading names.
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals(List.of("Cid", "Bob"), column(list, R.id.friendNameTV));
        assertEquals("1", ((TextView) root.findViewById(R.id.request_count)).getText().toString());
        // Cid has no picture (the server's URL is the bare image folder): the row shows the bundled one.
        ImageView pic = list.getChildAt(0).findViewById(R.id.friendImageView);
        // The picture is set after the row is bound, so the test waits for a drawable instead of
        // checking at once.
        idleUntil(() -> pic.getDrawable() != null);
    }

    @Test
    public void searchFiltersConversationsByNamePrefix() throws Exception {
        LoginResponse me = loggedInUser("Mia");
        befriend(newUser("Bob"), me, "2026-01-01 10:00:00");
        befriend(newUser("Cid"), me, "2026-01-02 10:00:00");
        View root = home().findViewById(R.id.fragment_container);
        RecyclerView list = root.findViewById(R.id.conversationRecycler_view);
        EditText box = root.findViewById(R.id.search_box);
        idleUntil(() -> list.getChildCount() == 2);

        // "Bo" is a prefix of Bob only; appending "x" gives "Box", which matches no friend.
        box.setText("Bo");
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals(List.of("Bob"), column(list, R.id.friendNameTV));
        box.append("x");
        idleUntil(() -> list.getChildCount() == 0);
        // After the box is cleared, the editor action is what brings both rows back, in their
        // original order.
        box.setText("");
        box.onEditorAction(EditorInfo.IME_NULL);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals(List.of("Cid", "Bob"), column(list, R.id.friendNameTV));
    }

    /**
     * Reads the star state from the server: returns the friend's custom notification status from
     * me's friend list, or null if that id is not among my friends.
     */
    private static String star(LoginResponse me, int friend) throws Exception {
        for (FriendListMessage f : RetroClient.getApiServices().getFriendList(me.getMessage().getId(), me.getToken())
                .execute().body().getMessage()) {
            if (f.getId() == friend) return f.getCustomNotificationStatus();
        }
        return null;
    }

    @Test
    public void starFlipsTheConversationsOwnNotification() throws Exception {
        LoginResponse me = loggedInUser("Mia"), cid = newUser("Cid");
        befriend(newUser("Bob"), me, "2026-01-01 10:00:00");
        befriend(cid, me, "2026-01-02 10:00:00");
        // Cid's notification is set to off on the server before the screen opens, so the first tap
        // must turn it on and the second tap off again.
        CustomNotifcationRequest off = new CustomNotifcationRequest();
        off.setUserId(me.getMessage().getId());
        off.setFriendid(cid.getMessage().getId());
        off.setStatus(HushConstants.CUSTOM_NOTIFY_OFF);
        RetroClient.getApiServices().SetCustomNotification(off, me.getToken()).execute();
        RecyclerView list = home().findViewById(R.id.conversationRecycler_view);
        idleUntil(() -> list.getChildCount() == 2);

        // Row 0 is Cid because Cid's accept time is the later one.
        View cidStar = list.getChildAt(0).findViewById(R.id.starImageView);
        cidStar.performClick();
        // The test takes each new entry logged under the tag "set" to mean a toggle's call has
        // finished before it asks the server.
        idleUntil(() -> ShadowLog.getLogsForTag("set").size() == 1);
        assertEquals(HushConstants.CUSTOM_NOTIFY_ON, star(me, cid.getMessage().getId()));
        cidStar.performClick();
        idleUntil(() -> ShadowLog.getLogsForTag("set").size() == 2);
        assertEquals(HushConstants.CUSTOM_NOTIFY_OFF, star(me, cid.getMessage().getId()));
    }

    private static void confirm() {
        // Taps confirm in the newest dialog, so it must follow the tap that opened that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
    }

    @Test
    public void requestsListShowsEmptyTextThenRowsAndAccepts() throws Exception {
        LoginResponse me = loggedInUser("Mia");
        // The screen is opened before any request exists, so its empty text should appear.
        RequestListActivity screen = Robolectric.buildActivity(RequestListActivity.class).setup().get();
        TextView empty = screen.findViewById(R.id.noRequestText);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);

        LoginResponse bob = newUser("Bob");
        request(bob, me);
        request(newUser("Cid"), me);
        // The screen already loaded an empty list, so this "requestReceive" broadcast is what
        // makes it load the two new requests.
        screen.sendBroadcast(new Intent("requestReceive"));
        RecyclerView list = screen.findViewById(R.id.Requestrecycler_view);
        TextView badge = screen.findViewById(R.id.redcountTV);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("2", badge.getText().toString());
        // Bob's request is in row 1, below Cid's later one; the label starts with the name
        // followed by ", ".
        assertTrue(column(list, R.id.usernameTV).get(1).startsWith("Bob, "));

        // Accepting Bob should drop the badge to "1" and make Bob the first entry in the server's
        // friend list for me.
        list.getChildAt(1).findViewById(R.id.respondTV).performClick();
        confirm();
        // The check uses the adapter's item count, which tracks the data, rather than the laid-out
        // child count.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1", badge.getText().toString());
        assertEquals(bob.getMessage().getId(), RetroClient.getApiServices().getFriendList(me.getMessage().getId(), me.getToken())
                .execute().body().getMessage().get(0).getId());

        // the last accept shows the empty text at once, without a reload
        list.getChildAt(0).findViewById(R.id.respondTV).performClick();
        confirm();
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The back image finishes the activity.
        screen.findViewById(R.id.image_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Opens the request screen, switches to search and types the query. */
    private static RecyclerView search(String query, int rows) {
        // Each call builds a new RequestListActivity, so every search starts from a fresh screen.
        RequestListActivity screen = Robolectric.buildActivity(RequestListActivity.class).setup().get();
        screen.findViewById(R.id.search_image).performClick();
        // The search field is looked up only after the tap has had time to show it.
        idleUntil(() -> screen.findViewById(R.id.usernameEdittext) != null);
        ((EditText) screen.findViewById(R.id.usernameEdittext)).setText(query);
        RecyclerView list = screen.findViewById(R.id.recyclerviewSearch);
        idleUntil(() -> list.getChildCount() == rows);
        return list;
    }

    /** The label a search row shows for its state ("" when none). */
    private static String state(View row) {
        // The three labels are checked in this order and the first visible one wins; a row for a
        // friend shows none of them and gives "".
        for (int id : new int[]{R.id.inviteToChatTV, R.id.inviteTV, R.id.respondTV}) {
            TextView t = row.findViewById(id);
            if (t.getVisibility() == View.VISIBLE) return t.getText().toString();
        }
        return "";
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void searchShowsEachUserInItsState() throws Exception {
        LoginResponse me = loggedInUser("Mia");
        // Four users share a prefix, each in a different state: unrelated, asked by me, asking me,
        // and a friend. The lowercase query "xyq" is expected to find all four.
        newUser("XyqNew");
        request(me, newUser("XyqSent"));
        request(newUser("XyqAsks"), me);
        befriend(newUser("XyqPal"), me, "2026-01-01 10:00:00");
        RecyclerView list = search("xyq", 4);
        List<String> states = new ArrayList<>();
        for (int i = 0; i < 4; i++) states.add(state(list.getChildAt(i)));
        assertEquals(List.of("XyqNew", "XyqSent", "XyqAsks", "XyqPal"), column(list, R.id.usernameTV));
        assertEquals(List.of("Invite", "Invited", "Respond", ""), states);

        // Respond leads back to this screen's request list, where XyqAsks's request waits
        View window = list.getRootView();
        click(list.getChildAt(2).findViewById(R.id.respondTV));
        RecyclerView requests = window.findViewById(R.id.Requestrecycler_view);
        idleUntil(() -> requests.getChildCount() == 1);
        assertTrue(column(requests, R.id.usernameTV).get(0).startsWith("XyqAsks, "));
    }

    @Test
    public void inviteFromSearchSendsRequest() throws Exception {
        LoginResponse me = loggedInUser("Mia"), zoe = newUser("WuvZoe");
        // The lowercase query is expected to find "WuvZoe", the one user with that prefix.
        View row = search("wuvzoe", 1).getChildAt(0);
        row.findViewById(R.id.inviteToChatTV).performClick();
        idleUntil(() -> "Invited".equals(state(row)));
        // Zoe's first pending request should come from me, which shows the invite reached the
        // server.
        assertEquals(me.getMessage().getId(), RetroClient.getApiServices().getRequests(zoe.getMessage().getId(), zoe.getToken())
                .execute().body().getMessage().get(0).getUserid());
    }

    @Test
    public void blockFromSearchRemovesRow() throws Exception {
        LoginResponse me = loggedInUser("Mia");
        newUser("VopAl");
        LoginResponse bo = newUser("VopBo");
        RecyclerView list = search("vop", 2);
        // Row 0 is VopAl, so the block applies to VopAl and VopBo moves up.
        list.getChildAt(0).findViewById(R.id.imgBlock).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("VopBo"), column(list, R.id.usernameTV));
        assertEquals("VopAl", RetroClient.getApiServices().getBlockList(me.getMessage().getId(), me.getToken())
                .execute().body().getMessage().get(0).getUserName());

        // the row that moved up invites its own user
        View row = list.getChildAt(0);
        // The reused row view now shows VopBo, so the invite must go to VopBo and not to the
        // blocked VopAl.
        row.findViewById(R.id.inviteToChatTV).performClick();
        idleUntil(() -> "Invited".equals(state(row)));
        assertEquals(me.getMessage().getId(), RetroClient.getApiServices().getRequests(bo.getMessage().getId(), bo.getToken())
                .execute().body().getMessage().get(0).getUserid());
    }
}
