/*
 * Parses a story's viewer list: "Status" holds the result code and the "Message" array becomes a
 * list of nested Message entries. Without a "Message" key getMessage returns null; an empty array
 * gives an empty list.
 */
package io.successive.app.hushh.pojoModel.seenStoryList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSeenListResponse {

    @SerializedName("Status")
    @Expose
    private Integer status;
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
     * One viewer of a story.
     */
    public static class Message {

        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * The viewer's name arrives under "name", not "user_name" as in the other replies.
         */
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProfileImage() {
            return profileImage;
        }
    }
}
