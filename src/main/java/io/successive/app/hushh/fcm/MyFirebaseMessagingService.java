/*
 * Turns incoming push data messages into a system notification and app-wide broadcasts.
 * onMessageReceived reads the "key" and "data" entries of the payload into fields.
 * receivedNotification then maps the key to a target screen, sets TabUserHomeActivity.POS for some
 * keys and calls sendNotification. sendNotification creates the notification channel on Oreo and
 * later and posts one notification. Broadcast actions such as "profileReceive" are the ones
 * screens like AboutFragment listen for while they are resumed.
 */
package io.successive.app.hushh.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.successive.app.hushh.MainActivity;
import io.successive.app.hushh.R;
import io.successive.app.hushh.main.LikesActivity;
import io.successive.app.hushh.main.TabUserHomeActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;


public class MyFirebaseMessagingService extends FirebaseMessagingService  {


    /**
     * Last "key" value read from a message; it selects the branch taken in receivedNotification.
     */
    public String KEY = "";


    /**
     * Last "data" value read from a message; it becomes the notification text for recognised keys.
     */
    public String mMessage = "";

    public static final String MESSAGE_NOTIFY_DEFAULT = "you have received a notification";

    private static final String TAG = "HUSH_Firebase";

    Context mContext;

    /**
     * Every notification is posted under this same id, so a new one replaces the previous one in
     * the shade rather than stacking beside it.
     */
    final int NOTIFY_ID = 1;
    SharedPreferences mpref;

    Intent intent;
    boolean appinbackground;


    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        Log.d(TAG, "onMessageecieved" + remoteMessage);
        mContext = this;
        // Same preferences file name that AboutFragment opens in onCreateView.
        mpref = getSharedPreferences("io.com.app.hushh", 0);
        // Messages without a data payload are ignored, so no notification or broadcast follows.
        if (remoteMessage.getData().size() > 0) {
            KEY = remoteMessage.getData().get("key");
            mMessage = remoteMessage.getData().get("data");

            // Read from the flag that AboutFragment sets to true in onResume and to false in
            // onPause.
            appinbackground = mpref.getBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, false);
            receivedNotification(KEY, mMessage);
        }
    }
    private void receivedNotification(String notifyKey, String pushDataToShow) {

        // When CommonUtils.USER_ID returns 0, nothing is shown or broadcast.
        if (CommonUtils.USER_ID(mContext) == 0) {

            return;

        } else {

            int resultC = -1;

            // Maps the exact, case-sensitive key text to a code. Any other key leaves -1, and the
            // default branch below shows MESSAGE_NOTIFY_DEFAULT instead of the payload text; for
            // example, the key "like" in lower case yields -1.
            switch (notifyKey) {

                case "Like":
                    resultC = 0;
                    break;

                case "Accept":
                    resultC = 1;
                    break;

                case "Request":
                    resultC = 2;
                    break;

                case "Message":
                    resultC = 3;
                    break;

                case "Snap":
                    resultC = 4;
                    break;

                default:
                    break;

            } //switch- related pushDataToShow
            switch (resultC) {

                case 0:
                    intent = new Intent(this, LikesActivity.class);
                    sendNotification(pushDataToShow, intent);
                    // Both broadcasts go out after the notification is posted; AboutFragment
                    // refetches its profile when it receives "profileReceive".
                    sendBroadcast(new Intent("likesReceive"));
                    sendBroadcast(new Intent("profileReceive"));
                    break;

                case 1:
                    intent = new Intent(this, TabUserHomeActivity.class);
                    sendNotification(pushDataToShow, intent);
                    sendBroadcast(new Intent("acceptReceive"));
                    break;

                case 2:
                    // Static tab position read by TabUserHomeActivity. "Request" sets 1 and
                    // "Message" sets 0; every other key leaves the previous value in place.
                    TabUserHomeActivity.POS=1;
                    intent = new Intent(this, TabUserHomeActivity.class);
                    sendNotification(pushDataToShow, intent);
                    sendBroadcast(new Intent("requestReceive"));

                    break;

                case 3:
                    TabUserHomeActivity.POS=0;
                    intent = new Intent(this, TabUserHomeActivity.class);
                    sendNotification(pushDataToShow, intent);
                    break;

                case 4:
                    intent = new Intent(this, TabUserHomeActivity.class);
                    sendNotification(pushDataToShow, intent);
                    break;

                default:
                    intent = new Intent(this, TabUserHomeActivity.class);
                    sendNotification(MESSAGE_NOTIFY_DEFAULT, intent);

                    break;

            } //switch - pushDataToShow
        } //else
    }


    private void sendNotification(String msgBody, Intent intent) {
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intentImp = new Intent(getApplicationContext(), MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping the notification opens the intent passed in by the caller; FLAG_ONE_SHOT lets
        // this PendingIntent fire only once.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = String.valueOf(R.string.default_notification_channel_id);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Chat Notifications");
            channel.enableLights(true);
            // Android reads this array as alternating off and on durations in milliseconds,
            // starting with a wait before the first buzz.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
        // The title comes from R.string.app_name_small, and auto-cancel removes the notification
        // once it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder( this, channelId)
                .setSmallIcon(R.drawable.h)
                .setContentTitle(getResources().getString(R.string.app_name_small))
                .setContentText(msgBody)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setContentIntent(contentIntent);

        notificationManager.notify(NOTIFY_ID /* ID of notification */, notificationBuilder.build());
    }


}
