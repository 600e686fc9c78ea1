/*
 * Runs a chat between a logged-in user and a friend from end to end: both are real users of the
 * in-process server, the app's side runs in ChatPagerActivity and its ChattingFragment, and the
 * friend talks through a separate socket.io client whose received events are collected by name in
 * heard. meetBob creates and befriends the pair and connects the friend; openChat builds the chat
 * and waits until the app's socket is known to the server and its first REST loads are handled.
 * Tests act on views, emit events as the friend, then check the screen, stored history and what
 * the friend heard.
 */
package io.successive.app.hushh.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.io.com.sweetalerts.SweetAlertDialog;
import backend.StoredUsers;
import com.corundumstudio.socketio.SocketIOServer;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.successive.app.hushh.HushTestBase;
import io.successive.app.hushh.R;
import io.successive.app.hushh.main.ChatEditFilterActivity;
import io.successive.app.hushh.main.ChatEditImageActivity;
import io.successive.app.hushh.main.ChatPagerActivity;
import io.successive.app.hushh.main.FriendProfileActivity;
import io.successive.app.hushh.main.PhotoVideoRedirectActivity;
import io.successive.app.hushh.main.PlaySnapsActivity;
import io.successive.app.hushh.main.StoryEditImageActivity;
import io.successive.app.hushh.main.TabUserHomeActivity;
import io.successive.app.hushh.pojoModel.acceptReject.AcceptRejectRequest;
import io.successive.app.hushh.pojoModel.blockedUsers.BlockUsersResponse;
import io.successive.app.hushh.pojoModel.getChat.GetChatMessage;
import io.successive.app.hushh.pojoModel.getChat.GetChatResponse;
import io.successive.app.hushh.pojoModel.login.LoginResponse;
import io.successive.app.hushh.pojoModel.sendRequest.SendRequest;
import io.successive.app.hushh.pojoModel.settings.ChatSettingsSetRequest;
import io.successive.app.hushh.pojoModel.settings.SettingGetResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.SharedpreferenceUtility;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Jobs 21 and 38-49: a conversation in ChattingFragment (hosted by ChatPagerActivity), its snap
 * editors and player. The friend is a second user of the server on a socket.io client of his own.
 */
public class ChatJobsTest extends HushTestBase {

    /**
     * The friend's client stays null until connectFriend runs, which teardown checks before
     * disconnecting it.
     */
    private Socket friendSocket;
    /**
     * Maps each event name to the payloads received, filled on socket threads and read by the test
     * thread, hence the concurrent map and copy-on-write lists. Only the six names registered in
     * connectFriend are keys; get on any other name returns null.
     */
    private final Map<String, List<JSONObject>> heard = new ConcurrentHashMap<>();
    /**
     * Set only by openChat; tests that build ChatPagerActivity themselves leave it null, and
     * teardown then skips the chat part.
     */
    private ActivityController<ChatPagerActivity> chat;
    private LoginResponse me, bob;

    @After
    public void closeSockets() {
        // Only a chat built through openChat is torn down here.
        if (chat != null) {
            // Answers still on their way would reach the next test's looper, for a detached fragment.
            settle();
            // Pausing, stopping and destroying runs the fragment's teardown before the wait for
            // the app's socket to disconnect.
            chat.pause().stop().destroy();
            // The app's socket closes before the next test opens its own.
            idleUntil(() -> !ChattingFragment.mSocket.connected());
        }
        if (friendSocket != null) {
            friendSocket.disconnect();
            // Waits until the friend's socket reports itself disconnected, so no event of this
            // test reaches the next one.
            idleUntil(() -> !friendSocket.connected());
        }
        // A static flag that no screen clears after sending; the next test starts without it.
        StoryEditImageActivity.isSwipeFilter = false;
    }

    /** me and friend are friends: friend asked, me accepted. */
    private static void befriend(LoginResponse me, LoginResponse friend) throws Exception {
        // The friend is the sender (userId), the user is the receiver (userIdOther), and the
        // request goes with the friend's token.
        SendRequest ask = new SendRequest();
        ask.setUserId(friend.getMessage().getId());
        ask.setUserIdOther(me.getMessage().getId());
        ask.setUsername(friend.getMessage().getUserName());
        RetroClient.getApiServices().sendRequest(ask, friend.getToken()).execute();
        // The user accepts with STATUS_ACCEPT under their own token; execute() runs each call
        // synchronously on the test thread, so both requests have been answered before befriend
        // returns.
        AcceptRejectRequest accept = new AcceptRejectRequest();
        accept.setUserId(me.getMessage().getId());
        accept.setOtherUserId(friend.getMessage().getId());
        accept.setStatus(HushConstants.STATUS_ACCEPT);
        accept.setDatetime("2026-01-01 10:00:00");
        RetroClient.getApiServices().acceptRejectRequest(accept, me.getToken()).execute();
    }

