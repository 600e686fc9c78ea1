/*
 * Gson model for one chat-settings entry in the "Message" list of the settings reply: a setting
 * id, a user id, a safe mode and a time key, all boxed Integers with getters and setters.
 */
package io.successive.app.hushh.pojoModel.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingGetMessage {
    /**
     * A key absent from the JSON leaves its field null, so unboxing a getter result without a
     * check can throw NullPointerException.
     */
    @SerializedName("chatsettingid")
    @Expose
    private Integer chatsettingid;
    @SerializedName("userid")
    @Expose
    private Integer userid;
    @SerializedName("safe_mode")
    @Expose
    private Integer safeMode;
    @SerializedName("time_key")
    @Expose
    private Integer timeKey;

    public Integer getChatsettingid() {
        return chatsettingid;
    }

    public void setChatsettingid(Integer chatsettingid) {
        this.chatsettingid = chatsettingid;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public Integer getSafeMode() {
        return safeMode;
    }

    public void setSafeMode(Integer safeMode) {
        this.safeMode = safeMode;
    }

    public Integer getTimeKey() {
        return timeKey;
    }

    public void setTimeKey(Integer timeKey) {
        this.timeKey = timeKey;
    }
}
