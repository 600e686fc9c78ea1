/*
 * Holds a user id and a type string that Gson writes as user_id and type; the getters and setters
 * only read and replace the two fields.
 */
package io.successive.app.hushh.pojoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteMatchedProfile {
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @SerializedName("user_id")
    @Expose

    private String UserId;

    @SerializedName("type")
    @Expose
    private String type;


}
