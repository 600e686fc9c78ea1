/*
 * Holds one nearby user: name, id, about text, profile image, distance, age and status, all as
 * public boxed or string fields that any of them may be null.
 */
package io.successive.app.hushh.dataModel;

public class NearByData {

    public String mName;
    public Integer age;
    public Integer status;
    public String mAbout;
    public String mProfileImage;
    public Double mDistance;
    public Integer mUserId;

    /**
     * The user id is the second argument, not the last, even though its field is declared last.
     */
    public NearByData(String mName, Integer mUserId, String mAbout, String mProfileImage, Double mDistance, Integer age, Integer status) {
        this.mName = mName;
        this.mUserId = mUserId;
        this.mAbout = mAbout;
        this.mProfileImage = mProfileImage;
        this.mDistance = mDistance;
        this.age = age;
        this.status = status;
    }
}
