/*
 * Collects the strings for a chat deletion: chat id, user id, friend id, a delete key and a name,
 * each written by Gson under its annotated key.
 */
package io.successive.app.hushh.pojoModel.deleteChat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteChatRequest {
    /**
     * Keys mix cases (Chatid, Userid, friendid, deletekey); JSON keys are case-sensitive, so these
     * spellings must match exactly.
     */
    @SerializedName("Chatid")
    @Expose
    private String Chatid;

    public void setChatid(String chatid) {
        Chatid = chatid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public void setFriendId(String friendId) {
        FriendId = friendId;
    }

    public void setDeleteKey(String deleteKey) {
        DeleteKey = deleteKey;
    }

    public void setName(String name) {
        Name = name;
    }

    @SerializedName("Userid")
    @Expose
    private String Userid;

    @SerializedName("friendid")
    @Expose
    private String FriendId;

    @SerializedName("deletekey")
    @Expose
    private String DeleteKey;

    @SerializedName("name")
    @Expose
    private String Name;

}
