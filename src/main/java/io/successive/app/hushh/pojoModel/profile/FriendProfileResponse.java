/*
 * Models the reply for another user's profile: Gson fills a status code, one FriendProfileMessage
 * object and a list of Imagename entries, each carrying an id, owner user id, image name string
 * and a number.
 */
package io.successive.app.hushh.pojoModel.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendProfileResponse {

    @SerializedName("Status")
    @Expose
    private Integer status;
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public FriendProfileMessage getMessage() {
        return message;
    }

    public void setMessage(FriendProfileMessage message) {
        this.message = message;
    }

    public List<Imagename> getImagename() {
        return imagename;
    }

    public void setImagename(List<Imagename> imagename) {
        this.imagename = imagename;
    }

    /**
     * A single object here, not a list; null when the Message key is missing.
     */
    @SerializedName("Message")
    @Expose
    private FriendProfileMessage message;

    /**
     * Null when the reply has no imagename key, so check before iterating.
     */
    @SerializedName("imagename")
    @Expose
    private List<Imagename> imagename = null;


    /**
     * Inner class rather than static nested, so each instance is tied to an enclosing response; it
     * is a separate type from ProfileResponse.Imagename despite identical fields.
     */
    public class Imagename {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("userid")
        @Expose
        private Integer userid;
        @SerializedName("imagename")
        @Expose
        private String imagename;
        @SerializedName("number")
        @Expose
        private Integer number;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getUserid() {
            return userid;
        }

        public void setUserid(Integer userid) {
            this.userid = userid;
        }

        public String getImagename() {
            return imagename;
        }

        public void setImagename(String imagename) {
            this.imagename = imagename;
        }

        public Integer getNumber() {
            return number;
        }

        public void setNumber(Integer number) {
            this.number = number;
        }

    }


}
