/*
 * Holds one search result: profile strings, age, the user id, and four Integer statuses describing
 * the current user's relation to that person.
 */
package io.successive.app.hushh.dataModel;

public class SearchData {

    public String mName;
    public String mAbout;
    public String mDob;
    public String mProfileImage;
    public Integer age;
    public Integer status;
    public Integer Likestatus;
    public Integer Blockstatus;
    public Integer Requeststatus;
    public Integer mUserId;

    /**
     * Status is the last argument even though its field is declared second. The like, block and
     * request statuses are passed in that order, and nulls are stored as given.
     */
    public SearchData(String mName, Integer mUserId, String mAbout, String mProfileImage, String mDob, Integer age, Integer Likestatus, Integer Blockstatus, Integer Requeststatus, Integer status){
        this.mName = mName;
        this.mUserId = mUserId;
        this.mAbout = mAbout;
        this.mDob = mDob;
        this.mProfileImage = mProfileImage;
        this.age = age;
        this.Likestatus = Likestatus;
        this.Blockstatus = Blockstatus;
        this.Requeststatus = Requeststatus;
        this.status = status;
    }
}
