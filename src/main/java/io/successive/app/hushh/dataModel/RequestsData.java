/*
 * Holds one incoming request: its numeric id and the requester's profile strings, as public fields
 * that the constructor sets once.
 */
package io.successive.app.hushh.dataModel;

public class RequestsData {

    /**
     * This id is a primitive int, so it can never be null. The profile fields are strings and may
     * be null.
     */
    public int mRequestID;
    public String mName;
    public String mEmail;
    public String mDob;
    public String mGender;
    public String mCity;
    public String mCountry;
    public String mProfileImage;
    public String mAbout;

    public RequestsData(int mRequestID, String mName, String mEmail, String mDob, String mGender, String mCity, String mCountry, String mProfileImage, String mAbout) {
        this.mRequestID = mRequestID;
        this.mName = mName;
        this.mEmail = mEmail;
        this.mDob = mDob;
        this.mGender = mGender;
        this.mCity = mCity;
        this.mCountry = mCountry;
        this.mProfileImage = mProfileImage;
        this.mAbout = mAbout;
    }

}
