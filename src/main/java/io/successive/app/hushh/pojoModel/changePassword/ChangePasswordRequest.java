/*
 * Holds a user id plus old and new password strings, serialized under user_id, oldpassword and
 * newpassword; setters are the only way to fill it.
 */
package io.successive.app.hushh.pojoModel.changePassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {

    @SerializedName("user_id")
    @Expose
    private int UserId;

    /**
     * An unset password stays null, which Gson by default leaves out of the body.
     */
    @SerializedName("oldpassword")
    @Expose
    private String OldPassword;

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    @SerializedName("newpassword")
    @Expose
    private String NewPassword;

}
