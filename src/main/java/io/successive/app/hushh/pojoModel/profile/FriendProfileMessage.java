/*
 * Gson target for another user's profile as the caller sees it, with the shown details plus like
 * count, private mode and relation flags. Fields bind to JSON keys through @SerializedName;
 * numbers are boxed Integers, so any missing key is null and unboxing it throws
 * NullPointerException.
 */
package io.successive.app.hushh.pojoModel.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Another user's profile as seen by the caller. A null requeststatus, likestatus or user_one means
 * "none".
 */
public class FriendProfileMessage {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("user_name")
    @Expose
    private String userName;
    /**
     * dob is raw text, not a date, so it must be parsed before an age can be computed.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("about")
    @Expose
    private String about;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    /**
     * Null when absent, so showing the count means handling null before unboxing it.
     */
    @SerializedName("likecount")
    @Expose
    private Integer likecount;
    /**
     * Compare this and the other status Integers with equals, since == on two Integer objects
     * compares references outside the cached range of -128 to 127.
     */
    @SerializedName("private_mode_status")
    @Expose
    private Integer privateModeStatus;
    @SerializedName("requeststatus")
    @Expose
    private Integer requeststatus;
    @SerializedName("likestatus")
    @Expose
    private Integer likestatus;
    @SerializedName("user_one")
    @Expose
    private Integer userOne;

    public Integer getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getDob() {
        return dob;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getAbout() {
        return about;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public Integer getLikecount() {
        return likecount;
    }

    public Integer getPrivateModeStatus() {
        return privateModeStatus;
    }

    public Integer getRequeststatus() {
        return requeststatus;
    }

    public Integer getLikestatus() {
        return likestatus;
    }

    public Integer getUserOne() {
        return userOne;
    }
}
