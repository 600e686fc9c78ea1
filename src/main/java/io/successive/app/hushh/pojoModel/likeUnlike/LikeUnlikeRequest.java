/*
 * Carries the user id, other user id, username and status string for a like or unlike action; it
 * has setters only and is read back by Gson at serialization.
 */
package io.successive.app.hushh.pojoModel.likeUnlike;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeUnlikeRequest {

    /**
     * Sent as 0 when never set, since an int cannot be omitted.
     */
    @SerializedName("user_id")
    @Expose
    private int UserId;

    public void setUsername(String username) {
        Username = username;
    }

    @SerializedName("username")
    @Expose
    private String Username;


    @SerializedName("user_id_other")
    @Expose
    private int OtherUserId;
    @SerializedName("status")
    @Expose
    private String Status;
    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setOtherUserId(int otherUserId) {
        OtherUserId = otherUserId;
    }

    public void setStatus(String status) {
        Status = status;
    }


}
