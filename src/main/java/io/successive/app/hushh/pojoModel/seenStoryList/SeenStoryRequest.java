/*
 * Write-only Gson request body that marks a story as seen; the setters fill the two ids, which
 * Gson writes under the capitalized keys "Seen_user_id" and "Story_id".
 */
package io.successive.app.hushh.pojoModel.seenStoryList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeenStoryRequest {
    public SeenStoryRequest() {}

    @SerializedName("Seen_user_id")
    @Expose
    private int SeenUserId;

    @SerializedName("Story_id")
    @Expose
    private int StoryId;

    public void setSeenUserId(int seenUserId) {
        SeenUserId = seenUserId;
    }

    public void setStoryId(int storyId) {
        StoryId = storyId;
    }
}
