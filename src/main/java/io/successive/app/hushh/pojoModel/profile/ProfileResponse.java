/*
 * Models the reply for the user's own profile: Gson fills a status code, one ProfileMessage object
 * and a list of Imagename entries with id, owner user id, image name and number.
 */
package io.successive.app.hushh.pojoModel.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileResponse {

    /**
     * Boxed Integer, so it is null rather than 0 when the reply omits Status.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public ProfileMessage getMessage() {
        return message;
    }

    public void setMessage(ProfileMessage message) {
        this.message = message;
    }

    public List<Imagename> getImagename() {
        return imagename;
    }

    public void setImagename(List<Imagename> imagename) {
        this.imagename = imagename;
    }

    @SerializedName("Message")
    @Expose
    private ProfileMessage message;

    /**
     * Shares the JSON key imagename with the string field inside each entry; null when absent.
     */
    @SerializedName("imagename")
    @Expose
    private List<Imagename> imagename = null;


    /**
     * Declared as a non-static inner class and distinct from FriendProfileResponse.Imagename, so
     * lists of one cannot be assigned to the other even though the fields match.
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
