/*
 * Parses the story-ring reply: "Status" holds the result code and the "Message" array becomes one
 * nested Message per story, tied to its owner by userid and identified by storyid. Missing keys
 * leave fields null, and a missing array makes getMessage return null.
 */
package io.successive.app.hushh.pojoModel.storiesPostGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetStoriesResponse {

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
     * One story entry of the story ring. image is a bare file name.
     */
    public static class Message {

        @SerializedName("storyid")
        @Expose
        private Integer storyid;
        @SerializedName("userid")
        @Expose
        private Integer userid;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Text as sent; nothing here parses it into a date or time.
         */
        @SerializedName("datetime")
        @Expose
        private String datetime;
        /**
         * A String even when it holds a number, so callers parse it themselves and must handle a
         * null or non-numeric value.
         */
        @SerializedName("duration")
        @Expose
        private String duration;
        /**
         * Held as text, so test it with equals rather than ==.
         */
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("image_filter")
        @Expose
        private String imageFilter;

        public Integer getStoryid() {
            return storyid;
        }

        public Integer getUserid() {
            return userid;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getDuration() {
            return duration;
        }

        public String getType() {
            return type;
        }

        public String getImageFilter() {
            return imageFilter;
        }
    }
}
