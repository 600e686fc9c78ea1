/*
 * Maps a JSON object about a like, holding two user ids, a username and a datetime, to Java fields
 * through Gson annotations. Callers then read and write the values through plain getters and
 * setters.
 */
package io.successive.app.hushh.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikedDataModel {
    /**
     * The SerializedName value is the JSON key Gson reads and writes for this field. Expose only
     * matters when Gson is built to exclude fields that lack it.
     */
    @SerializedName("user_id")
    @Expose
    private int user_id;
    @SerializedName("otheruser_id")
    @Expose
    private int otheruser_id;
    @SerializedName("Username")
    @Expose
    private String Username;
    @SerializedName("datetime")
    @Expose
    private String datetime;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getOtheruser_id() {
        return otheruser_id;
    }

    public void setOtheruser_id(int otheruser_id) {
        this.otheruser_id = otheruser_id;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

}
