/*
 * Gson model of the play configuration response. Its Data holds share info, an animation zip
 * reference, and three maps of prizes, gifts and tasks, each keyed by a Long id. Fields carry
 * @Expose so they survive a Gson built to skip unexposed fields, and @SerializedName fixes the
 * JSON keys, so a Java field can be renamed but its key string must stay as the payload sends it.
 * AnimationzipInfo is reused by MusicShowConfigResp and GiftInfo by PinkBoxStatusResp, so changes
 * here reach those responses too.
 */
package chat.meme.inke.monster.protocol;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 玩法配置数据返回
 */
public class MonsterConfigResp extends JavaBaseResponse {
    /**
     * Left null when the JSON has no data key.
     */
    @Expose
    @SerializedName("data")
    public Data data;

    public static class Data {
        @Expose
        @SerializedName("shareInfo")
        public ShareInfo shareInfo;
        /**
         * Gson turns the JSON object's string keys into Long keys, so lookups in any of these maps
         * must pass a Long or a boxed long, not an int.
         */
        @Expose
        @SerializedName("prizeInfoList")
        public Map<Long, PrizeInfo> prizeInfoList;
        @Expose
        @SerializedName("comingContent")
        public String comingContent;
        @Expose
        @SerializedName("giftInfoList")
        public Map<Long, GiftInfo> giftInfoList;
        @Expose
        @SerializedName("animationzipInfo")
        public AnimationzipInfo animationzipInfo;
        @Expose
        @SerializedName("taskInfoList")
        public Map<Long, TaskInfo2> taskInfoList;
    }

    public static class AnimationzipInfo {
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("version")
        public int version;
    }

    public static class ShareInfo {
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("image")
        public String image;
        @Expose
        @SerializedName("content")
        public String content;
    }

    /**
     * Ids and times are longs and the other counters are ints; an absent key leaves a primitive at
     * 0.
     */
    public static class PrizeInfo {
        @Expose
        @SerializedName("id")
        public long id;
        @Expose
        @SerializedName("groupId")
        public long groupId;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("image")
        public String image;
        @Expose
        @SerializedName("type")
        public int type;
        @Expose
        @SerializedName("odds")
        public int odds;
        @Expose
        @SerializedName("count")
        public int count;
        @Expose
        @SerializedName("enable")
        public int enable;
        @Expose
        @SerializedName("seqId")
        public long seqId;
        @Expose
        @SerializedName("ctime")
        public long ctime;
        @Expose
        @SerializedName("utime")
        public long utime;
    }

    public static class TaskInfo2 {
        @Expose
        @SerializedName("id")
        public long id;
        @Expose
        @SerializedName("level")
        public int level;
        @Expose
        @SerializedName("type")
        public int type;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("score")
        public long score;
        @Expose
        @SerializedName("prizeCount")
        public int prizeCount;
        @Expose
        @SerializedName("ratio")
        public int ratio;
        @Expose
        @SerializedName("enable")
        public int enable;
        @Expose
        @SerializedName("ctime")
        public long ctime;
        @Expose
        @SerializedName("utime")
        public long utime;
        /**
         * Kept as the raw JSON string; nothing here parses it further.
         */
        @Expose
        @SerializedName("extension")
        public String extension;
    }

    public static class GiftInfo {
        /**
         * The JSON keys in this class are lowercase and differ from the field names, for example
         * giftid to giftId and expriences to experiences. The key strings, not the field names,
         * must match the payload.
         */
        @Expose
        @SerializedName("giftid")
        public long giftId;
        @Expose
        @SerializedName("diamond")
        public int diamond;
        @Expose
        @SerializedName("giftname")
        public String giftName;

        @Expose
        @SerializedName("giftname_i18n")
        public String giftNameI18n;
        @Expose
        @SerializedName("giftpic")
        public String giftPic;
        @Expose
        @SerializedName("expriences")
        public int experiences;
        @Expose
        @SerializedName("vdiamond")
        public int vdiamond;
        @Expose
        @SerializedName("content")
        public String content;
        @Expose
        @SerializedName("contentBubble")
        public String contentBubble;
    }
}
