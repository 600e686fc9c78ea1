package io.successive.app.hushh.pojoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Callers read nothing from this body; any reply takes them back to the match screen. Message is
 * declared as Object, so any JSON value the server sends there is accepted.
 */
public class UpdateMatchProfileResponse {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Message")
    @Expose
    private Object message;
}
