package chat.meme.inke.operate_activity.capsule;

import com.google.gson.annotations.SerializedName;

/**
 * "user_task_broadcast" rtm model: a user won a prize in the points lucky draw.
 */
public class WelfareDrawRTM {

    @SerializedName("actData")
    public ActData actData;

    public static class ActData {
        @SerializedName("user") public User user;
        @SerializedName("prizeNameLang") public PrizeNameLang prizeNameLang;
    }

    public static class User {
        @SerializedName("nick") public String nick;
        /**
         * Passed to NobleUtils.isBaron; when that holds, the nick is hidden.
         */
        @SerializedName("invisible") public int invisible;
    }

    /**
     * The prize name in simplified Chinese, traditional Chinese and English.
     */
    public static class PrizeNameLang {
        @SerializedName("zhcn") public String zhcn;
        @SerializedName("zhtw") public String zhtw;
        @SerializedName("en") public String en;
    }
}
