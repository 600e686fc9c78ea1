/*
 * Gson target for the sign-in reply: a Status code, the signed-in user's record under Message and
 * a session token. Unlike the list replies, Message here is a single object, so a server that sent
 * an array there would fail to parse. Fields bind to JSON keys through @SerializedName; a missing
 * key leaves its field null.
 */
package io.successive.app.hushh.pojoModel.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * token is stored for the Authorization header of later calls.
 */
public class LoginResponse {

    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * Null when the reply has no Message object, and getMessage().getId() then throws
     * NullPointerException, so check it or Status first.
     */
    @SerializedName("Message")
    @Expose
    private Message message;
    /**
     * The raw token string; this class adds nothing to it.
     */
    @SerializedName("token")
    @Expose
    private String token;

    public Integer getStatus() {
        return status;
    }

    public Message getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    /**
     * The signed-in user. dob is "yyyy-MM-dd".
     */
    public static class Message {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("dob")
        @Expose
        private String dob;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("country")
        @Expose
        private String country;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;

        public Integer getId() {
            return id;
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

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getProfileImage() {
            return profileImage;
        }
    }
}
