/*
 * Gson request body for saving chat settings: the setters fill the user id, time key, datetime and
 * safe-mode status, and only the user id and datetime can be read back.
 */
package io.successive.app.hushh.pojoModel.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatSettingsSetRequest {
    public ChatSettingsSetRequest() {}

    @SerializedName("user_id")
    @Expose
    private int UserId;

    /**
     * This is sent as a String, though SettingGetMessage reads "time_key" back as an Integer.
     */
    @SerializedName("time_key")
    @Expose
    private String TimeKey;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    @SerializedName("datetime")
    @Expose
    private String datetime;

    /**
     * Sent under "safe_mode_status" as a String, whereas the settings reply reports it as an
     * Integer under "safe_mode".
     */
    @SerializedName("safe_mode_status")
    @Expose
    private String SafeModeStatus;

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setTimeKey(String timeKey) {
        TimeKey = timeKey;
    }

    public void setSafeModeStatus(String safeModeStatus) {
        SafeModeStatus = safeModeStatus;
    }
}