    /** I am logged in; Bob is my friend, on his own socket. */
    private void meetBob() throws Exception {
        // The user is stored in the app's preferences as logged in, while the friend exists only
        // on the server.
        me = loggedInUser("Mia");
        bob = newUser("Bob");
        befriend(me, bob);
        connectFriend(bob);
    }

    /** The friend's own socket.io client, keeping what it hears. */
    private void connectFriend(LoginResponse friend) throws Exception {
        IO.Options o = new IO.Options();
        // forceNew gives the friend a connection of its own rather than a manager shared with the
        // app's socket for the same URL.
        o.forceNew = true;
        // The handshake query names the friend's user id.
        o.query = "userid=" + friend.getMessage().getId();
        friendSocket = IO.socket(server.baseUrl(), o);
        // Listeners are registered before connect, so no event that arrives right after connecting
        // is missed.
        for (String ev : new String[]{"new message", "image message", "video message", "typing", "stop typing", "delete notification"}) {
            heard.put(ev, new CopyOnWriteArrayList<>());
            // The first argument of each event is cast to JSONObject; the lambda captures ev, so
            // each listener appends to its own list.
            friendSocket.on(ev, args -> heard.get(ev).add((JSONObject) args[0]));
        }
        friendSocket.connect();
        // connected() alone is not enough; the wait lasts until the server lists the client.
        idleUntil(() -> onServer(friendSocket));
    }

