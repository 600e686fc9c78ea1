/*
 * Wraps one int story id, sent as storyid; if the setter is never called the id goes out as 0.
 */
package io.successive.app.hushh.pojoModel.deleteStory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteStoryRequest {
    @SerializedName("storyid")
    @Expose
    private int Storyid;

    public void setStoryid(int storyid) {
        Storyid = storyid;
    }
}
