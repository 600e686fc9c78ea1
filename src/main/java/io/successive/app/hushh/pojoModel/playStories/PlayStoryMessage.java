/*
 * Gson target for one story entry to be played, holding its ids, author name, media file, timing
 * and view count. Fields bind to JSON keys through @SerializedName; a missing key leaves its field
 * null.
 */
package io.successive.app.hushh.pojoModel.playStories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One story of a user. image is a bare file name, duration whole seconds as text.
 */
public class PlayStoryMessage {

    @SerializedName("storyid")
    @Expose
    private Integer storyid;
    @SerializedName("userid")
    @Expose
    private Integer userid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("datetime")
    @Expose
    private String datetime;
    /**
     * Parse before use: "15" gives 15 seconds, or 15000 ms for a millisecond timer; a non-numeric
     * value makes Integer.parseInt throw NumberFormatException.
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    /**
     * Null when absent, so unboxing it for display needs a null check.
     */
    @SerializedName("seencount")
    @Expose
    private Integer seencount;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("image_filter")
    @Expose
    private String imageFilter;

    public Integer getStoryid() {
        return storyid;
    }

    public Integer getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getDuration() {
        return duration;
    }

    public Integer getSeencount() {
        return seencount;
    }

    public String getType() {
        return type;
    }

    public String getImageFilter() {
        return imageFilter;
    }
}
