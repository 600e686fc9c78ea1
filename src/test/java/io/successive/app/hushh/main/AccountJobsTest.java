/*
 * Exercises the account flows under Robolectric: the splash screen's choice of next screen,
 * sign-up with its terms PDF and form checks, login, forgotten password, going online with the
 * device location, changing the password and logging out. Screens are chained by reading the
 * intent each one recorded (nextIntent, open) and building the next screen from it. Outcomes are
 * checked on the server through direct RetroClient calls (login, onlineNear). Dialogs are reached
 * through ShadowDialog.getLatestDialog, so each lookup relies on the newest dialog being the one
 * under test.
 */
package io.successive.app.hushh.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;

import app.io.com.sweetalerts.SweetForgetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog;
import io.successive.app.hushh.HushTestBase;
import io.successive.app.hushh.R;
import io.successive.app.hushh.pojoModel.login.LoginRequest;
import io.successive.app.hushh.pojoModel.login.LoginResponse;
import io.successive.app.hushh.pojoModel.nearBy.NearByMessage;
import io.successive.app.hushh.pojoModel.nearBy.NearByRequest;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.SharedpreferenceUtility;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-7 of the account: start, sign up, log in, forgot and change password, online, log out. */
public class AccountJobsTest extends HushTestBase {

    /** The newest screen started (permission requests, which open no screen of the app, are passed over). */
    private static Intent nextIntent(ShadowActivity activity) {
        // Waits until the newest recorded intent names a component; peek leaves it queued for the
        // next line.
        idleUntil(() -> activity.peekNextStartedActivity() != null && activity.peekNextStartedActivity().getComponent() != null);
        // This call consumes the intent, so each screen opened is read once.
        return activity.getNextStartedActivity();
    }

    private static String nextScreen(ShadowActivity activity) {
        return nextIntent(activity).getComponent().getClassName();
    }

    /** Starts the screen the given one opened, with the intent it used. */
    private static Activity open(Activity from) throws Exception {
        Intent next = nextIntent(shadowOf(from));
        // The class named by the intent is loaded and checked to be an Activity; asSubclass throws
        // if it is not.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with the same intent hands its extras to the new screen.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Clicks as a user does: ButterKnife's listeners take the next click only once the main looper has run. */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static EditText editText(View view) {
        // Depth-first: the view itself is tested, then each child in order, and the first EditText
        // found wins.
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        // null when the tree holds no EditText.
        return null;
    }

    private static SweetAlertDialog sweet() {
        // The newest dialog is cast to the cn.pedant SweetAlertDialog; any other kind of newest
        // dialog makes this throw.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static int login(String email, String password) throws Exception {
        LoginRequest request = new LoginRequest();
        request.setEmail(email);
        request.setPassword(password);
        // Returns the server's status; the tests expect 1 for an accepted password and 0 for a
        // refused one.
        return RetroClient.getApiServices().loginUser(request).execute().body().getStatus();
    }

    /** The user's online status as another user's nearby search at the given place finds it; null if not found. */
    private static Integer onlineNear(LoginResponse searcher, LoginResponse user, double lat, double lng) {
        NearByRequest search = new NearByRequest();
        search.setUserId(searcher.getMessage().getId());
        // The distance and coordinates are sent as strings.
        search.setDistance("1");
        search.setUserLat(String.valueOf(lat));
        search.setUserLong(String.valueOf(lng));
        try {
            for (NearByMessage found : RetroClient.getApiServices().getNearBy(search, searcher.getToken()).execute().body().getMessage()) {
                // Returns the online status of the entry whose id matches the user's.
                if (found.getId().equals(user.getMessage().getId())) return found.getOnlinestatus();
            }
        } catch (IOException e) {
            // Rethrown as an AssertionError so the helper can be used inside wait conditions.
            throw new AssertionError(e);
        }
        return null;
    }

    @Test
    public void splashOpensLoginWithoutUserAndHomeWithOne() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The real launcher intent starts the splash screen as from the launcher; with no user
        // logged in it must open login.
        assertEquals(LoginActivity.class.getName(), nextScreen(shadowOf(splash)));

