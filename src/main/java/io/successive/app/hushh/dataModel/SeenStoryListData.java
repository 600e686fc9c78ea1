/*
 * Holds one viewer of a story: user id, name and profile image, set once by the constructor.
 */
package io.successive.app.hushh.dataModel;

public class SeenStoryListData {
    public String ProfileImage;
    public String Name;
    public Integer UserId;

    public SeenStoryListData(Integer UserId,String Name, String ProfileImage) {
        this.UserId = UserId;
        this.ProfileImage = ProfileImage;
        this.Name = Name;

    }

}
