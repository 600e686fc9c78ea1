/*
 * Gson target for one chat item, where the messagetype value decides whether message or image
 * carries the content. Fields bind to JSON keys via @SerializedName, and ids arrive as Integer, so
 * a missing id is null.
 */
package io.successive.app.hushh.pojoModel.getChat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat item. messagetype is "msg" for text (in message) or the media type of a snap (file name
 * in image).
 */
public class GetChatMessage {

    @SerializedName("chatid")
    @Expose
    private Integer chatid;
    @SerializedName("userid")
    @Expose
    private Integer userid;
    @SerializedName("friendid")
    @Expose
    private Integer friendid;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Comparing with "msg".equals(messagetype) returns false rather than throwing when the key is
     * missing.
     */
    @SerializedName("messagetype")
    @Expose
    private String messagetype;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("datetime")
    @Expose
    private String datetime;
    /**
     * duration is text, not a number, so "10" must be parsed to 10 before it can drive a timer.
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    /**
     * filter_password and image_filter arrive as plain Strings exactly as the server sends them;
     * this class does no checking or transformation of them.
     */
    @SerializedName("filter_password")
    @Expose
    private String filterPassword;
    @SerializedName("image_filter")
    @Expose
    private String imageFilter;

    public Integer getChatid() {
        return chatid;
    }

    public Integer getUserid() {
        return userid;
    }

    public Integer getFriendid() {
        return friendid;
    }

    public String getUsername() {
        return username;
    }

    public String getMessagetype() {
        return messagetype;
    }

    public String getMessage() {
        return message;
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

    public String getFilterPassword() {
        return filterPassword;
    }

    public String getImageFilter() {
        return imageFilter;
    }
}
