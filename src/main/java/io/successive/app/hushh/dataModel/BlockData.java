/*
 * Holds one blocked-or-requested user entry as public fields that the constructor fills once and
 * that callers may change afterwards.
 */
package io.successive.app.hushh.dataModel;

public class BlockData {

    public String mUserName;
    public String mAge;
    public String mGender;
    public String mProfileImage;
    public Integer status;
    public Integer mRequestID;

    /**
     * The arguments come in a different order from the field declarations: request id and status
     * first, then the four strings.
     */
    public BlockData(Integer mRequestID,Integer status,String mUserName, String mAge, String mGender, String mProfileImage) {
        this.mRequestID = mRequestID;
        this.status = status;
        this.mUserName = mUserName;
        this.mAge = mAge;
        this.mGender = mGender;
        this.mProfileImage = mProfileImage;
    }
}
