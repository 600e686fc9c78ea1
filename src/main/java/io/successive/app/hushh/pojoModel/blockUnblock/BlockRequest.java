/*
 * Carries two int user ids and a status string for a block or unblock call; it is write-only,
 * filled by setters and read by Gson when serializing.
 */
package io.successive.app.hushh.pojoModel.blockUnblock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockRequest {

    @SerializedName("user_id")
    @Expose
    private int UserId;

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
