/*
 * Gson target for one entry of the friend and conversation list, combining profile data with the
 * latest message. Fields bind to JSON keys through @SerializedName; every value is an Integer or a
 * String, so a missing key is null, and unboxing a null Integer throws NullPointerException.
 */
package io.successive.app.hushh.pojoModel.friendList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One conversation partner. messagetype is null while there is no conversation yet.
 */
public class FriendListMessage {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("about")
    @Expose
    private String about;
    /**
     * blockstatus is numeric while custom_notification_status is text, so the two need different
     * comparisons: an Integer test here, String.equals there.
     */
    @SerializedName("blockstatus")
    @Expose
    private Integer blockstatus;
    /**
     * Held as a String, so a check written as "1".equals(value) also handles null without
     * throwing.
     */
    @SerializedName("custom_notification_status")
    @Expose
    private String customNotificationStatus;
    @SerializedName("messagetype")
    @Expose
    private String messagetype;
    /**
     * lastmsg, lastmsgtime and requesttime stay as the server's raw text; this class does no
     * parsing, so a change in the server's time format only shows up where the text is parsed.
     */
    @SerializedName("lastmsg")
    @Expose
    private String lastmsg;
    @SerializedName("lastmsgtime")
    @Expose
    private String lastmsgtime;
    @SerializedName("requesttime")
    @Expose
    private String requesttime;

    public Integer getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getAbout() {
        return about;
    }

    public Integer getBlockstatus() {
        return blockstatus;
    }

    public String getCustomNotificationStatus() {
        return customNotificationStatus;
    }

    public String getMessagetype() {
        return messagetype;
    }

    public String getLastmsg() {
        return lastmsg;
    }

    public String getLastmsgtime() {
        return lastmsgtime;
    }

    public String getRequesttime() {
        return requesttime;
    }
}
