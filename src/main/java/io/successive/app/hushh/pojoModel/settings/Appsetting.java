/*
 * Gson model for one app-settings entry read from the settings reply: a setting id, the message,
 * snaps and likes values, a private-mode status, an interest and a user id, each with a getter and
 * a setter. SettingGetResponse holds a list of these under "appsetting".
 */
package io.successive.app.hushh.pojoModel.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Appsetting {

    /**
     * The numbers are boxed Integer, so a key missing from the JSON leaves null instead of 0, and
     * callers that unbox a getter result must check it for null first.
     */
    @SerializedName("setting_id")
    @Expose
    private Integer settingId;
    @SerializedName("message")
    @Expose
    private Integer message;
    @SerializedName("snaps")
    @Expose
    private Integer snaps;
    @SerializedName("likes")
    @Expose
    private Integer likes;
    @SerializedName("private_mode_status")
    @Expose
    private Integer privateModeStatus;
    @SerializedName("interest")
    @Expose
    private String interest;
    /**
     * The user id arrives under "userid" and is kept as a String, while SettingGetMessage reads
     * its own "userid" key as an Integer.
     */
    @SerializedName("userid")
    @Expose
    private String userid;

    public Integer getSettingId() {
        return settingId;
    }

    public void setSettingId(Integer settingId) {
        this.settingId = settingId;
    }

    public Integer getMessage() {
        return message;
    }

    public void setMessage(Integer message) {
        this.message = message;
    }

    public Integer getSnaps() {
        return snaps;
    }

    public void setSnaps(Integer snaps) {
        this.snaps = snaps;
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public Integer getPrivateModeStatus() {
        return privateModeStatus;
    }

    public void setPrivateModeStatus(Integer privateModeStatus) {
        this.privateModeStatus = privateModeStatus;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
