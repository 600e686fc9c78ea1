/*
 * Parses a reply listing pending friend requests: "Status" holds the result code and "Message" a
 * JSON array whose elements each become a nested Message. Keys are matched case-sensitively, so
 * the capitalised outer keys and the lowercase inner ones must stay as written.
 */
package io.successive.app.hushh.pojoModel.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestsResponse {

    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * Stays null when the reply has no "Message". An empty array gives an empty list, and a
     * non-array value there makes Gson fail the whole parse.
     */
    @SerializedName("Message")
    @Expose
    private List<Message> message = null;

    public Integer getStatus() {
        return status;
    }

    /**
     * Returns the field itself, not a copy, so callers must check for null before iterating.
     */
    public List<Message> getMessage() {
        return message;
    }

    /**
     * One pending friend request; userid is the requester.
     */
    public static class Message {

        @SerializedName("userid")
        @Expose
        private Integer userid;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("dob")
        @Expose
        private String dob;
        @SerializedName("gender")
        @Expose
        private String gender;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("country")
        @Expose
        private String country;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;
        @SerializedName("about")
        @Expose
        private String about;
        /**
         * Boxed, so a request without blockstatus reads as null; compare with equals, or unbox
         * only after a null check.
         */
        @SerializedName("blockstatus")
        @Expose
        private Integer blockstatus;

        public Integer getUserid() {
            return userid;
        }

        public String getUserName() {
            return userName;
        }

        public String getEmail() {
            return email;
        }

        public String getDob() {
            return dob;
        }

        public String getGender() {
            return gender;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public String getAbout() {
            return about;
        }

        public Integer getBlockstatus() {
            return blockstatus;
        }
    }
}
