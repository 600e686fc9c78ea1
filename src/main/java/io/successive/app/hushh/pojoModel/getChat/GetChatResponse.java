/*
 * Models a chat fetch reply: a status code, a list of GetChatMessage entries and a list of integer
 * ids under alldeletedid, all filled by Gson.
 */
package io.successive.app.hushh.pojoModel.getChat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetChatResponse {

    @SerializedName("Status")
    @Expose
    private Integer status;
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<GetChatMessage> getMessage() {
        return message;
    }

    public void setMessage(List<GetChatMessage> message) {
        this.message = message;
    }

    public List<Integer> getAlldeletedid() {
        return alldeletedid;
    }

    public void setAlldeletedid(List<Integer> alldeletedid) {
        this.alldeletedid = alldeletedid;
    }

    @SerializedName("Message")
    @Expose
    private List<GetChatMessage> message = null;

    /**
     * Null when the key is absent; each element must be a whole JSON number, since Gson maps them
     * to Integer.
     */
    @SerializedName("alldeletedid")
    @Expose
    private List<Integer> alldeletedid = null;



}