        loggedInUser("Ann");
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Once a user is logged in, the same launch must lead to the home screen.
        assertEquals(TabUserHomeActivity.class.getName(), nextScreen(shadowOf(splash)));
    }

    @Test
    public void signUpWithTermsAndFormChecks() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.SignBT));
        Activity form = open(login);
        click(form.findViewById(R.id.terms_text));
        // The sign-up button opens the form and the terms link opens the terms screen, each built
        // from the recorded intent.
        Activity terms = open(form);
        // The PDF view reads the asset by the name TermsActivity gives (Robolectric has no PDF renderer to draw it).
        byte[] start = new byte[4];
        // The terms file is looked for by that name in the terms screen's cache folder.
        try (FileInputStream pdf = new FileInputStream(new File(terms.getCacheDir(), "EULA agreement hush.pdf"))) {
            pdf.read(start);
        }
        // The first four bytes of a PDF are "%PDF", so this shows the copied file is the document.
        assertEquals("%PDF", new String(start, "US-ASCII"));

        View root = form.getWindow().getDecorView();
        type(root, R.id.usernameEDT, "Zoe");
        click(form.findViewById(R.id.registerBTN));
        // With only a name typed, the first check to fail is the email one.
        assertEquals(form.getString(R.string.alert_error_email), sweet().getContentText());

        type(root, R.id.emailEDT, "zoe.signup@example.org");
        type(root, R.id.passEDT, "secret1");
        type(root, R.id.passCEDT, "secret1");
        click(form.findViewById(R.id.lnDOB));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months start at 0 here, so this sets 1 January 1995; the positive button confirms the
        // date.
        date.updateDate(1995, 0, 1);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        click(form.findViewById(R.id.femaleRadio));
        click(form.findViewById(R.id.term_check));
        click(form.findViewById(R.id.registerBTN));
        // The form waits for the success dialog, whose confirm button must close the form.
        idleUntil(() -> sweet().getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        click(sweet().findViewById(R.id.confirm_button));
        assertTrue(form.isFinishing());
        // The new account must accept its password.
        assertEquals(1, login("zoe.signup@example.org", "secret1"));
    }

    @Test
    public void logInStoresUserAndTokenAndOpensHome() throws Exception {
        LoginResponse lea = newUser("Lea");
        // Coarse location is granted so login is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.usernameEDT, lea.getMessage().getEmail());
        type(login.getWindow().getDecorView(), R.id.passwordEDT, "wrong");
        click(login.findViewById(R.id.loginBT));
        idleUntil(() -> !AlertDialogs.loginDialog.isShowing());
        assertNull(shadowOf(login).peekNextStartedActivity());
        // After a wrong password the progress dialog closes, no screen opens and the stored user
        // id stays 0.
        assertEquals(0, CommonUtils.USER_ID(login));

        type(login.getWindow().getDecorView(), R.id.passwordEDT, "secret1");
        click(login.findViewById(R.id.loginBT));
        // The right password must open the home screen.
        assertEquals(TabUserHomeActivity.class.getName(), nextScreen(shadowOf(login)));
        int id = lea.getMessage().getId();
        assertEquals(id, CommonUtils.USER_ID(login));
        String token = SharedpreferenceUtility.getInstance(login).getString("token");
        // The stored token is shown to be valid by a profile request answering status 1.
        assertEquals(1, (int) RetroClient.getApiServices().getProfile(id, token).execute().body().getStatus());
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() throws Exception {
        LoginResponse kim = newUser("Kim");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.forgetBT));
        SweetForgetAlertDialog dialog = (SweetForgetAlertDialog) ShadowDialog.getLatestDialog();
        // The forget dialog's email field is found by walking its view tree.
        EditText email = editText(dialog.getWindow().getDecorView());
        email.setText("nobody@example.org");
        click(dialog.findViewById(R.id.confirm_button));
        idleUntil(() -> dialog.getAlerType() == SweetAlertDialog.ERROR_TYPE);
        // An unknown address turns the same dialog into an error holding the server's message.
        assertEquals("No account has this email", dialog.getContentText());

        email.setText(kim.getMessage().getEmail());
        click(dialog.findViewById(R.id.confirm_button));
        idleUntil(() -> !dialog.isShowing());
        assertEquals("A new password has been sent to " + kim.getMessage().getEmail(), sweet().getContentText());
        // A known address closes the dialog, a new dialog shows the server's message, and the old
        // password is refused afterwards.
        assertEquals(0, login(kim.getMessage().getEmail(), "secret1"));
    }

    @Test
    public void homeGoesOnlineAndSendsTheDeviceLocation() throws Exception {
        LoginResponse ola = loggedInUser("Ola");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and a fix is queued before the home screen starts, so its location
        // request receives this fix.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        shadowOf(locations).simulateLocation(here);

        LoginResponse nia = newUser("Nia");
        Robolectric.buildActivity(TabUserHomeActivity.class).setup();
        // Building the home screen starts the update; a second user searching at the same place
        // must find the first one with online status 1.
        idleUntil(() -> Integer.valueOf(1).equals(onlineNear(nia, ola, 48.85, 2.35)));
        assertEquals("0", CommonUtils.USER_SAFE_MODE(context()));
        // With no fresher fix within ten seconds, the location request ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After ten seconds of main-looper time no location listeners may be left registered.
        assertTrue(shadowOf(locations).getRequestLocationUpdateListeners().isEmpty());
    }

    /** Opens Settings' change-password dialog, fills it in and confirms; returns the dialog's view. */
    private static View changePassword(Activity settings, String old, String fresh, String confirm) {
        // The settings row opens the dialog, which is then taken as the newest dialog.
        click(settings.findViewById(R.id.changePassRl));
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(root, R.id.input_old_pass, old);
        type(root, R.id.input_new_pass, fresh);
        type(root, R.id.input_confirm_pass, confirm);
        click(root.findViewById(R.id.confirm_button));
        // The dialog's root is returned so a test can correct a field and confirm again.
        return root;
    }

    @Test
    public void changePasswordChecksTheDialogThenChangesIt() throws Exception {
        LoginResponse eva = loggedInUser("Eva");
        SettingScreenActivity settings = Robolectric.buildActivity(SettingScreenActivity.class).setup().get();
        changePassword(settings, "nope", "secret2", "secret2");
        // A wrong old password is refused by the server and reported in a toast.
        idleUntil(() -> "Error : Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));

        View dialog = changePassword(settings, "secret1", "secret2", "secret3");
        // The mismatch toast is checked right after the click, with no wait.
        assertEquals(settings.getString(R.string.err_confim_not_match), ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.input_confirm_pass, "secret2");
        // The confirm field is corrected in the same dialog and confirmed again.
        click(dialog.findViewById(R.id.confirm_button));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals(settings.getString(R.string.success_password), sweet().getContentText());
        // The new password must then log in.
        assertEquals(1, login(eva.getMessage().getEmail(), "secret2"));
    }

    @Test
    public void logOutGoesOfflineClearsBothStoresAndOpensLogin() throws Exception {
        LoginResponse ida = loggedInUser("Ida");
        TabUserHomeActivity home = Robolectric.buildActivity(TabUserHomeActivity.class).setup().get();
        click(home.findViewById(R.id.rlProfile));
        click(home.findViewById(R.id.settingsIV));
        // Opening the profile tab and then its settings icon starts the settings screen, built
        // from its intent.
        Activity settings = open(home);
        LoginResponse nia = newUser("Nia");
        // The user is first seen online by a second user's search at that place.
        idleUntil(() -> Integer.valueOf(1).equals(onlineNear(nia, ida, 18.5, 73.8)));

        click(settings.findViewById(R.id.logoutRl));
        click(sweet().findViewById(R.id.confirm_button));
        // Confirming log out must open the login screen and finish the home screen.
        assertEquals(LoginActivity.class.getName(), nextScreen(shadowOf(settings)));
        assertTrue(home.isFinishing());
        // After log out the same search finds the user with status 0.
        assertEquals(Integer.valueOf(0), onlineNear(nia, ida, 18.5, 73.8));
        // Both stores are emptied: the shared preferences file and the token in
        // SharedpreferenceUtility.
        assertTrue(context().getSharedPreferences("io.com.app.hushh", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("", SharedpreferenceUtility.getInstance(context()).getString("token"));
    }
}
