package io.successive.app.hushh;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

import io.successive.app.hushh.utils.HushConstants;

/**
 * State of the match profile being edited, shared by the screens that pick, edit and upload its
 * four media slots. imageString1..4 are local files ("" = slot unchanged); type, type1, type2 and
 * type3 are the media types of slots 1 to 4 ("1" image, "2" video, "" none).
 */
public class Utils {

    public static String imageString1 = "";
    public static String imageString2 = "";
    public static String imageString3 = "";
    public static String imageString4 = "";

    public static String type = "";
    public static String type1 = "";
    public static String type2 = "";
    public static String type3 = "";

    /** Match preferences sent with the upload; the server's values replace them once loaded. */
    public static String distance = "1";
    public static String start_age = "16";
    public static String end_age = "50";
    public static String interest = HushConstants.INTEREST_BOTH;

    /** True while a picture is being picked for a match slot; the upload screens reset it. */
    public static boolean addImage;
    public static boolean addImage1;
    public static boolean addImage2;
    public static boolean addImage3;
    public static boolean addImage4;

    /**
     * The first frame of the video at videoPath, a local file or an http(s) URL. Returns null when
     * no frame can be read.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            return retriever.getFrameAtTime();
        } finally {
            retriever.release();
        }
    }
}
