/*
 * Holds one snap or media chat entry as public fields that the constructor fills once. It keeps
 * both an int type and a String messagetype, and the code does not link the two.
 */
package io.successive.app.hushh.dataModel;

public class ChatSnapData {
    public Integer ChatId;
    public Integer UserId;
    public Integer FriendId;
    public String SnapImage;
    public String name;
    public String DateTime;
    public String mDuration;
    public String mFilterPassword;
    public String mSwipeFilter;
    public int type;
    public String messagetype;

    /**
     * The name argument comes before snapImage, but the fields are declared in the other order.
     * Every argument is stored as given, including nulls.
     */
    public ChatSnapData(Integer chatId, Integer userId, Integer friendId, String name, String snapImage, String dateTime, String mDuration, String mFilterPassword, String mSwipeFilter, int type, String messagetype) {
        this.ChatId = chatId;
        this.UserId = userId;
        this.FriendId = friendId;
        this.SnapImage = snapImage;
        this.name = name;
        this.DateTime = dateTime;
        this.mFilterPassword = mFilterPassword;
        this.mDuration = mDuration;
        this.mSwipeFilter = mSwipeFilter;
        this.type = type;
        this.messagetype = messagetype;
    }
}
