/*
 * Holds one chat message for display: the user type, both message texts, the sender, the time, the
 * ids, the filter strings and a media type. The ten-argument constructor is the base, and it
 * always sets mediaType to 0. The eleven-argument constructor takes its arguments in a different
 * order, passes them on to the base, and then overrides mediaType. Every field is public and also
 * has a getter and setter.
 */
package io.successive.app.hushh.dataModel;

public class MessageData {

    public  int mUserType;
    public String mMessageFriend;
    public String mMessage;
    public String mUsername;
    public String mdateTime;
    public Integer mChatId;
    public Integer mUserId;
    public Integer mFriendId;
    public String mFilterPass;
    public String mSwipeFilter;
    /**
     * This stays 0 unless a caller uses the eleven-argument constructor or setMediaType.
     */
    public int mediaType;


    /**
     * The message text for the friend comes before the user's own text here, which is the reverse
     * of the eleven-argument form.
     */
    public MessageData(int mUserType, String mMessageFriend, String mMessage, String mUsername, String mdateTime, Integer mChatId, Integer mUserId, Integer mFriendId, String mFilterPass, String mSwipeFilter) {
        this.mUserType = mUserType;
        this.mMessageFriend = mMessageFriend;
        this.mMessage = mMessage;
        this.mUsername = mUsername;
        this.mdateTime = mdateTime;
        this.mChatId = mChatId;
        this.mUserId = mUserId;
        this.mFriendId = mFriendId;
        this.mFilterPass = mFilterPass;
        this.mSwipeFilter = mSwipeFilter;
        this.mediaType = 0;
    }

    /**
     * Arguments are handed on to the ten-argument constructor, each to the field of its name.
     */
    public MessageData(int USERTYPE, String message, String messagefriend, String username, String date,String mSwipeFilter,String mFilterPass, Integer mChatId, Integer mUserId, Integer mFriendId,int mediaType) {
        // The arguments are reordered on the way through. For example, new MessageData(1, "hi",
        // "yo", ...) stores "hi" in mMessage and "yo" in mMessageFriend. The swipe filter and
        // filter password also swap positions relative to the base signature.
        this(USERTYPE, messagefriend, message, username, date, mChatId, mUserId, mFriendId, mFilterPass, mSwipeFilter);
        // This must run after the this(...) call, because the base constructor sets mediaType to
        // 0.
        this.mediaType = mediaType;
    }

    public int getmUserType() {
        return mUserType;
    }

    public void setmUserType(int mUserType) {
        this.mUserType = mUserType;
    }

    public String getmMessageFriend() {
        return mMessageFriend;
    }

    public void setmMessageFriend(String mMessageFriend) {
        this.mMessageFriend = mMessageFriend;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getmUsername() {
        return mUsername;
    }

    public void setmUsername(String mUsername) {
        this.mUsername = mUsername;
    }

    public String getMdateTime() {
        return mdateTime;
    }

    public void setMdateTime(String mdateTime) {
        this.mdateTime = mdateTime;
    }

    public String getmFilterPass() {
        return mFilterPass;
    }

    public void setmFilterPass(String mFilterPass) {
        this.mFilterPass = mFilterPass;
    }

    public String getmSwipeFilter() {
        return mSwipeFilter;
    }

    public void setmSwipeFilter(String mSwipeFilter) {
        this.mSwipeFilter = mSwipeFilter;
    }

    public Integer getmChatId() {
        return mChatId;
    }

    public void setmChatId(Integer mChatId) {
        this.mChatId = mChatId;
    }

    public Integer getmUserId() {
        return mUserId;
    }

    public void setmUserId(Integer mUserId) {
        this.mUserId = mUserId;
    }

    public Integer getmFriendId() {
        return mFriendId;
    }

    public void setmFriendId(Integer mFriendId) {
        this.mFriendId = mFriendId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
