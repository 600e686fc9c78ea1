package io.successive.app.hushh.pojoModel.updateProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Callers only test Status == 1. Message is declared as Object, so any JSON value the server sends
 * there is accepted.
 */
public class ChangePicResponse {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Message")
    @Expose
    private Object message;

    public Integer getStatus() {
        return status;
    }
}
