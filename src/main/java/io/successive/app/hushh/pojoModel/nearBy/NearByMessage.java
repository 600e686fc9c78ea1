/*
 * Gson target for one user in the nearby list, giving id, name, profile image, distance, age and
 * relation flags. Fields bind to JSON keys through @SerializedName, and all numbers are boxed, so
 * a flag the server leaves out is null.
 */
package io.successive.app.hushh.pojoModel.nearBy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user near the caller. distance is in km. A null onlinestatus, requeststatus, blockstatus or
 * user_one means "none".
 */
public class NearByMessage {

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
    /**
     * The only Double in these models: a JSON number such as 2.75 keeps its fraction, and
     * String.format("%.1f", d) turns it into "2.8" km.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;
    @SerializedName("age")
    @Expose
    private Integer age;
    /**
     * Unboxing any of these status Integers while null throws NullPointerException;
     * Integer.valueOf(1).equals(value) treats null as "none" without throwing.
     */
    @SerializedName("onlinestatus")
    @Expose
    private Integer onlinestatus;
    @SerializedName("requeststatus")
    @Expose
    private Integer requeststatus;
    @SerializedName("blockstatus")
    @Expose
    private Integer blockstatus;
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

    public Double getDistance() {
        return distance;
    }

    public Integer getAge() {
        return age;
    }

    public Integer getOnlinestatus() {
        return onlinestatus;
    }

    public Integer getRequeststatus() {
        return requeststatus;
    }

    public Integer getBlockstatus() {
        return blockstatus;
    }

    public Integer getUserOne() {
        return userOne;
    }
}
