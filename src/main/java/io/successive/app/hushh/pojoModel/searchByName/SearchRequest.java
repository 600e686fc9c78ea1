/*
 * Gson model for a search-by-name request body: Gson writes UserId as "user_id" and Name as
 * "name", and the getters and setters fill and read both fields.
 */
package io.successive.app.hushh.pojoModel.searchByName;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchRequest {

    @SerializedName("user_id")
    @Expose
    private int UserId;
    @SerializedName("name")
    @Expose
    private String Name;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
