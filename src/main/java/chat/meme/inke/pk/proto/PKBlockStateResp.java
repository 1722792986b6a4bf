/*
 * Reply saying whether PK is blocked; isBlocked treats only the value 1 as blocked.
 */
package chat.meme.inke.pk.proto;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * PK屏蔽状态回应
 */
public class PKBlockStateResp extends FpnnResponse {

    /**
     * 是否屏蔽
     */
    @Expose
    @SerializedName("blocked")
    public int blocked;

    public boolean isBlocked() {
        return blocked == 1;
    }
}
