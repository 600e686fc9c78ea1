package backend;

/** Reads what the server replacement stored for a user, for tests that check what the app sent. */
public final class StoredUsers {

    public static String deviceId(HushServer server, String email) {
        return server.state.byEmail(email).deviceId;
    }

    /** While a test holds this lock, the server answers no REST call. */
    public static Object lock(HushServer server) {
        return server.state;
    }
}
