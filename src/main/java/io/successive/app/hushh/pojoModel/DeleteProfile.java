package io.successive.app.hushh.pojoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for deleting one gallery image of the own profile. Both values are sent as JSON
 * strings; number is the image slot number from the profile image list.
 */
public class DeleteProfile {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("number")
    @Expose
    private String number;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
