/*
 * Gson target for the story-playback reply: a Status code and a Message array of PlayStoryMessage
 * entries, null when the key is missing.
 */
package io.successive.app.hushh.pojoModel.playStories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayStoryResponse {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Message")
    @Expose
    private List<PlayStoryMessage> message = null;

    public Integer getStatus() {
        return status;
    }

    public List<PlayStoryMessage> getMessage() {
        return message;
    }
}
