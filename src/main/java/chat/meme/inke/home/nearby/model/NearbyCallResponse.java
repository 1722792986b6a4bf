/*
 * Result of the greet call; NearbyUserHolder treats rCall 0 with a non-empty callMsg as success
 * and shows toasts for 1 and 3.
 */
package chat.meme.inke.home.nearby.model;

import com.google.gson.annotations.SerializedName;

/**
 * 打招呼消息的，返回类
 */

public class NearbyCallResponse {

    @SerializedName("rCall")
    public int callResult;

    @SerializedName("callMsg")
    public String callMessage;

}
