/*
 * Holds a liking user's profile details and a status, all as public fields that the constructor
 * sets once.
 */
package io.successive.app.hushh.dataModel;

public class LikeData {

    public Integer mLikeUserID;
    public String mUserName;
    public Integer mUserOne;
    public String mAbout;
    public String mCity;
    public String mCountry;
    public String mAge;
    public String mEmail;
    public String mProfileImage;
    public String mGender;
    public int mStatus;

    /**
     * The ids are Integer and may be null, while mStatus is a primitive int. A missing status
     * therefore has to be passed as a number, not as null.
     */
    public LikeData(Integer mLikeUserID, String mUserName, Integer mUserOne, String mAbout, String mCity, String mCountry, String mAge, String mEmail, String mProfileImage, String mGender, int mStatus) {
        this.mLikeUserID = mLikeUserID;
        this.mUserName = mUserName;
        this.mUserOne = mUserOne;
        this.mAbout = mAbout;
        this.mCity = mCity;
        this.mCountry = mCountry;
        this.mAge = mAge;
        this.mEmail = mEmail;
        this.mProfileImage = mProfileImage;
        this.mGender = mGender;
        this.mStatus = mStatus;
    }
}
