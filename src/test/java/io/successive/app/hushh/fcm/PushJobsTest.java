/*
 * Drives the app's push-message service and token-refresh service directly through Robolectric
 * service controllers, and checks what they leave behind: the broadcasts sent, the single
 * notification posted, and the device id the server stores at log-in. push() builds a messaging
 * intent carrying a key and a text, runs one start command, and returns the actions of the
 * broadcasts sent during it. assertShown() reads the notification posted under id 1. Tests that
 * expect a notification store a logged-in user with loggedInUser first.
 */
package io.successive.app.hushh.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.ArrayList;
import java.util.List;

import backend.StoredUsers;
import io.successive.app.hushh.HushTestBase;
import io.successive.app.hushh.R;
import io.successive.app.hushh.main.LikesActivity;
import io.successive.app.hushh.main.LoginActivity;
import io.successive.app.hushh.main.TabUserHomeActivity;
import io.successive.app.hushh.pojoModel.login.LoginResponse;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Job 63 (receive a push) and the token refresh that feeds log-in's device_id. */
public class PushJobsTest extends HushTestBase {

    /** Delivers a data message as the stand-in's host does: a start of the manifest's service. */
    private static List<String> push(String key, String data) {
        Application app = (Application) context();
        // Cleared first, so the returned list holds only the broadcasts sent by this one delivery
        // and not those of earlier pushes in the same test.
        shadowOf(app).clearBroadcastIntents();
        Intent message = new Intent(FirebaseMessagingService.ACTION).setPackage(app.getPackageName())
                .putExtra("key", key).putExtra("data", data);
        // The service is created and given a single start command for this intent, with flags 0
        // and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        List<String> actions = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) actions.add(i.getAction());
        return actions;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void assertShown(String text, Class<?> opens) {
        // Every kind of push is read back under id 1, so each new notification must replace the
        // previous one.
        Notification n = shadowOf(notifications()).getNotification(1);
        assertEquals(text, shadowOf(n).getContentText());
        assertEquals(context().getString(R.string.app_name_small), shadowOf(n).getContentTitle());
        assertEquals(R.drawable.h, n.getSmallIcon().getResId());
        assertNotNull(notifications().getNotificationChannel(n.getChannelId()));
        // The activity a tap opens is read from the pending intent's saved intent and compared by
        // class name.
        assertEquals(opens.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void eachKeyPostsItsNotificationAndReloadBroadcasts() throws Exception {
        loggedInUser("Pia");
        // A Like must send exactly these two reload broadcasts in this order; the list comparison
        // is order-sensitive.
        assertEquals(List.of("likesReceive", "profileReceive"), push("Like", "Bob liked you"));
        assertShown("Bob liked you", LikesActivity.class);
        assertEquals(List.of("acceptReceive"), push("Accept", "Bob accepted"));
        assertShown("Bob accepted", TabUserHomeActivity.class);
        assertEquals(List.of("requestReceive"), push("Request", "Bob sent a request"));
        assertShown("Bob sent a request", TabUserHomeActivity.class);
        // A Request leaves TabUserHomeActivity's static POS at 1, and a Message below leaves it at
        // 0.
        assertEquals(1, TabUserHomeActivity.POS);
        assertEquals(List.of(), push("Message", "Bob: hi"));
        assertShown("Bob: hi", TabUserHomeActivity.class);
        assertEquals(0, TabUserHomeActivity.POS);
        assertEquals(List.of(), push("Snap", "Bob sent a snap"));
        assertShown("Bob sent a snap", TabUserHomeActivity.class);
        assertEquals(List.of(), push("Other", "x"));
        // A key the service does not know shows its default text instead of the pushed data, and
        // still opens the home screen.
        assertShown(MyFirebaseMessagingService.MESSAGE_NOTIFY_DEFAULT, TabUserHomeActivity.class);
        // Six pushes leave a single notification, because each one uses id 1.
        assertEquals(1, shadowOf(notifications()).size());
    }

    @Test
    public void noUserLoggedInShowsNothing() {
        // Without loggedInUser no user is stored, so the push must send no broadcast and post no
        // notification.
        assertEquals(List.of(), push("Like", "Bob liked you"));
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void refreshedTokenIsSentAsDeviceIdAtLogIn() throws Exception {
        LoginResponse user = newUser("Tom");
        // Setting the token starts a service; its intent is taken from the application's
        // started-services queue and run by hand.
        FirebaseInstanceId.setToken(context(), "token-42");
        Intent refresh = shadowOf((Application) context()).getNextStartedService();
        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        // Only the first log entry under the service's tag is checked, and it must match this text
        // exactly.
        assertEquals("Refreshed token: received", ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.usernameEDT)).setText(user.getMessage().getEmail());
        ((EditText) login.findViewById(R.id.passwordEDT)).setText("secret1");
        // The test waits for the log-in screen to finish, then reads the device id the server
        // stored for this email, which must equal the token set above.
        login.findViewById(R.id.loginBT).performClick();
        idleUntil(login::isFinishing);
        assertEquals("token-42", StoredUsers.deviceId(server, user.getMessage().getEmail()));
    }
}
