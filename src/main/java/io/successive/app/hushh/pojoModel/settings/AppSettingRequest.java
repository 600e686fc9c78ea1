/*
 * Write-only Gson request body for app settings: the caller sets the user id, the message, snaps
 * and likes ints, a private-mode int and an interest string, and Gson sends them under snake_case
 * keys.
 */
package io.successive.app.hushh.pojoModel.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppSettingRequest {

    public AppSettingRequest() {}

    @SerializedName("user_id")
    @Expose
    private int UserId;

    /**
     * Every int here defaults to 0, so an unset field still goes out as 0, while a null Interest
     * is left out by Gson's default settings.
     */
    @SerializedName("message")
    @Expose
    private int Message;

    @SerializedName("snaps")
    @Expose
    private int Snaps;

    @SerializedName("likes")
    @Expose
    private int Likes;

    /**
     * Callers must use setProvateMode as spelled, but the JSON key is still private_mode_status,
     * the same key that Appsetting reads back.
     */
    @SerializedName("private_mode_status")
    @Expose
    private int ProvateMode;

    @SerializedName("interest")
    @Expose
    private String Interest;

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setMessage(int message) {
        Message = message;
    }

    public void setSnaps(int snaps) {
        Snaps = snaps;
    }

    public void setLikes(int likes) {
        Likes = likes;
    }

    public void setProvateMode(int provateMode) {
        ProvateMode = provateMode;
    }

    public void setInterest(String interest) {
        Interest = interest;
    }
}
