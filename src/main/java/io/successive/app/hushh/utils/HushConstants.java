package io.successive.app.hushh.utils;

/**
 * Keys, formats, status codes and server addresses shared by the screens.
 *
 * One setting gives every server address: the server root, read from the Java system property
 * "hush.server" when this class loads (default http://203.0.113.10:5000). The REST base URL, the
 * socket.io URL and the image folders are derived from it. setServer() changes all of them later;
 * they are not final, so every reader sees the current value.
 */
public class HushConstants {

    public static String SERVER;
    /** REST base URL used by RetroClient. */
    public static String BASE_URL;
    /** socket.io server of the chat (default namespace). */
    public static String SOCKET_URL;
    /** Folders that bare file names from the server are joined to. */
    public static String IMAGE_URL;
    public static String IMAGE_URL_CHAT;
    public static String IMAGE_URL_MATCH;
    public static String IMAGE_URL_STORIES;

    static {
        setServer(System.getProperty("hush.server", "http://203.0.113.10:5000"));
    }

    /**
     * Points the app at another server root, e.g. "http://127.0.0.1:5000". A trailing slash is
     * ignored.
     */
    public static void setServer(String server) {
        SERVER = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        BASE_URL = SERVER + "/api/";
        SOCKET_URL = SERVER;
        IMAGE_URL = SERVER + "/img/user/";
        IMAGE_URL_CHAT = SERVER + "/img/chat/";
        IMAGE_URL_MATCH = SERVER + "/img/match/";
        IMAGE_URL_STORIES = SERVER + "/img/stories/";
    }

    /** Last known position as text; "0.0" until a location has been read. */
    public static String Latitude = "0.0";
    public static String Longitude = "0.0";

    // Keys in the "io.com.app.hushh" preferences.
    public static final String APP_WORKING_IN_BACKGROUND = "app_working_in_background";
    public static final String INTEREST = "interest";
    public static final String NEARBY_KM = "nearby_km";
    public static final String NEARBY_START_AGE = "nearby_start_age";
    public static final String NEARBY_END = "nearby_end_age";

    /** Timestamps exchanged with the server, and the time of day shown for today's messages. */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME_FORMAT = "hh:mm a";

    public static final String INTEREST_MALE = "male";
    public static final String INTEREST_FEMALE = "female";
    public static final String INTEREST_BOTH = "both";

    /** Per-conversation notification star; a conversation with no setting counts as on. */
    public static final String CUSTOM_NOTIFY_ON = "1";
    public static final String CUSTOM_NOTIFY_OFF = "0";

    /** deletekey values: chosen messages, the whole conversation, a viewed snap. */
    public static final String DELETE_MSG = "msg";
    public static final String DELETE_ALL = "all";
    public static final String DELETE_IMG = "img";

    public static final String STATUS_BLOCK = "1";
    public static final String STATUS_UNBLOCK = "0";
    /** The server echoes the sent value as likestatus, and the profile shows 0 as liked. */
    public static final String STATUS_LIKE = "0";
    public static final String STATUS_UNLIKE = "1";
    /** Read back as requeststatus 1, an accepted request. */
    public static final String STATUS_ACCEPT = "1";

    public static final int STATUS_ONLINE = 1;
    public static final int STATUS_OFFLINE = 0;

    public static final String STORY_TYPE_IMAGE = "image";
    public static final String STORY_TYPE_VIDEO = "video";

    /** How the device was held when the camera took a picture. */
    public enum SCREEN_ORIENTATION {
        Potrait, Landscape, ReverseLandscape
    }
}
