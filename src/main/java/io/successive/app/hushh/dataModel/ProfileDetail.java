package io.successive.app.hushh.dataModel;

/**
 * One card of the match deck. The four media slots arrive as image, image_one, image_two and
 * image_three with types type..type3, and are read back as image1..image4 and type1..type4.
 * Values are kept as the text the caller passed, so a missing value may be "null". The like
 * status is not kept: the deck only builds cards for profiles that have none.
 */
public class ProfileDetail {

    private String id, name, profile, distance, age;
    private String image1, image2, image3, image4;
    private String type1, type2, type3, type4;

    public ProfileDetail(String id, String name, String profile, String image, String imageOne, String imageTwo,
                         String imageThree, String distance, String age, String type, String type1, String type2,
                         String type3, Object matchLikeStatus) {
        this.id = id;
        this.name = name;
        this.profile = profile;
        this.image1 = image;
        this.image2 = imageOne;
        this.image3 = imageTwo;
        this.image4 = imageThree;
        this.distance = distance;
        this.age = age;
        this.type1 = type;
        this.type2 = type1;
        this.type3 = type2;
        this.type4 = type3;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }

    public String getDistance() {
        return distance;
    }

    public String getAge() {
        return age;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    public String getType1() {
        return type1;
    }

    public String getType2() {
        return type2;
    }

    public String getType3() {
        return type3;
    }

    public String getType4() {
        return type4;
    }
}
