/*
 * Response to a card lookup: code is compared with the RET_CARD_ constants, where 0 means success
 * and 1 to 5 name distinct failure reasons, and number arrives alongside it.
 */
package chat.meme.inke.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPasswdCardResp {
    public static final long RET_CARD_OK = 0;
    public static final long RET_CARD_NOT_EXIST = 1;
    public static final long RET_CARD_EXPIRED = 2;
    public static final long RET_CARD_TOO_MANY = 3;
    public static final long RET_CARD_NOT_YOU = 4;//id卡不是自已的...
    public static final long RET_CARD_TAKEN = 5;//卡被使用掉了

    @Expose
    @SerializedName("code")
    public long code;           //错误码
    @Expose
    @SerializedName("number")
    public long number;
}
