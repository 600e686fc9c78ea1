package io.successive.app.hushh.pojoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * likekey is 1 when the other user had already liked back (a mutual match). The boxed value is
 * unboxed by the caller, so the server must send it.
 */
public class LikedResponse {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("likekey")
    @Expose
    private Integer likekey;

    public Integer getLikekey() {
        return likekey;
    }
}
