/*
 * Pairs an image's position number with its URL, and orders entries by that number so a list can
 * be sorted by position.
 */
package io.successive.app.hushh.dataModel;

public class UserImagesData implements Comparable<UserImagesData> {

    public Integer ImageNumber;
    public String ImageUrl;

    public UserImagesData(Integer imageNumber, String imageUrl) {
        ImageNumber = imageNumber;
        ImageUrl = imageUrl;
    }

    /**
     * If either entry has no ImageNumber, the two compare as equal.
     */
    @Override
    public int compareTo(UserImagesData userImagesData) {
        Integer otherImageNumber = userImagesData.ImageNumber;
        if (otherImageNumber == null) {
            return 0;
        }
        // Sorting is ascending. Comparing entry 1 with entry 3 gives a negative result, so image 1
        // comes first.
        return ImageNumber == null ? 0 : ImageNumber.compareTo(otherImageNumber);
    }
}
