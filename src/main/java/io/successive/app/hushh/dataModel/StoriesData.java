/*
 * Holds one story entry: its id, the owner's user id and name, the image, time, duration, type and
 * filter, all as public fields.
 */
package io.successive.app.hushh.dataModel;

public class StoriesData {

    public Integer mStoryId;
    public Integer mUserId;
    public String mFriendName;
    public String mStoriesImage;
    public String mDateTime;
    public String mDuration;
    public String mType;
    public String mFilter;

    /**
     * Every argument is stored as given, in the order the fields are declared, with no checks.
     */
    public StoriesData(Integer mStoryId, Integer mUserId, String mFriendName, String mStoriesImage, String mDateTime, String mDuration, String mType, String mFilter) {
        this.mStoryId = mStoryId;
        this.mUserId = mUserId;
        this.mFriendName = mFriendName;
        this.mStoriesImage = mStoriesImage;
        this.mDateTime = mDateTime;
        this.mDuration = mDuration;
        this.mType = mType;
        this.mFilter = mFilter;
    }
}
