/*
 * Packs a user id, friend id and status string for a notification request; the key Userid is
 * capitalized here, unlike user_id in the other requests.
 */
package io.successive.app.hushh.pojoModel.customNotify;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomNotifcationRequest {
    @SerializedName("Userid")
    @Expose
    private int UserId;

    @SerializedName("status")
    @Expose
    private String Status;

    @SerializedName("friendid")
    @Expose
    private int friendid;

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setFriendid(int friendid) {
        this.friendid = friendid;
    }

    public void setStatus(String status) {
        Status = status;
    }

}
