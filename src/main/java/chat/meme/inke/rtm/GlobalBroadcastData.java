/*
 * Carries a broadcast about one live room: sender and receiver ids, nicknames and portraits, plus
 * giftId, number, playSeconds, level and room details, all keyed by the JSON names shown. None of
 * the fields carry @Expose. toString returns the object as JSON through JsonUtils.
 */
package chat.meme.inke.rtm;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.SerializedName;

public class GlobalBroadcastData implements GlobalBroadcast {
    @SerializedName("from")
    public long fromUid;

    @SerializedName("to")
    public long toUid;

    @SerializedName("liveId")
    public long liveId;

    @SerializedName("number")
    public int number;

    @SerializedName("fromnickname")
    public String fromNickname;

    @SerializedName("fromportaitUrl")
    public String fromPortaitUrl;

    @SerializedName("tonickname")
    public String toNickname;

    @SerializedName("toportaitUrl")
    public String toPortaitUrl;

    @SerializedName("playSeconds")
    public int playSeconds;

    @SerializedName("giftId")
    public long giftId;

    @SerializedName("invisible")
    public int invisible;

    @SerializedName("grabMessage")
    public CharSequence grabMessage;

    @SerializedName("level")
    public int level;

    @SerializedName("schema")
    public String schema;

    @SerializedName("targetTitleKey")
    public String targetTitleKey;

    @SerializedName("roomType")
    public int roomType;

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("pullAddr")
    public String pullAddr;

    @SerializedName("otherGiftId")
    public long otherGiftId;

    @SerializedName("fightCowStatus")
    public int fightCowStatus;

    /**
     * Starts at -1 and, being transient, is left out by Gson's default rules. extraFlag below is
     * not transient, so it is serialized with its default of 0.
     */
    public transient int cachedIndex = -1;

    public int extraFlag = 0;


    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

}
