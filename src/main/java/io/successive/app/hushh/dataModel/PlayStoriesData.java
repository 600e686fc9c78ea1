/*
 * Holds one playable story item as public fields: story and user ids, the friend's name, the story
 * content, time, duration, seen count, type, swipe filter and image name.
 */
package io.successive.app.hushh.dataModel;

public class PlayStoriesData {
    public String mFriendName;
    public String mStories;
    public String mDateTime;
    public String mDuration;
    public String mType;
    public String mSwipeFilter;
    public String mImageName;
    public Integer mSeenCount;
    public Integer mUserId;
    public Integer mStoryId;

    /**
     * The story id comes first in the arguments. The mImage_name argument is stored in mImageName,
     * and mSeenCount sits between the duration and type strings.
     */
    public PlayStoriesData(Integer mStoryId, Integer mUserId, String mFriendName, String mStories, String mDateTime, String mDuration, Integer mSeenCount, String mType, String mSwipeFilter, String mImage_name) {
        this.mUserId = mUserId;
        this.mStoryId = mStoryId;
        this.mFriendName = mFriendName;
        this.mStories = mStories;
        this.mDateTime = mDateTime;
        this.mDuration = mDuration;
        this.mSeenCount = mSeenCount;
        this.mType = mType;
        this.mSwipeFilter = mSwipeFilter;
        this.mImageName = mImage_name;
    }
}
