/*
 * Wraps a name-search reply: "Status" carries the result code and the "Message" array is parsed
 * into SearchMessage items. A missing array leaves getMessage returning null.
 */
package io.successive.app.hushh.pojoModel.searchByName;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Message")
    @Expose
    private List<SearchMessage> message = null;

    public Integer getStatus() {
        return status;
    }

    public List<SearchMessage> getMessage() {
        return message;
    }
}
