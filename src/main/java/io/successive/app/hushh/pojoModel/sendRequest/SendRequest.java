/*
 * Write-only Gson request body that carries two user ids and a username, filled through setters
 * and written as "user_id", "user_id_other" and "username".
 */
package io.successive.app.hushh.pojoModel.sendRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendRequest {

    public SendRequest() {
    }

    @SerializedName("user_id")
    @Expose
    private int UserId;

    /**
     * This is a primitive int, so an id that was never set is still sent as 0 rather than left
     * out.
     */
    @SerializedName("user_id_other")
    @Expose
    private int UserIdOther;

    @SerializedName("username")
    @Expose
    private String Username;

    public void setUsername(String username) {
        Username = username;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setUserIdOther(int userIdOther) {
        UserIdOther = userIdOther;
    }
}
