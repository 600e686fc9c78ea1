/*
 * Gson target for the list of users who liked the caller: a Status code and a Message array of
 * profile summaries. Fields bind to JSON keys through @SerializedName; ids are Integer and all
 * other profile values are Strings, so a missing key yields null.
 */
package io.successive.app.hushh.pojoModel.likeList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LikeListResponse {

    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * Null when the key is absent and empty for an empty array; getMessage() returns this same
     * list rather than a copy.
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
     * One user who liked the caller; userid is that user.
     */
    public static class Message {

        @SerializedName("userid")
        @Expose
        private Integer userid;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("user_one")
        @Expose
        private Integer userOne;
        @SerializedName("about")
        @Expose
        private String about;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("country")
        @Expose
        private String country;
        /**
         * dob is raw text; no date parsing happens in this class, so an age has to be derived from
         * it after parsing.
         */
        @SerializedName("dob")
        @Expose
        private String dob;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;
        @SerializedName("gender")
        @Expose
        private String gender;

        public Integer getUserid() {
            return userid;
        }

        public String getUserName() {
            return userName;
        }

        public Integer getUserOne() {
            return userOne;
        }

        public String getAbout() {
            return about;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getDob() {
            return dob;
        }

        public String getEmail() {
            return email;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public String getGender() {
            return gender;
        }
    }
}
