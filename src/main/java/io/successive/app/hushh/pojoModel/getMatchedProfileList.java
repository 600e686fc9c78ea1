/*
 * Gson target for the caller's own match settings: a Status code and a Message array whose entry
 * holds distance, age range, four gallery slots and five interest flags. Fields bind to JSON keys
 * through @SerializedName, and every field of the entry except id is a String, so each number must
 * be parsed and each flag compared as text. A missing key leaves its field null.
 */
package io.successive.app.hushh.pojoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class getMatchedProfileList {

    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * A single profile still comes as a list, so its data sits at index 0 once the list is checked
     * for null and emptiness; the getter returns this list itself.
     */
    @SerializedName("Message")
    @Expose
    private List<Message> message = null;

    public Integer getStatus() {
        return status;
    }

    public List<Message> getMessage() {
        return message;
    }

    /**
     * The caller's own match profile. distance and the ages are numbers as text; images are bare
     * file names ("" for an empty slot) and type..type3 their media types. The five interest flags
     * are read as text, "1" meaning selected.
     */
    public static class Message {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("interest")
        @Expose
        private String interest;
        @SerializedName("distance")
        @Expose
        private String distance;
        /**
         * Ages compare wrongly as text: "9".compareTo("18") is positive, so parse both with
         * Integer.parseInt before comparing the range.
         */
        @SerializedName("start_age")
        @Expose
        private String startAge;
        @SerializedName("end_age")
        @Expose
        private String endAge;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("image_one")
        @Expose
        private String imageOne;
        @SerializedName("image_two")
        @Expose
        private String imageTwo;
        @SerializedName("image_three")
        @Expose
        private String imageThree;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("type1")
        @Expose
        private String type1;
        @SerializedName("type2")
        @Expose
        private String type2;
        @SerializedName("type3")
        @Expose
        private String type3;
        /**
         * The flag keys friends and fun match the words in the MatchUserModel filter example, so
         * with friends and fun at "1" and the other three flags not "1", the selection reads
         * "friends, fun".
         */
        @SerializedName("relationship")
        @Expose
        private String relationship;
        @SerializedName("friends")
        @Expose
        private String friends;
        @SerializedName("fun")
        @Expose
        private String fun;
        /**
         * Compare each flag with "1".equals(value) so a missing flag (null) counts as not
         * selected.
         */
        @SerializedName("intellegent_conversation")
        @Expose
        private String intellegentConversation;
        @SerializedName("nothing_specific")
        @Expose
        private String nothingSpecific;

        public Integer getId() {
            return id;
        }

        public String getInterest() {
            return interest;
        }

        public String getDistance() {
            return distance;
        }

        public String getStartAge() {
            return startAge;
        }

        public String getEndAge() {
            return endAge;
        }

        public String getImage() {
            return image;
        }

        public String getImageOne() {
            return imageOne;
        }

        public String getImageTwo() {
            return imageTwo;
        }

        public String getImageThree() {
            return imageThree;
        }

        public String getType() {
            return type;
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

        public String getRelationship() {
            return relationship;
        }

        public String getFriends() {
            return friends;
        }

        public String getFun() {
            return fun;
        }

        public String getIntellegentConversation() {
            return intellegentConversation;
        }

        public String getNothingSpecific() {
            return nothingSpecific;
        }
    }
}
