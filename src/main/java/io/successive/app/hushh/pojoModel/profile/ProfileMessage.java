/*
 * Carries one user's profile as Gson reads it from a JSON reply: each field is filled from the key
 * named in its @SerializedName, and a key the server leaves out leaves the field null. The class
 * has only getters, so its values come solely from parsing. Numbers are boxed Integers, so an
 * absent value stays distinct from 0, but unboxing a null one into an int throws
 * NullPointerException.
 */
package io.successive.app.hushh.pojoModel.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The caller's own profile. dob is "yyyy-MM-dd"; the five interest flags are 0 or 1.
 */
public class ProfileMessage {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Kept as text; nothing here parses the date, so a value in another format passes through
     * unchanged.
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
    @SerializedName("passwordpin")
    @Expose
    private String passwordpin;
    @SerializedName("interest")
    @Expose
    private String interest;
    @SerializedName("safe_mode")
    @Expose
    private Integer safeMode;
    @SerializedName("relationship")
    @Expose
    private Integer relationship;
    @SerializedName("friends")
    @Expose
    private Integer friends;
    @SerializedName("fun")
    @Expose
    private Integer fun;
    /**
     * The JSON key is spelled "intellegent_conversation"; changing the key string here would stop
     * the value being read.
     */
    @SerializedName("intellegent_conversation")
    @Expose
    private Integer intellegentConversation;
    @SerializedName("nothing_specific")
    @Expose
    private Integer nothingSpecific;
    /**
     * likecount and seencount use one-word lowercase keys, unlike user_name, and each key string
     * must match the server's exactly.
     */
    @SerializedName("likecount")
    @Expose
    private Integer likecount;
    @SerializedName("seencount")
    @Expose
    private Integer seencount;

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

    public String getPasswordpin() {
        return passwordpin;
    }

    public String getInterest() {
        return interest;
    }

    public Integer getSafeMode() {
        return safeMode;
    }

    public Integer getRelationship() {
        return relationship;
    }

    public Integer getFriends() {
        return friends;
    }

    public Integer getFun() {
        return fun;
    }

    public Integer getIntellegentConversation() {
        return intellegentConversation;
    }

    public Integer getNothingSpecific() {
        return nothingSpecific;
    }

    public Integer getLikecount() {
        return likecount;
    }

    public Integer getSeencount() {
        return seencount;
    }
}
