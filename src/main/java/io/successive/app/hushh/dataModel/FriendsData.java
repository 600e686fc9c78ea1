/*
 * Holds a friend's profile and last-message details. The class implements Comparable on
 * lastMsgDate so that a list of friends can be sorted with the most recent conversation first.
 */
package io.successive.app.hushh.dataModel;

import java.util.Date;

public class FriendsData implements Comparable<FriendsData> {

    public Integer FriendId;
    public String FriendName;
    public String Email;
    public String DOB;
    public String Gender;
    public String City;
    public String Country;
    public String ProfileImage;
    public String Age;
    public String About;
    public String LastMessage;
    public String LastMessageTime;
    public String mNotifyStatus;
    /**
     * This is the only field that compareTo reads. The lastMessageTime string has no part in
     * ordering.
     */
    public Date lastMsgDate;


    /**
     * mNotifyStatus comes before lastMessageTime in the arguments, even though its field is
     * declared after it.
     */
    public FriendsData(Integer friendId, String friendName, String email, String dob, String gender, String city, String country, String profileImage, String age, String about, String lastMessage, String mNotifyStatus, String lastMessageTime, Date lastMsgDate) {
        FriendId = friendId;
        FriendName = friendName;
        Email = email;
        DOB = dob;
        Gender = gender;
        City = city;
        Country = country;
        ProfileImage = profileImage;
        Age = age;
        About = about;
        LastMessage = lastMessage;
        this.mNotifyStatus = mNotifyStatus;
        LastMessageTime = lastMessageTime;
        this.lastMsgDate = lastMsgDate;
    }

    /**
     * If either entry has no lastMsgDate, the two compare as equal.
     */
    @Override
    public int compareTo(FriendsData friendsData) {
        Date otherLastMsgDate = friendsData.lastMsgDate;
        if (otherLastMsgDate == null || lastMsgDate == null) {
            return 0;
        }
        // The other entry's date is compared against this one, which reverses the natural order
        // and gives newest first. For example, if this entry is at 10:00 and the other at 11:00,
        // the result is positive, so this entry sorts after the other.
        return otherLastMsgDate.compareTo(lastMsgDate);
    }
}
