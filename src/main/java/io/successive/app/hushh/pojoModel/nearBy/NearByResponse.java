/*
 * Gson target for the nearby-users reply: a Status code and a Message array of NearByMessage
 * entries, null when the key is missing.
 */
package io.successive.app.hushh.pojoModel.nearBy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NearByResponse {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Message")
    @Expose
    private List<NearByMessage> message = null;

    public Integer getStatus() {
        return status;
    }

    public List<NearByMessage> getMessage() {
        return message;
    }
}
