/*
 * Runs the app's own Retrofit client against an in-process HushServer. The server is started once
 * for the class, and its base URL is passed to HushConstants.setServer before any test builds a
 * call. The server is stopped after all tests. The test signs a user up with multipart text
 * fields, checks the login status for a wrong and a right password, then reads the profile back
 * with the returned id and token.
 */
package io.successive.app.hushh.retroClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import backend.HushServer;
import io.successive.app.hushh.pojoModel.login.LoginRequest;
import io.successive.app.hushh.pojoModel.login.LoginResponse;
import io.successive.app.hushh.pojoModel.profile.ProfileResponse;
import io.successive.app.hushh.pojoModel.signup.SignupResponse;
import io.successive.app.hushh.utils.HushConstants;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The app's own RetroClient and RetroInterface against the server replacement. */
public class RetroClientServerTest {
    private static HushServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HushServer.start(0);
        HushConstants.setServer(server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each multipart field of the signup call travels as one text/plain body.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Fixed device id and type; execute() runs the call synchronously on the test thread.
     * Retrofit's body() is null for a non-2xx reply, so a server error surfaces as a
     * NullPointerException in the caller.
     */
    private static LoginResponse login(String email, String password) throws Exception {
        LoginRequest request = new LoginRequest();
        request.setEmail(email);
        request.setPassword(password);
        request.setDevice_id("device-1");
        request.setDevice_type("A");
        return RetroClient.getApiServices().loginUser(request).execute().body();
    }

    @Test
    public void signUpThenLogInGivesTheStoredProfile() throws Exception {
        // Retrofit leaves out a multipart part whose argument is null, so the eighth field is not
        // sent at all.
        SignupResponse signup = RetroClient.getApiServices().updateUser(text("Ann"), text("ann@example.org"),
                text("secret1"), text("1990-05-01"), text("female"), text("Pune"), text("India"), null,
                text("device-1"), text("A"), text("18.5"), text("73.8"), text("")).execute().body();
        // The cast unboxes the Integer status so that assertEquals(long, long) is chosen. A null
        // status would throw here.
        assertEquals(1, (int) signup.getStatus());

        assertEquals(0, (int) login("ann@example.org", "wrong").getStatus());
        LoginResponse login = login("ann@example.org", "secret1");
        assertEquals(1, (int) login.getStatus());
        assertFalse(login.getToken().isEmpty());

        ProfileResponse profile = RetroClient.getApiServices()
                .getProfile(login.getMessage().getId(), login.getToken()).execute().body();
        assertEquals("Ann", profile.getMessage().getUserName());
        assertEquals("Pune", profile.getMessage().getCity());
    }
}
