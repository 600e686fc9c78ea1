/*
 * Sends a user id and an int status for an online state update; unlike the other requests here,
 * whose status is a string, the status is a JSON number, and both fields default to 0 when unset.
 */
package io.successive.app.hushh.pojoModel.onlineStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineStatusRequest {

    @SerializedName("user_id")
    @Expose
    private int UserId;

    @SerializedName("status")
    @Expose
    private int Status;
    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setStatus(int status) {
        Status = status;
    }

}
