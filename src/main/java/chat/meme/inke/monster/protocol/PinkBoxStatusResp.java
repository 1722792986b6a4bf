/*
 * Gson model of pink box status, with its fields at the top level instead of under data, and no
 * base response class. The gift is parsed with MonsterConfigResp.GiftInfo, so it follows that
 * type's lowercase JSON keys. ConfigInfo holds the activity name and four tip strings.
 */
package chat.meme.inke.monster.protocol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 玩法配置数据返回
 */
public class PinkBoxStatusResp {
    @Expose
    @SerializedName("actId")
    public long actId;
    @Expose
    @SerializedName("giftInfo")
    public MonsterConfigResp.GiftInfo giftInfo;
    @Expose
    @SerializedName("activityContent")
    public String activityContent;
    @Expose
    @SerializedName("configInfo")
    public ConfigInfo configInfo;

    public static class ConfigInfo {
        @Expose
        @SerializedName("actName")
        public String actName;
        @Expose
        @SerializedName("actTip1")
        public String actTip1;
        @Expose
        @SerializedName("actTip2")
        public String actTip2;
        @Expose
        @SerializedName("actTip3")
        public String actTip3;
        @Expose
        @SerializedName("actTip4")
        public String actTip4;
    }
}
