package io.successive.app.hushh.pojoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for the match list. Every value is a String. filter holds the selected interest
 * flags joined with ", ", e.g. "friends, fun", or "" when none is selected.
 */
public class MatchUserModel {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("start_age")
    @Expose
    private String startAge;
    @SerializedName("end_age")
    @Expose
    private String endAge;
    @SerializedName("interest")
    @Expose
    private String interest;
    @SerializedName("User_lat")
    @Expose
    private String userLat;
    @SerializedName("User_long")
    @Expose
    private String userLong;
    @SerializedName("filter")
    @Expose
    private String filter;

    public MatchUserModel(String userId, String distance, String startAge, String endAge, String interest, String userLat, String userLong, String filter) {
        this.userId = userId;
        this.distance = distance;
        this.startAge = startAge;
        this.endAge = endAge;
        this.interest = interest;
        this.userLat = userLat;
        this.userLong = userLong;
        this.filter = filter;
    }
}
