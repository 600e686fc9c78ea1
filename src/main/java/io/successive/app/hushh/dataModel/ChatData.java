/*
 * Carries one chat message: its ids, sender name, message type, text, media reference, timestamp,
 * duration and two filter strings. Every field is private and reached through a getter and setter
 * pair, except mSwipeFilter, which is also public. Two constructors exist because some messages
 * carry filter data and some do not. Nothing here validates or converts values. A caller builds an
 * instance, then reads or changes fields one at a time, and no call order is required.
 */
package io.successive.app.hushh.dataModel;

public class ChatData {
    private  int mChatId;
    private String mUsername;
    private int mUserId;
    private int mFriendId;
    private String messageType;
    private String mMessage;
    private String mMedia;
    private String mdateTime;
    private String duration;
    private String mFilterPass;
    /**
     * This field is public, unlike the others, so callers can read or write it directly or through
     * its accessors, and both see the same value.
     */
    public String mSwipeFilter;


    /**
     * Sets all eleven fields. Use this form when the message has a filter password and a swipe
     * filter attached.
     */
    public ChatData(int mChatId, String mUsername, int mUserId, int mFriendId, String messageType, String mMessage, String mMedia, String mdateTime, String duration, String mFilterPass, String mSwipeFilter) {
        this.mChatId = mChatId;
        this.mUsername = mUsername;
        this.mUserId = mUserId;
        this.mFriendId = mFriendId;
        this.messageType = messageType;
        this.mMessage = mMessage;
        this.mMedia = mMedia;
        this.mdateTime = mdateTime;
        this.duration = duration;
        this.mFilterPass = mFilterPass;
        this.mSwipeFilter = mSwipeFilter;
    }

    /**
     * Leaves mFilterPass and mSwipeFilter null, so code that reads their getters must handle null
     * for messages built this way.
     */
    public ChatData(int mChatId, String mUsername, int mUserId, int mFriendId, String messageType, String mMessage, String mMedia, String mdateTime, String duration) {
        this.mChatId = mChatId;
        this.mUsername = mUsername;
        this.mUserId = mUserId;
        this.mFriendId = mFriendId;
        this.messageType = messageType;
        this.mMessage = mMessage;
        this.mMedia = mMedia;
        this.mdateTime = mdateTime;
        this.duration = duration;
    }

    /**
     * The accessor names keep the lowercase field prefix, as in getmChatId, so any reflection or
     * binding that expects standard bean names will not match them.
     */
    public int getmChatId() {
        return mChatId;
    }

    public void setmChatId(int mChatId) {
        this.mChatId = mChatId;
    }

    public String getmUsername() {
        return mUsername;
    }

    public void setmUsername(String mUsername) {
        this.mUsername = mUsername;
    }

    public int getmUserId() {
        return mUserId;
    }

    public void setmUserId(int mUserId) {
        this.mUserId = mUserId;
    }

    public int getmFriendId() {
        return mFriendId;
    }

    public void setmFriendId(int mFriendId) {
        this.mFriendId = mFriendId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getmMedia() {
        return mMedia;
    }

    public void setmMedia(String mMedia) {
        this.mMedia = mMedia;
    }

    public String getMdateTime() {
        return mdateTime;
    }

    public void setMdateTime(String mdateTime) {
        this.mdateTime = mdateTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

}
