/*
 * Exercises the settings sub-screens through the UI. open builds SettingScreenActivity, waits for
 * its settings, taps one row, checks which activity that row launches, and builds that activity
 * from the launched intent. Each test changes a setting and then uses idleUntil to wait until the
 * server, read through the app's RetroClient, reports the new value. Most tests then reopen the
 * screen to check that the value comes back. The me field holds the user each test logs in first,
 * and the server helpers read it, so it must be set before they run.
 */
package io.successive.app.hushh.settingsActivities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import app.io.com.sweetalerts.SweetAlertDialog;
import io.successive.app.hushh.HushTestBase;
import io.successive.app.hushh.R;
import io.successive.app.hushh.main.SettingScreenActivity;
import io.successive.app.hushh.pojoModel.blockUnblock.BlockRequest;
import io.successive.app.hushh.pojoModel.login.LoginResponse;
import io.successive.app.hushh.pojoModel.settings.Appsetting;
import io.successive.app.hushh.pojoModel.settings.SettingGetResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 56-61 of the settings screen (profile tab's settings icon). */
public class SettingsJobsTest extends HushTestBase {

    private LoginResponse me;

    /** The settings screen, its settings loaded, then the row the user taps and the screen it opens. */
    private static <T extends Activity> T open(int rowId, Class<T> type) {
        SettingScreenActivity settings = Robolectric.buildActivity(SettingScreenActivity.class).setup().get();
        // Keeps the loop running until lnSettings is visible, so the row is not tapped before the
        // settings have arrived.
        idleUntil(() -> settings.findViewById(R.id.lnSettings).getVisibility() == View.VISIBLE);
        settings.findViewById(rowId).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // Compares class names, so a row wired to the wrong screen fails here with a clear message
        // instead of building the wrong activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String latestAlert() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Gives null when the latest dialog is missing or is not a SweetAlertDialog. Callers
        // compare with expected.equals(latestAlert()) or assertEquals, which both accept null.
        return latest instanceof SweetAlertDialog ? ((SweetAlertDialog) latest).getContentText() : null;
    }

    /**
     * Wraps the IOException unchecked so this helper can be called inside idleUntil conditions.
     */
    private SettingGetResponse serverSettings() {
        try {
            return RetroClient.getApiServices().getChatSettings(me.getMessage().getId(), me.getToken()).execute().body();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private String serverPin() throws Exception {
        return RetroClient.getApiServices().getProfile(me.getMessage().getId(), me.getToken()).execute().body()
                .getMessage().getPasswordpin();
    }

    @Test
    public void safeModeAndDeleteTimeAreSaved() throws Exception {
        me = loggedInUser("Sue");
        ChatSettingsActivity chat = open(R.id.chatRl, ChatSettingsActivity.class);
        chat.safeModeToggle.performClick();
        idleUntil(() -> serverSettings().getMessage().get(0).getSafeMode() == 1);
        chat.tenRadio.performClick();
        // tenRadio is stored on the server as time key 2, not as the number ten.
        idleUntil(() -> serverSettings().getMessage().get(0).getTimeKey() == 2);
        assertEquals(chat.getString(R.string.success_settings), latestAlert());

        // Reopening builds a fresh ChatSettingsActivity, so the checked states below come from
        // what was loaded, not from the old views.
        chat = open(R.id.chatRl, ChatSettingsActivity.class);
        assertTrue(chat.safeModeToggle.isChecked());
        assertTrue(chat.tenRadio.isChecked());
    }

    @Test
    public void filterPinIsSetOnlyWhenBothFieldsMatchAndCanBeChanged() throws Exception {
        me = loggedInUser("Sue");
        ChatSettingsActivity chat = open(R.id.chatRl, ChatSettingsActivity.class);
        chat.findViewById(R.id.rlPassFilter).performClick();
        // The test keeps using this dialog after the second tap below. It therefore expects the
        // same dialog to be shown again, with the saved pin filled in.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_new_pass)).setText("1234");
        ((EditText) dialog.findViewById(R.id.input_confirm_pass)).setText("1243");
        dialog.findViewById(R.id.confirm_button).performClick();
        // With 1234 against 1243, only the toast appears; the pin is saved only after the confirm
        // field is corrected.
        assertEquals(chat.getString(R.string.password_must_be_identical), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.input_confirm_pass)).setText("1234");
        dialog.findViewById(R.id.confirm_button).performClick();
        idleUntil(() -> chat.getString(R.string.success_setpassword).equals(latestAlert()));
        assertEquals("1234", serverPin());

        chat.findViewById(R.id.rlPassFilter).performClick();
        assertEquals("1234", ((EditText) dialog.findViewById(R.id.input_new_pass)).getText().toString());
        ((EditText) dialog.findViewById(R.id.input_new_pass)).setText("5678");
        ((EditText) dialog.findViewById(R.id.input_confirm_pass)).setText("5678");
        dialog.findViewById(R.id.confirm_button).performClick();
        // serverPin declares Exception, so the condition rethrows it unchecked.
        idleUntil(() -> {
            try {
                return "5678".equals(serverPin());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void unblockingTheLastUserLeavesTheEmptyView() throws Exception {
        me = loggedInUser("Sue");
        // The block is made on the server directly, with status "1" from Sue to a newly created
        // Tom. It is done before the screen opens, so the list loads with exactly one row.
        BlockRequest block = new BlockRequest();
        block.setUserId(me.getMessage().getId());
        block.setOtherUserId(newUser("Tom").getMessage().getId());
        block.setStatus("1");
        RetroClient.getApiServices().BlockUnblock(block, me.getToken()).execute();
        BlockUsersActivity blocked = open(R.id.unblocksettingRl, BlockUsersActivity.class);
        RecyclerView list = blocked.recyclerView;
        idleUntil(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        // The list gets an explicit 1080x1920 measure and layout so its first row is bound.
        // findViewHolderForAdapterPosition gives null for a position that has no laid-out holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row text begins with the blocked user's name and a comma.
        assertTrue(((android.widget.TextView) row.findViewById(R.id.usernameTV)).getText().toString().startsWith("Tom,"));
        row.findViewById(R.id.unblockTxt).performClick();
        // Removing the only row hides the list and shows warningLayout. The server's block list is
        // checked too, so the change was not only in the view.
        idleUntil(() -> blocked.warningLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, RetroClient.getApiServices().getBlockList(me.getMessage().getId(), me.getToken()).execute()
                .body().getMessage().size());
    }

    @Test
    public void feedbackGoesToTheMailChooser() throws Exception {
        me = loggedInUser("Sue");
        FeedbackScreen feedback = open(R.id.feedbackRl, FeedbackScreen.class);
        // The name field is filled from the logged-in user.
        assertEquals("Sue", feedback.nameEditText.getText().toString());
        feedback.findViewById(R.id.btn_Submit).performClick();
        // An empty message sets an error on the field, and no chooser is started.
        assertEquals(feedback.getString(R.string.error_message), feedback.messageEditText.getError().toString());
        feedback.messageEditText.setText("Love it");
        shadowOf(Looper.getMainLooper()).idle(); // the click guard lets the next tap through
        feedback.findViewById(R.id.btn_Submit).performClick();
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        // The mail intent travels inside the chooser as EXTRA_INTENT. Its body joins the user's
        // email and the message with a newline.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@contact.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hush App Feedback..", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("From : " + me.getMessage().getEmail() + "\nMessage : Love it", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void privateModeIsSaved() throws Exception {
        me = loggedInUser("Sue");
        AccountSettings account = open(R.id.accountRl, AccountSettings.class);
        account.onOffTogglePrivateMode.performClick();
        // Private mode is read from the app-settings list (getAppsetting), whereas safe mode and
        // the delete time come from getMessage.
        idleUntil(() -> serverSettings().getAppsetting().get(0).getPrivateModeStatus() == 1);
        assertTrue(open(R.id.accountRl, AccountSettings.class).onOffTogglePrivateMode.isChecked());
    }

    @Test
    public void notificationChoicesAreSavedTogether() throws Exception {
        me = loggedInUser("Sue");
        NotificationsScreen notifications = open(R.id.notificationRl, NotificationsScreen.class);
        // Snaps notifications are on for a new user.
        assertTrue(notifications.onOffTogglesnaps.isChecked());
        notifications.onOffTogglesnaps.performClick();
        idleUntil(() -> serverSettings().getAppsetting().get(0).getSnaps() == 0);
        Appsetting saved = serverSettings().getAppsetting().get(0);
        // Message and likes stay at 1 after only snaps was turned off, so all choices are saved
        // together without resetting the others.
        assertEquals(1, (int) saved.getMessage());
        assertEquals(1, (int) saved.getLikes());
        notifications = open(R.id.notificationRl, NotificationsScreen.class);
        assertTrue(notifications.onOffTogglemessage.isChecked() && !notifications.onOffTogglesnaps.isChecked());
    }
}
