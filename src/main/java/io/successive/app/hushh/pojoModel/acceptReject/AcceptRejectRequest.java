/*
 * Builds the request body for an accept or reject action. Callers fill it through setters only,
 * since it has no getters, and Gson writes the five fields under the keys named in their
 * annotations.
 */
package io.successive.app.hushh.pojoModel.acceptReject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcceptRejectRequest {

    /**
     * Left unset, the int ids serialize as 0 rather than being omitted, because a primitive cannot
     * be null.
     */
    @SerializedName("user_id")
    @Expose
    private int UserId;
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    @SerializedName("datetime")
    @Expose
    private String datetime;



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
