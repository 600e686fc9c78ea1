/*
 * Gson maps the match-list reply onto these classes: a top-level Status code and a Message array
 * whose elements are the candidates for the match deck. Each field is bound to its JSON key by
 * @SerializedName, so a Java field can be renamed freely but the key strings must match the server
 * exactly, case included. Every field is a boxed number, a String or a List, so a key the server
 * leaves out arrives as null rather than as zero or an empty string. Callers check the status
 * first and then walk the list from getMessage().
 */
package io.successive.app.hushh.pojoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchUserList {

    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * Stays null when the reply has no Message key, while an empty JSON array gives an empty list,
     * so check for null before iterating.
     */
    @SerializedName("Message")
    @Expose
    private List<Message> message = null;

    /**
     * Null when Status is missing; comparing it with == 1 unboxes it and then throws
     * NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it change this object.
     */
    public List<Message> getMessage() {
        return message;
    }

    /**
     * One candidate for the match deck. profile_image is a bare file name. The four status values
     * are null for a user the caller has not acted on yet.
     */
    public static class Message {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("image_one")
        @Expose
        private String imageOne;
        @SerializedName("image_two")
        @Expose
        private String imageTwo;
        @SerializedName("image_three")
        @Expose
        private String imageThree;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("type1")
        @Expose
        private String type1;
        @SerializedName("type2")
        @Expose
        private String type2;
        @SerializedName("type3")
        @Expose
        private String type3;
        /**
         * Distance arrives as text here, unlike the Double in the nearby list, so it must be
         * parsed before any comparison; compared as text, "9" sorts after "10".
         */
        @SerializedName("distance")
        @Expose
        private String distance;
        @SerializedName("age")
        @Expose
        private Integer age;
        @SerializedName("unlikeprofile")
        @Expose
        private Integer unlikeprofile;
        @SerializedName("match_like_status")
        @Expose
        private Integer matchLikeStatus;
        @SerializedName("blockstatus")
        @Expose
        private Integer blockstatus;
        @SerializedName("requeststatus")
        @Expose
        private Integer requeststatus;

        public Integer getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public String getImage() {
            return image;
        }

        public String getImageOne() {
            return imageOne;
        }

        public String getImageTwo() {
            return imageTwo;
        }

        public String getImageThree() {
            return imageThree;
        }

        public String getType() {
            return type;
        }

        public String getType1() {
            return type1;
        }

        public String getType2() {
            return type2;
        }

        public String getType3() {
            return type3;
        }

        public String getDistance() {
            return distance;
        }

        public Integer getAge() {
            return age;
        }

        public Integer getUnlikeprofile() {
            return unlikeprofile;
        }

        public Integer getMatchLikeStatus() {
            return matchLikeStatus;
        }

        public Integer getBlockstatus() {
            return blockstatus;
        }

        public Integer getRequeststatus() {
            return requeststatus;
        }
    }
}
