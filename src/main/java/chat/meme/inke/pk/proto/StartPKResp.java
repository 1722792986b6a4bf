/*
 * Server reply to a PK start request: a result code, the rivals offered, and how long the request
 * waits before it times out.
 */
package chat.meme.inke.pk.proto;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StartPKResp extends FpnnResponse {

    /**
     * Values for code: 1 is the invite limit, 2 a rejection, 3 a version that is too low.
     */
    public static final int RESPONSE_CODE_INVITE_LIMIT = 1;
    public static final int RESPONSE_CODE_REJECT = 2;
    public static final int RESPONSE_CODE_LOW_VERSION = 3;

    /**
     * 申请结果
     */
    @Expose
    @SerializedName("code")
    public int code;

    /**
     * pk对手列表
     */
    @Expose
    @SerializedName("pkRivals")
    public List<PkRival> pkRivals;

    /**
     * 请求pk超时时间
     */
    @Expose
    @SerializedName("timeout")
    public long timeout;

    /**
     * Name and portrait of one offered rival.
     */
    public static class PkRival {
        /**
         * 对方昵称
         */
        @Expose
        @SerializedName("nick")
        public String nick;
        /**
         * 对方头像
         */
        @Expose
        @SerializedName("portrait")
        public String portrait;

        /**
         * Labels output as PKUser; a null nick or portrait is printed as the text null.
         */
        @Override
        public String toString() {
            return "PKUser{" +
                    "nick='" + nick + '\'' +
                    ", portrait='" + portrait + '\'' +
                    '}';
        }
    }
}
