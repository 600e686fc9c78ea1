/*
 * Gson target for the blocked-users reply: a Status code plus a Message array with one entry per
 * blocked user. Fields bind to JSON keys through @SerializedName, and every value is boxed or a
 * String, so a missing key arrives as null.
 */
package io.successive.app.hushh.pojoModel.blockedUsers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlockUsersResponse {

    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * Null when Message is absent and empty for an empty array; getMessage() hands back this same
     * list, not a copy.
     */
    @SerializedName("Message")
    @Expose
    private List<Message> message = null;

    public Integer getStatus() {
        return status;
    }

    public List<Message> getMessage() {
        return message;
    }

    /**
     * One blocked user; user_two is the blocked user's id.
     */
    public static class Message {

        @SerializedName("user_two")
        @Expose
        private Integer userTwo;
        /**
         * JSON keys are case-sensitive, so this lowercase "status" is a separate value from the
         * outer "Status".
         */
        @SerializedName("status")
        @Expose
        private Integer status;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("dob")
        @Expose
        private String dob;
        @SerializedName("gender")
        @Expose
        private String gender;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;

        public Integer getUserTwo() {
            return userTwo;
        }

        public Integer getStatus() {
            return status;
        }

        public String getUserName() {
            return userName;
        }

        public String getDob() {
            return dob;
        }

        public String getGender() {
            return gender;
        }

        public String getProfileImage() {
            return profileImage;
        }
    }
}
