/*
 * Carries one activity RTM message in a wide payload: red-envelope amounts and counts, a pool id
 * with points and max, multi-language text and badges, hot-rank, PK and ceremony data, advert data
 * and gift combo data. The action, operate, status and content strings are read through getters.
 * getResultCode turns the "type" string into a GrabRedEnvelopeInfo.ResultCode. toString returns
 * the whole message as JSON via JsonUtils.
 */
package chat.meme.inke.rtm;

import chat.meme.inke.bean.GrabRedEnvelopeInfo;
import chat.meme.inke.bean.HotRankInfo;
import chat.meme.inke.bean.MultipleLanguageTextData;
import chat.meme.inke.bean.response.GiftComResp;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class RtmActivityMessage extends RtmBaseMessage {

    @Expose
    @SerializedName("action")
    private String action;

    @Expose
    @SerializedName("operate")
    private String operate;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("activityId")
    private long activityId;

    @Expose
    @SerializedName("nickName")
    public String nickName;

    @Expose
    @SerializedName("inviterNickName")
    public String inviterNickName;

    @Expose
    @SerializedName("ownerNickName")
    public String ownerNickName;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("amount")
    private long amount;

    @Expose
    @SerializedName("level")
    private long level;

    @Expose
    @SerializedName("portaitUrl")
    private String portaitUrl;

    @Expose
    @SerializedName("advertData")
    public Map<String, List<String>> advertData;

    @Expose
    @SerializedName("endTime")
    public long endTime;

    @Expose
    @SerializedName("max")
    private float max;

    @Expose
    @SerializedName("poolId")
    private String poolId;

    /**
     * The JSON key "data" is read into textData, and "hotdata" and "pkdata" below map to
     * camel-cased fields, so the Java names differ from the keys.
     */
    @Expose
    @SerializedName("data")
    private MultipleLanguageTextData textData;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("points")
    private float points;

    @Expose
    @SerializedName("ttl")
    private int ttl;

    @Expose
    @SerializedName("redbagsTotal")
    private long redbagsTotal;

    @Expose
    @SerializedName("redbagsAvailable")
    private long redbagsAvailable;

    @Expose
    @SerializedName("hotdata")
    private HotRankInfo hotData;

    @Expose
    @SerializedName("badges")
    private List<MultipleLanguageTextData> badges;

    /**
     * ceremonyData and christmasData share the RtmCeremonyData type but come from separate keys;
     * either one stays null when its key is absent.
     */
    @Expose
    @SerializedName("ceremonyData")
    public RtmCeremonyData ceremonyData;

    @Expose
    @SerializedName("christmasData")
    public RtmCeremonyData christmasData;

    @Expose
    @SerializedName("pkdata")
    private RTMPkData pkData;

    @Expose
    @SerializedName("isPK")
    public int isPK;

    @SerializedName("invisible")
    public int invisible;

    @Expose
    @SerializedName("giftcomData")
    public GiftComResp.GiftComData giftComData;

    public String getAction() {
        return action;
    }

    public String getOperate() {
        return operate;
    }

    public String getContent() {
        return content;
    }

    public long getActivityId() {
        return activityId;
    }
    public String getStatus() {
        return status;
    }

    public long getUid() {
        return uid;
    }

    public long getAmount() {
        return amount;
    }

    public long getLevel() {
        return level;
    }

    public float getMax() {
        return max;
    }

    /**
     * Returns the public nickName field; inviterNickName and ownerNickName have no getters here.
     */
    public String getNickName() {
        return nickName;
    }

    public float getPoints() {
        return points;
    }

    public String getPoolId() {
        return poolId;
    }

    public long getRedbagsAvailable() {
        return redbagsAvailable;
    }

    public long getRedbagsTotal() {
        return redbagsTotal;
    }

    public int getTtl() {
        return ttl;
    }

    /**
     * Parses the type string again on each call rather than caching the result; what a null or
     * unknown type yields depends on ResultCode.parse.
     */
    public GrabRedEnvelopeInfo.ResultCode getResultCode() {
        return GrabRedEnvelopeInfo.ResultCode.parse(type);
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

}
