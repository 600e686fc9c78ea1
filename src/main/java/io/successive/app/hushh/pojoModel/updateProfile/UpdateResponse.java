/*
 * Gson model for the reply to a profile update: a Status code, an UpdateMessage body and a list of
 * image entries read from "userimage", each entry holding its own "userimage" string.
 */
package io.successive.app.hushh.pojoModel.updateProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateResponse {

    public UpdateResponse() {}

    /**
     * Starts at 0 through the no-argument constructor and stays 0 when the reply has no Status
     * key.
     */
    @SerializedName("Status")
    @Expose
    private Integer status = 0;

    @SerializedName("Message")
    @Expose
    private UpdateMessage message;

    /**
     * This list has only a getter, and it stays null when the reply has no "userimage" key.
     */
    @SerializedName("userimage")
    @Expose
    private List<Imagename> imagename = null;

    public List<Imagename> getImagename() {
        return imagename;
    }

    /**
     * Each element maps one JSON object whose "userimage" string is the image name.
     */
    public class Imagename {

        @SerializedName("userimage")
        @Expose
        private String imagename;

        public String getImagename() {
            return imagename;
        }

        public void setImagename(String imagename) {
            this.imagename = imagename;
        }

    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public UpdateMessage getMessage() {
        return message;
    }

    public void setMessage(UpdateMessage message) {
        this.message = message;
    }
}
