/*
 * Gson model for the reply to a settings fetch: a Status code plus two lists, chat settings under
 * "Message" and app settings under "appsetting", each decoded into its element class from this
 * package.
 */
package io.successive.app.hushh.pojoModel.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettingGetResponse {
    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * Stays null when the reply has no "Message" key, so callers must null-check before iterating;
     * the appsetting list behaves the same way.
     */
    @SerializedName("Message")
    @Expose
    private List<SettingGetMessage> message = null;
    @SerializedName("appsetting")
    @Expose
    private List<Appsetting> appsetting = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<SettingGetMessage> getMessage() {
        return message;
    }

    public void setMessage(List<SettingGetMessage> message) {
        this.message = message;
    }

    public List<Appsetting> getAppsetting() {
        return appsetting;
    }

    public void setAppsetting(List<Appsetting> appsetting) {
        this.appsetting = appsetting;
    }
}
