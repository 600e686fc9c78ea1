package io.successive.app.hushh;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import backend.HushServer;
import butterknife.internal.DebouncingOnClickListener;
import io.successive.app.hushh.pojoModel.login.LoginRequest;
import io.successive.app.hushh.pojoModel.login.LoginResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.SharedpreferenceUtility;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app under Robolectric against the server replacement. The host's part: the app runs on
 * Dalvik, where Retrofit hands its callbacks to the main looper, which the tests idle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HushTestBase {
    protected static HushServer server;
    private static int users;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = HushServer.start(0);
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, HushTestBase.class.getClassLoader());
            System.setProperty("java.vm.name", vm);
        }
        HushConstants.setServer(server.baseUrl());
        // a test that ends right after a ButterKnife click leaves it ignoring clicks in the next one
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (Retrofit and socket work arrives there). */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Runs the main looper until no call of the app's REST client (the one with the logging
     * interceptor; the socket's long polls have none) is in flight and its answers are handled.
     */
    protected static void settle() {
        for (int i = 0; i < 2; i++) {
            idleUntil(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                    .noneMatch(frame -> frame.getClassName().startsWith("retrofit2.") || frame.getClassName().startsWith("okhttp3.logging.")));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A server on this machine that answers each request after delayMs with the HTTP status and body; its root URL. */
    protected static String slowServer(long delayMs, String status, byte[] body) throws IOException {
        ServerSocket listening = new ServerSocket(0);
        Thread answering = new Thread(() -> {
            while (true) {
                try (Socket request = listening.accept()) {
                    BufferedReader head = new BufferedReader(new InputStreamReader(request.getInputStream()));
                    while (!head.readLine().isEmpty()) {
                        // the request line and headers
                    }
                    Thread.sleep(delayMs);
                    request.getOutputStream().write(("HTTP/1.1 " + status + "\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
                    request.getOutputStream().write(body);
                } catch (Exception e) {
                    return;
                }
            }
        });
        answering.setDaemon(true);
        answering.start();
        return "http://127.0.0.1:" + listening.getLocalPort();
    }

    /** Clicks a view as a user does and runs what the click posts to the main looper. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** Signs a new user up on the server and returns the login answer (not stored in the app). */
    protected static LoginResponse newUser(String name) throws Exception {
        String email = name.toLowerCase() + (++users) + "@example.org";
        RetroClient.getApiServices().updateUser(text(name), text(email), text("secret1"), text("1995-01-01"),
                text("female"), text("Pune"), text("India"), null, text("device"), text("A"), text("18.5"),
                text("73.8"), text("")).execute();
        LoginRequest request = new LoginRequest();
        request.setEmail(email);
        request.setPassword("secret1");
        return RetroClient.getApiServices().loginUser(request).execute().body();
    }

    /** A new user, stored in the app as LoginActivity stores it after a successful log-in. */
    protected static LoginResponse loggedInUser(String name) throws Exception {
        LoginResponse login = newUser(name);
        context().getSharedPreferences("io.com.app.hushh", Context.MODE_PRIVATE).edit()
                .putInt("id", login.getMessage().getId())
                .putString("email", login.getMessage().getEmail())
                .putString("name", login.getMessage().getUserName())
                .putString("city", login.getMessage().getCity())
                .putString("country", login.getMessage().getCountry())
                .putString("profile_image", login.getMessage().getProfileImage())
                .putString("age", "31")
                .putInt(HushConstants.NEARBY_KM, 1)
                .putInt(HushConstants.NEARBY_START_AGE, 1)
                .putInt(HushConstants.NEARBY_END, 100).commit();
        SharedpreferenceUtility.getInstance(context()).putString("token", login.getToken());
        return login;
    }
}