    /**
     * The server sends a socket its connect packet before it lists it as a client; until then the
     * socket's events are dropped and nothing is relayed to it.
     */
    private static boolean onServer(Socket socket) {
        try {
            // The server object keeps its SocketIOServer in a private field named io, which is
            // read by reflection.
            Field io = server.getClass().getDeclaredField("io");
            io.setAccessible(true);
            // connected() is tested first, so the id is parsed as a UUID only once the socket has
            // one; the server must then hold a client under that session id.
            return socket.connected() && ((SocketIOServer) io.get(server))
                    .getClient(UUID.fromString(socket.id())) != null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Bob's client sends an event to me, as the app's client sends it. */
    private void bobEmits(String event, Object... kv) throws Exception {
        // The base payload has the shape of the app's own: the friend's name and id (the id as a
        // string), the user as receiver, a fixed timestamp, and empty filter fields.
        JSONObject data = new JSONObject().put("username", bob.getMessage().getUserName())
                .put("userid", "" + bob.getMessage().getId()).put("friendid", me.getMessage().getId())
                .put("datetime", "2026-01-01 10:00:00").put("image_filter", "").put("filter_password", "");
        // The extra arguments are key-value pairs that add or override fields: bobEmits("new
        // message", "message", "hi") puts message=hi, and passing "userid" replaces the sender. An
        // odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) data.put((String) kv[i], kv[i + 1]);
        friendSocket.emit(event, data);
    }

    private static List<GetChatMessage> history(LoginResponse me, LoginResponse friend) {
        try {
            // History is read from the first user's side, synchronously, with that user's token.
            GetChatResponse r = RetroClient.getApiServices().getChat(me.getMessage().getId(), friend.getMessage().getId(), me.getToken()).execute().body();
            // A status other than 1 yields an empty list, so a wait for size 0 also ends when the
            // server reports no chat.
            return r.getStatus() == 1 ? r.getMessage() : new ArrayList<>();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** ChatPagerActivity as a conversation row starts it, its socket connected. */
    private ChattingFragment openChat(LoginResponse friend) {
        // The friend is passed in static fields set before the activity is built; the intent
        // carries no extras.
        ChatPagerActivity.FriendID = friend.getMessage().getId();
        ChatPagerActivity.name = friend.getMessage().getUserName();
        ChatPagerActivity.image = friend.getMessage().getProfileImage();
        return openChat(new Intent(context(), ChatPagerActivity.class));
    }

    private ChattingFragment openChat(Intent intent) {
        // setup() takes the activity through create, start and resume and gives it its first
        // layout.
        chat = Robolectric.buildActivity(ChatPagerActivity.class, intent).setup();
        // The pager's first fragment is the chat; the second is the camera page used by the
        // snap-editing tests.
        ChattingFragment f = (ChattingFragment) chat.get().getSupportFragmentManager().getFragments().get(0);
        // mSocket is static on ChattingFragment and shared by every instance, so it is the app's
        // socket for this chat.
        idleUntil(() -> onServer(ChattingFragment.mSocket));
        // The chat's first loads (history, snaps) land before the test sends or receives anything.
        settle();
        return f;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The home screen on its conversation list, whose one row is clicked: what that starts. */
    private static Intent clickConversationRow() {
        // The home screen loads its conversation list over REST; the wait for exactly one row
        // relies on the befriended friend being the only conversation.
        TabUserHomeActivity home = Robolectric.buildActivity(TabUserHomeActivity.class).setup().get();
        RecyclerView rows = home.findViewById(R.id.conversationRecycler_view);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // Rows that arrive after the activity's layout exist only after another layout pass, run
        // here by hand so getChildAt(0) is not null.
        layOut(rows);
        // The click goes to the row's middle area.
        rows.getChildAt(0).findViewById(R.id.rlMiddle).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void conversationRowOpensTheChatWithThatFriend() throws Exception {
        meetBob();
        Intent next = clickConversationRow();
        assertEquals(ChatPagerActivity.class.getName(), next.getComponent().getClassName());
        // The row has written the friend's id into ChatPagerActivity's static field before
        // starting it.
        assertEquals(bob.getMessage().getId().intValue(), ChatPagerActivity.FriendID);
        // The chat is built from the intent the row started.
        View root = openChat(next).getView();
        assertTrue(text(root, R.id.titleChatTV).endsWith(" Bob"));
        // Bob has no picture (the server's URL is the bare image folder): the header shows the bundled one.
        ImageView pic = root.findViewById(R.id.chatProfilePic);
        // The picture is set after the view appears, so the test waits until it holds a bitmap
        // drawable.
        idleUntil(() -> pic.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) pic.getDrawable()).getBitmap();
        Bitmap bundled = BitmapFactory.decodeResource(context().getResources(), R.drawable.defaultpic);
        // Only the centre pixels are compared, so the check holds even if the shown bitmap was
        // scaled to another size.
        assertEquals(bundled.getPixel(bundled.getWidth() / 2, bundled.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void chatLeftAtOnceEndsCleanly() throws Exception {
        meetBob();
        bobEmits("new message", "message", "hi");
        // Waits until the server has stored the friend's message, so the chat's first history load
        // has something to return.
        idleUntil(() -> history(me, bob).size() == 1);
        ChatPagerActivity.FriendID = bob.getMessage().getId();
        // While the server's state lock is held no REST call is answered, so the activity is
        // created and destroyed before any of its first loads gets a reply.
        synchronized (StoredUsers.lock(server)) {
            Robolectric.buildActivity(ChatPagerActivity.class).setup().pause().stop().destroy();
        }
        // Its first loads answer a chat that is gone, and none of its listeners stays on the app's socket.
        settle();
        // After destroy, the static socket must hold no reconnect-error or generic-message
        // listener.
        assertFalse(ChattingFragment.mSocket.hasListeners(Socket.EVENT_RECONNECT_ERROR));
        assertFalse(ChattingFragment.mSocket.hasListeners(Socket.EVENT_MESSAGE));
    }

    @Test
    public void historyShowsTextsAndSnapTraysAndTheSafeModeBanner() throws Exception {
        meetBob();
        bobEmits("new message", "message", "hello Mia");
        // An image snap with a 4-second duration; with the text message above, history holds two
        // entries.
        bobEmits("image message", "message", "aGVsbG8=", "duration", "4");
        idleUntil(() -> history(me, bob).size() == 2);
        // safe_mode is written to the app's preferences before the chat is built, which is when
        // the banner's state is checked.
        context().getSharedPreferences("io.com.app.hushh", 0).edit().putString("safe_mode", "1").commit();

        ChattingFragment f = openChat(bob);
        View root = f.getView();
        // The text appears as the friend's bubble in the message list, while the snap appears only
        // as a tray count of 1 labelled OPEN.
        assertEquals("hello Mia", text(shownMessages(f, 1).getChildAt(0), R.id.messageFriend));
        idleUntil(() -> text(root, R.id.count_text).equals("1"));
        assertEquals("OPEN", text(root, R.id.textSent));
        assertEquals(View.VISIBLE, root.findViewById(R.id.rlSafeMode).getVisibility());
    }

    /** A conversation with Bob open, Bob listening on his own socket. */
    private ChattingFragment chatWithBob() throws Exception {
        meetBob();
        return openChat(bob);
    }

    /**
     * Waits for the adapter to hold exactly count items, then lays the list out 480 pixels wide so
     * its rows exist as children.
     */
    private RecyclerView shownMessages(ChattingFragment f, int count) {
        RecyclerView messages = f.getView().findViewById(R.id.recyclerviewMessages);
        idleUntil(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == count);
        layOut(messages);
        return messages;
    }

    @Test
    public void sentTextIsShownAtOnceStoredAndDelivered() throws Exception {
        ChattingFragment f = chatWithBob();
        EditText input = f.getView().findViewById(R.id.message_input);
        // The spaces around the text check trimming: the shown, sent and stored message is "hi
        // Bob", and the input is emptied.
        input.setText("  hi Bob ");
        click(f.getView().findViewById(R.id.sendImageView));

        assertEquals("hi Bob", text(shownMessages(f, 1).getChildAt(0), R.id.message));
        assertEquals("", input.getText().toString());
        // The friend's client receives the message with recieved_by set to its own id.
        idleUntil(() -> heard.get("new message").size() == 1);
        JSONObject got = heard.get("new message").get(0);
        assertEquals("hi Bob", got.getString("message"));
        assertEquals(bob.getMessage().getId().intValue(), got.getInt("recieved_by"));
        // History read from the friend's side records the message type msg.
        assertEquals("msg", history(bob, me).get(0).getMessagetype());
    }

    @Test
    public void typingIsShownBothWays() throws Exception {
        ChattingFragment f = chatWithBob();
        EditText input = f.getView().findViewById(R.id.message_input);
        // Two edits in a row must produce a single typing event.
        input.setText("h");
        input.setText("he");
        idleUntil(() -> heard.get("typing").size() == 1);
        // Advancing looper time by 700 ms with no further edit lets the app send stop typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        idleUntil(() -> heard.get("stop typing").size() == 1);
        // After the stop, the count of typing events is still one, so the second edit emitted
        // none.
        assertEquals(1, heard.get("typing").size());

        View dots = f.getView().findViewById(R.id.typingLoading);
        bobEmits("typing");
        // The friend's typing event must show the dots.
        idleUntil(() -> dots.getVisibility() == View.VISIBLE);
        bobEmits("stop typing");
        // Each round advances looper time by 100 ms, so delayed work that hides the dots can run.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return dots.getVisibility() == View.GONE;
        });
    }

    @Test
    public void friendsMessagesSnapsAndDeletionsArriveLive() throws Exception {
        ChattingFragment f = chatWithBob();
        LoginResponse liam = newUser("Liam");
        // The third user is befriended with the user but has no socket; his message is sent from
        // the friend's client with userid and username overridden.
        befriend(me, liam);
        // Liam, another friend, writes first (on Bob's client, to come first): not a message of this chat.
        bobEmits("new message", "userid", "" + liam.getMessage().getId(), "username", "Liam", "message", "Liam here");
        bobEmits("new message", "message", "are you there?");
        // The list holds one item, the friend's message, so the other sender's message did not
        // enter this chat.
        assertEquals("are you there?", text(shownMessages(f, 1).getChildAt(0), R.id.messageFriend));

        bobEmits("image message", "message", "aGVsbG8=", "duration", "3");
        View messages = f.getView().findViewById(R.id.recyclerviewMessages);
        // The snap shows as a tray count of 1 while the message list stays visible.
        idleUntil(() -> text(f.getView(), R.id.count_text).equals("1") && messages.getVisibility() == View.VISIBLE);

        bobEmits("delete notification", "deletekey", HushConstants.DELETE_MSG);
        // DELETE_MSG from the friend must empty the list, so the wait is for zero items.
        shownMessages(f, 0);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Holds a touch on the row for the long-press timeout plus 100 ms of looper time before
     * lifting, so a long press fires rather than a tap. The touch is at x 5, one pixel below the
     * row's top edge.
     */
    private static void longPress(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        long now = SystemClock.uptimeMillis();
        float y = child.getTop() + 1;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, y, 0));
    }

    @Test
    public void selectedMessagesAreDeleted() throws Exception {
        ChattingFragment f = chatWithBob();
        for (String m : new String[]{"one", "two", "three"}) bobEmits("new message", "message", m);
        idleUntil(() -> history(me, bob).size() == 3);
        RecyclerView list = shownMessages(f, 3);
        // Entering selection mode replaces the adapter, so the old one is kept to wait for a
        // different object.
        RecyclerView.Adapter<?> before = list.getAdapter();
        longPress(list, 0);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.rlDelete).getVisibility());
        idleUntil(() -> list.getAdapter() != before);
        // The new adapter's rows, with their checkboxes, exist only after another layout pass.
        layOut(list);
        // Selects the first two of the three messages, leaving "three".
        for (int row = 0; row < 2; row++) {
            View box = list.getChildAt(row).findViewById(R.id.animatedSmoothCheckBox);
            assertEquals(View.VISIBLE, box.getVisibility());
            box.performClick();
        }
        click(f.getView().findViewById(R.id.imgDelete));
        // The confirm button belongs to the most recently shown dialog.
        dialog().findViewById(R.id.confirm_button).performClick();

        // One message is left on screen and on the server, and the friend hears DELETE_MSG.
        assertEquals("three", text(shownMessages(f, 1).getChildAt(0), R.id.messageFriend));
        assertEquals("three", history(me, bob).get(0).getMessage());
        idleUntil(() -> heard.get("delete notification").size() == 1);
        assertEquals(HushConstants.DELETE_MSG, heard.get("delete notification").get(0).getString("deletekey"));
    }

    @Test
    public void deletingTheConversationRemovesItsRowAndTellsTheFriend() throws Exception {
        meetBob();
        bobEmits("new message", "message", "hi");
        idleUntil(() -> history(me, bob).size() == 1);
        // The chat is opened through the conversation row, so MessageFragment's list exists and
        // can be checked afterwards.
        ChattingFragment f = openChat(clickConversationRow());

        click(f.getView().findViewById(R.id.hushIV));
        dialog().findViewById(R.id.deleteConversationButton).performClick();
        // Skips the progress dialog until a different dialog is the latest one and showing.
        idleUntil(() -> dialog() != AlertDialogs.waitDialog && dialog().isShowing());
        // Without a connection the dialog turns to an error that offers to try again.
        SweetAlertDialog confirm = (SweetAlertDialog) dialog();
        // Points the app at a port where no server is expected, so the delete request fails and
        // the dialog turns into an error.
        HushConstants.setServer("http://127.0.0.1:1");
        confirm.findViewById(R.id.confirm_button).performClick();
        idleUntil(() -> confirm.getAlerType() == SweetAlertDialog.ERROR_TYPE);
        // The real server is restored before retrying with the same dialog's button.
        HushConstants.setServer(server.baseUrl());
        confirm.findViewById(R.id.confirm_button).performClick();
        idleUntil(() -> chat.get().isFinishing());
        // The conversation row is gone from the home list, the server history is empty, and the
        // friend hears DELETE_ALL.
        assertEquals(0, MessageFragment.adapter.getItemCount());
        assertEquals(0, history(me, bob).size());
        idleUntil(() -> heard.get("delete notification").size() == 1);
        assertEquals(HushConstants.DELETE_ALL, heard.get("delete notification").get(0).getString("deletekey"));
    }

    @Test
    public void profileDialogOpensTheProfileAndBlocks() throws Exception {
        ChattingFragment f = chatWithBob();
        click(f.getView().findViewById(R.id.chatProfilePic));
        dialog().findViewById(R.id.viewProfileButton).performClick();
        // The profile button starts FriendProfileActivity and sets its static FriendID to the
        // friend.
        assertEquals(FriendProfileActivity.class.getName(), shadowOf(chat.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(bob.getMessage().getId().intValue(), FriendProfileActivity.FriendID);

        click(f.getView().findViewById(R.id.chatProfilePic));
        // Blocking ends the chat with a toast, and the user's block list on the server then holds
        // one entry.
        dialog().findViewById(R.id.blockedButton).performClick();
        idleUntil(() -> chat.get().isFinishing());
        assertEquals(context().getString(R.string.elert_userblocked), ShadowToast.getTextOfLatestToast());
        BlockUsersResponse blocked = RetroClient.getApiServices().getBlockList(me.getMessage().getId(), me.getToken()).execute().body();
        assertEquals(1, blocked.getMessage().size());
    }

    @Test
    public void safeModeIsTurnedOffFromTheBanner() throws Exception {
        meetBob();
        // Safe mode is turned on both on the server and in the preferences, so the banner shows
        // and the later settings read can tell that it changed.
        ChatSettingsSetRequest on = new ChatSettingsSetRequest();
        on.setUserId(me.getMessage().getId());
        on.setSafeModeStatus("1");
        on.setTimeKey("1");
        RetroClient.getApiServices().ChatSettings(on, me.getToken()).execute();
        context().getSharedPreferences("io.com.app.hushh", 0).edit().putString("safe_mode", "1").commit();
        View root = openChat(bob).getView(), banner = root.findViewById(R.id.rlSafeMode);

        // A refused request closes the progress dialog and leaves the banner.
        SharedpreferenceUtility.getInstance(context()).putString("token", "expired");
        // With the expired token the request is refused; the settings progress dialog must close
        // and the banner must stay.
        click(root.findViewById(R.id.deactivateTV));
        settle();
        assertFalse(AlertDialogs.settingsDialog.isShowing());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // With the real token restored, the next click turns safe mode off, hiding the banner and
        // storing 0 on the server.
        SharedpreferenceUtility.getInstance(context()).putString("token", me.getToken());
        click(root.findViewById(R.id.deactivateTV));
        idleUntil(() -> banner.getVisibility() == View.GONE);
        SettingGetResponse now = RetroClient.getApiServices().getChatSettings(me.getMessage().getId(), me.getToken()).execute().body();
        // String.valueOf makes the comparison work whatever type getSafeMode returns.
        assertEquals("0", String.valueOf(now.getMessage().get(0).getSafeMode()));
    }

    /** The device's gallery as the picker reads it: one image. */
    public static class Gallery extends ContentProvider {
        /**
         * The file path returned for every query; the test sets it before creating the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Every query, whatever its uri, selection or order, returns one row whose DATA column
            // holds path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not supported: insert returns null, while delete and update report zero rows.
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

    /** A click as a user makes it: ButterKnife ignores a second click before the looper runs. */
    protected static void click(View view) {
        // Hides HushTestBase.click and adds a check that a listener handled the click:
        // performClick returns false when none did.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a row of a list that reports taps through an item touch listener. */
    private static void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        // The touch lands two pixels inside the row's top-left corner; down and up are 50 ms
        // apart, well under the long-press timeout.
        float x = child.getLeft() + 2, y = child.getTop() + 2;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void layOut(View view) {
        // The width is exactly 480 pixels and the height at most 800, and the view is laid out at
        // its measured height; a list whose rows need 300 pixels is laid out as 480 by 300.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }

    @Test
    public void pickedPhotoIsSentAsASnap() throws Exception {
        // Granted up front so no permission prompt interrupts the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(context().getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 8 by 8 JPEG, so the picked path decodes as an image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.path = photo.getPath();
        // Registers the gallery provider under the authority media, the one MediaStore content
        // URIs use.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        ChattingFragment f = chatWithBob();

        click(f.getView().findViewById(R.id.camImageView));
        // The picker is a fragment added under the tag TedBottomPicker, and its root view is the
        // grid of images.
        idleUntil(() -> chat.get().getSupportFragmentManager().findFragmentByTag("TedBottomPicker") != null);
        RecyclerView grid = (RecyclerView) chat.get().getSupportFragmentManager().findFragmentByTag("TedBottomPicker").getView();
        layOut(grid);
        grid.getChildAt(0).performClick();
        // Confirming in the dialog sends the picked photo.
        dialog().findViewById(R.id.confirm_button).performClick();

        idleUntil(() -> heard.get("image message").size() == 1);
        // The payload's message field must end in .jpg.
        assertTrue(heard.get("image message").get(0).getString("message").endsWith(".jpg"));
        // Three seconds of looper time pass before the wait for the tray's label to read SENT.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil(() -> text(f.getView(), R.id.textSent).equals("SENT"));
        assertEquals("image", history(bob, me).get(0).getMessagetype());
    }

    @Test
    public void editedPhotoGoesWithTheChosenDurationPinAndScratchFilter() throws Exception {
        chatWithBob();
        // The PIN stored here must come back as the sent snap's filter_password.
        context().getSharedPreferences("io.com.app.hushh", 0).edit().putString("filterPassword", "4321").commit();
        // The camera page hands its photo on as after a shot (Robolectric's camera gives no frame).
        ChatCameraFragment camera = (ChatCameraFragment) chat.get().getSupportFragmentManager().getFragments().get(1);
        // Hands a 40 by 60 bitmap to the camera page as a captured photo; the editor is then built
        // from the intent it started.
        camera.openPhotoEditor(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
        ChatEditImageActivity edit = Robolectric.buildActivity(ChatEditImageActivity.class,
                shadowOf(chat.get()).getNextStartedActivity()).setup().get();

        // Unpicked, the snap goes with 10 seconds, as the label says.
        assertEquals("10s", text(edit.getWindow().getDecorView(), R.id.duration_tv));
        int height = CameraFragment.capturedImage.getHeight();
        click(edit.findViewById(R.id.rotate_text));
        // Rotating swaps the sides: the 60-pixel height becomes the width.
        assertEquals(height, CameraFragment.capturedImage.getWidth());
        click(edit.findViewById(R.id.addTextTV));
        click(edit.findViewById(R.id.smilyImageView));
        RecyclerView stickers = edit.findViewById(R.id.recyclerviewStickers);
        layOut(stickers);
        int children = ((ViewGroup) edit.findViewById(R.id.rlContentRoot)).getChildCount();
        tap(stickers, 0);
        // Tapping the first sticker adds one view to the content root.
        assertEquals(children + 1, ((ViewGroup) edit.findViewById(R.id.rlContentRoot)).getChildCount());

        click(edit.findViewById(R.id.duration_tv));
        View wheel = dialog().findViewById(R.id.duration_wheel);
        long now = SystemClock.uptimeMillis();
        // A long downward drag on the wheel, then set, leaves the label reading 1.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 5000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5000, 0));
        dialog().findViewById(R.id.tv_set).performClick();
        assertEquals("1", text(edit.getWindow().getDecorView(), R.id.duration_tv));

        click(edit.findViewById(R.id.AddFilterIV));
        ConfigurationInfo gl = new ConfigurationInfo();
        // Reports an OpenGL ES version through the activity manager before the filter screen is
        // built.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        ActivityController<ChatEditFilterActivity> filters =
                Robolectric.buildActivity(ChatEditFilterActivity.class, shadowOf(edit).getNextStartedActivity()).setup();
        RecyclerView list = filters.get().findViewById(R.id.recyclerviewFilters);
        layOut(list);
        // Taps the first filter, toggles the password option in the dialog that opens, then taps
        // the second; the sent snap carries image_filter 1.
        tap(list, 0);
        dialog().findViewById(R.id.passwordToggle).performClick();
        tap(list, 1);
        // Saving renders the filtered picture through OpenGL, which Robolectric lacks: leave by cancel.
        click(filters.get().findViewById(R.id.cancleIV));
        filters.pause().stop().destroy();

        // The snap goes out with duration 1, the stored PIN and filter 1, and the editor finishes.
        click(edit.findViewById(R.id.button_send));
        idleUntil(() -> heard.get("image message").size() == 1);
        JSONObject got = heard.get("image message").get(0);
        assertEquals("1", got.getString("duration"));
        assertEquals("4321", got.getString("filter_password"));
        assertEquals("1", got.getString("image_filter"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void replayIsShownByNameAndSentAsItsNumber() throws Exception {
        chatWithBob();
        ((ChatCameraFragment) chat.get().getSupportFragmentManager().getFragments().get(1))
                .openPhotoEditor(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
        ChatEditImageActivity edit = Robolectric.buildActivity(ChatEditImageActivity.class,
                shadowOf(chat.get()).getNextStartedActivity()).setup().get();
        // the wheel opens on Replay; the friend's player reads the duration as seconds
        click(edit.findViewById(R.id.duration_tv));
        dialog().findViewById(R.id.tv_set).performClick();
        // Setting the wheel without moving it keeps Replay, which the payload carries as 11.
        assertEquals("Replay", text(edit.getWindow().getDecorView(), R.id.duration_tv));
        click(edit.findViewById(R.id.button_send));
        idleUntil(() -> heard.get("image message").size() == 1);
        assertEquals("11", heard.get("image message").get(0).getString("duration"));
    }

    @Test
    public void recordedVideoIsSentAsASnap() throws Exception {
        chatWithBob();
        File video = new File(context().getCacheDir(), "clip.mp4");
        // Eight bytes written to a cache file give the editor a video path that exists.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Bundle extras = new Bundle();
        extras.putString("type", "chat");
        // Builds the intent the camera passes on after recording, with type chat and a length of
        // 10000 ms; the editor shows 10s and sends 10.
        Intent recorded = CameraFragment.videoEditorIntent(context(), extras, "back", video, 10000);
        PhotoVideoRedirectActivity editor = Robolectric.buildActivity(PhotoVideoRedirectActivity.class, recorded).setup().get();
        assertEquals("10s", text(editor.getWindow().getDecorView(), R.id.duration_tv));

        editor.findViewById(R.id.button_send).performClick();
        // Confirming the dialog that send opens emits the video message.
        dialog().findViewById(R.id.confirm_button).performClick();
        idleUntil(() -> heard.get("video message").size() == 1);
        assertEquals("10", heard.get("video message").get(0).getString("duration"));
        assertTrue(editor.isFinishing());
        assertEquals("video", history(me, bob).get(0).getMessagetype());
    }

    /** PlaySnapsActivity as the received-snaps button opens it on snaps from Bob, of 2 s each: filter, PIN of each. */
    private PlaySnapsActivity snapsFromBob(String... filtersAndPins) throws Exception {
        ChattingFragment f = chatWithBob();
        // For each filter and PIN pair the friend sends a 2-second image snap, and the test waits
        // for the tray count to reach that pair's position; the third pair, at i 4, waits for 3.
        for (int i = 0; i < filtersAndPins.length; i += 2) {
            bobEmits("image message", "message", "aGVsbG8=", "duration", "2", "image_filter", filtersAndPins[i], "filter_password", filtersAndPins[i + 1]);
            String count = "" + (i / 2 + 1);
            idleUntil(() -> text(f.getView(), R.id.count_text).equals(count));
            // The chat's reload of its snaps is over before the next one comes.
            settle();
        }
        // The received-snaps button starts PlaySnapsActivity, which is built from that intent and
        // returned.
        click(f.getView().findViewById(R.id.receive_Image));
        Intent play = shadowOf(chat.get()).getNextStartedActivity();
        assertEquals(PlaySnapsActivity.class.getName(), play.getComponent().getClassName());
        return Robolectric.buildActivity(PlaySnapsActivity.class, play).setup().get();
    }

    @Test
    public void videoSnapAfterAPhotoIsFetchedInTheBackgroundAndPlaysToItsEnd() throws Exception {
        ChattingFragment f = chatWithBob();
        bobEmits("image message", "message", "aGVsbG8=", "duration", "2");
        idleUntil(() -> text(f.getView(), R.id.count_text).equals("1"));
        settle();
        bobEmits("video message", "message", "AAAAGGZ0eXA=", "duration", "2", "thumb", "");
        idleUntil(() -> text(f.getView(), R.id.count_text).equals("2"));
        settle();
        click(f.getView().findViewById(R.id.receive_Image));
        Intent play = shadowOf(chat.get()).getNextStartedActivity();
        // The video comes from a server that answers after 5 s; the player does not stop for it.
        PlaySnapsActivity.snapsResources[1] = slowServer(5000, "200 OK", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}) + "/clip.mp4";
        // The path where the player saves the downloaded video under the snap's name; MediaPlayer
        // is told that this file plays for 2000 ms.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "HushVideos/Download/" + PlaySnapsActivity.names[1]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        PlaySnapsActivity player = Robolectric.buildActivity(PlaySnapsActivity.class, play).setup().get();
        long photoShown = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // Less than 5 s of real time passed while 2.5 s of looper time ran, so the photo's turn
        // did not wait for the slow download.
        assertTrue(System.currentTimeMillis() - photoShown < 5000);
        // Once saved, the video plays to its end, and with it the last snap ends the player.
        idleUntil(() -> {
            // Each round advances looper time by 500 ms until the player finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return player.isFinishing();
        });
    }

    private void assertViewedSnapDeleted() throws Exception {
        // The viewed snap is gone from the server, and the friend hears DELETE_IMG.
        idleUntil(() -> history(me, bob).isEmpty());
        idleUntil(() -> heard.get("delete notification").size() == 1);
        assertEquals(HushConstants.DELETE_IMG, heard.get("delete notification").get(0).getString("deletekey"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scratchedSnapIsRevealedAndThenDeleted() throws Exception {
        // Filter 1 with no PIN: the snap opens behind a scratch cover.
        View cover = snapsFromBob("1", "").findViewById(R.id.image1);
        assertEquals(View.VISIBLE, cover.getVisibility());
        long now = SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Zig-zags across the whole cover in 20-pixel bands, right and then back left 10 pixels
        // lower; a 100-pixel cover gets strokes at y 0, 10, 20 and so on up to 110.
        for (int y = 0; y <= cover.getHeight(); y += 20) {
            cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, cover.getWidth(), y, 0));
            cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, y + 10, 0));
        }
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.GONE, cover.getVisibility());
        assertViewedSnapDeleted();
    }

    @Test
    public void lockedSnapOpensWithThePinAndIsThenDeleted() throws Exception {
        snapsFromBob("", "4321");
        EditText pin = dialog().findViewById(R.id.passwordText);
        // A wrong PIN leaves the snap stored, so history still holds one entry.
        pin.setText("1111");
        dialog().findViewById(R.id.rlTick).performClick();
        assertEquals(1, history(me, bob).size());
        pin.setText("4321");
        dialog().findViewById(R.id.rlTick).performClick();
        assertViewedSnapDeleted();
    }

    @Test
    public void snapsPlayInTurnEachDeletedUntilALockedOne() throws Exception {
        // Three 2-second snaps, the last one locked with a PIN.
        PlaySnapsActivity player = snapsFromBob("", "", "", "", "", "4444");
        // The two plain ones play in turn, each deleted as it shows; the locked one is not shown without its PIN.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(player.isFinishing());
        idleUntil(() -> heard.get("delete notification").size() == 2);
        idleUntil(() -> history(me, bob).size() == 1);
        // Only the locked snap remains on the server.
        assertEquals("4444", history(me, bob).get(0).getFilterPassword());
    }
}
