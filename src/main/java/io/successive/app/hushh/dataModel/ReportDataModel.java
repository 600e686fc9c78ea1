/*
 * Maps a JSON report object to two user ids and a full name through Gson annotations, with getters
 * and setters for each field.
 */
package io.successive.app.hushh.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportDataModel {
    @SerializedName("user_id")
    @Expose
    int user_id;
    @SerializedName("otheruser_id")
    @Expose
    int otheruser_id;
    /**
     * The JSON key "fullname" maps to the Java field full_name. Renaming the field does not change
     * the key Gson uses.
     */
    @SerializedName("fullname")
    @Expose
    String full_name;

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

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }
}
