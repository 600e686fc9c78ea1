package io.successive.app.hushh.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import io.successive.app.hushh.HushTestBase;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 1-7 of the account: start, sign up, log in, forgot and change password, online, log out. */
public class AccountJobsTest extends HushTestBase {

    private static String nextScreen(ShadowActivity activity) {
        idleUntil(() -> activity.peekNextStartedActivity() != null);
        return activity.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensLoginWithoutUserAndHomeWithOne() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(LoginActivity.class.getName(), nextScreen(shadowOf(splash)));

        loggedInUser("Ann");
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(TabUserHomeActivity.class.getName(), nextScreen(shadowOf(splash)));
    }
}
