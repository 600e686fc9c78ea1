/*
 * Holds one name-search hit as Gson maps it from JSON, one field per key. Absent keys leave fields
 * null, and the class offers getters only.
 */
package io.successive.app.hushh.pojoModel.searchByName;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user found by name. A null likestatus, requeststatus, blockstatus or user_one means "none".
 */
public class SearchMessage {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("about")
    @Expose
    private String about;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("dob")
    @Expose
    private String dob;
    /**
     * age arrives as its own value; nothing here computes it from dob, so the two are never
     * checked against each other.
     */
    @SerializedName("age")
    @Expose
    private Integer age;
    /**
     * These status fields are boxed Integers, so callers must test for null before comparing them
     * as ints.
     */
    @SerializedName("likestatus")
    @Expose
    private Integer likestatus;
    @SerializedName("blockstatus")
    @Expose
    private Integer blockstatus;
    @SerializedName("requeststatus")
    @Expose
    private Integer requeststatus;
    @SerializedName("user_one")
    @Expose
    private Integer userOne;

    public Integer getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getAbout() {
        return about;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getDob() {
        return dob;
    }

    public Integer getAge() {
        return age;
    }

    public Integer getLikestatus() {
        return likestatus;
    }

    public Integer getBlockstatus() {
        return blockstatus;
    }

    public Integer getRequeststatus() {
        return requeststatus;
    }

    public Integer getUserOne() {
        return userOne;
    }
}
