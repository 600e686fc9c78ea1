/*
 * Holds the search filters for a nearby-users query: the caller's id, a distance, an age range,
 * its coordinates and an interest, each with a getter and setter.
 */
package io.successive.app.hushh.pojoModel.nearBy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NearByRequest {

    @SerializedName("user_id")
    @Expose
    private int UserId;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getStartAge() {
        return StartAge;
    }

    public void setStartAge(String startAge) {
        StartAge = startAge;
    }

    public String getEndAge() {
        return EndAge;
    }

    public void setEndAge(String endAge) {
        EndAge = endAge;
    }

    public String getUserLat() {
        return UserLat;
    }

    public void setUserLat(String userLat) {
        UserLat = userLat;
    }

    public String getUserLong() {
        return UserLong;
    }

    public void setUserLong(String userLong) {
        UserLong = userLong;
    }

    public String getInterest() {
        return Interest;
    }

    public void setInterest(String interest) {
        Interest = interest;
    }

    /**
     * Distance, ages and coordinates are Strings, so they go out as JSON strings:
     * setUserLat("28.6") yields "User_lat":"28.6", not a number, and formatting is the caller's
     * job.
     */
    @SerializedName("distance")
    @Expose
    private String Distance;

    @SerializedName("start_age")
    @Expose
    private String StartAge;

    @SerializedName("end_age")
    @Expose
    private String EndAge;

    /**
     * These two keys start with a capital U, unlike the other keys in this request.
     */
    @SerializedName("User_lat")
    @Expose
    private String UserLat;

    @SerializedName("User_long")
    @Expose
    private String UserLong;

    @SerializedName("interest")
    @Expose
    private String Interest;
}
