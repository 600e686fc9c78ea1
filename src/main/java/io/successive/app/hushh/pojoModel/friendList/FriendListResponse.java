/*
 * Models the friend list reply: Gson fills a status code, a list of FriendListMessage entries, a
 * passwordpin of untyped value and a request count.
 */
package io.successive.app.hushh.pojoModel.friendList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendListResponse {

    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * Stays null, not empty, when the reply has no Message key, so callers must check before
     * iterating.
     */
    @SerializedName("Message")
    @Expose
    private List<FriendListMessage> message = null;
    /**
     * Typed Object, so Gson picks the runtime type from the JSON: a string stays a String, while a
     * number such as 1234 becomes the Double 1234.0.
     */
    @SerializedName("passwordpin")
    @Expose
    private Object passwordpin;

    @SerializedName("requestcount")
    @Expose
    private Integer requestcount;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<FriendListMessage> getMessage() {
        return message;
    }

    public void setMessage(List<FriendListMessage> message) {
        this.message = message;
    }

    public Object getPasswordpin() {
        return passwordpin;
    }

    public void setPasswordpin(Object passwordpin) {
        this.passwordpin = passwordpin;
    }

    public Integer getRequestcount() {
        return requestcount;
    }

    public void setRequestcount(Integer requestcount) {
        this.requestcount = requestcount;
    }
}
