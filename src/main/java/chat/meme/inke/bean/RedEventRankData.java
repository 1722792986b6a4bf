/*
 * One entry of a red-envelope contribution ranking: the user, their rank and points, the anchor's
 * id and level, and the envelope's status, type, max, amount and description. status and type stay
 * raw strings. They are returned as-is and also parsed into PacketStatus and RedEventRankType on
 * each call. toString gives the JSON form.
 */
package chat.meme.inke.bean;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedEventRankData {
    @Expose
    @SerializedName(value = "uid")
    private long uid;

    @Expose
    @SerializedName(value = "nick")
    private String nickName;

    @Expose
    @SerializedName(value = "portrait")
    private String portraitUrl;

    @Expose
    @SerializedName(value = "index")
    private long index;                                   //当前红包贡献榜排名

    @Expose
    @SerializedName(value = "level")
    private long level;

    @Expose
    @SerializedName(value = "performerLv")
    private int performerLv;                                    //主播等级 -1则不显示在UI上

    @Expose
    @SerializedName(value = "points")
    private long points;                            //当前红包累积贡献值

    @Expose
    @SerializedName(value = "anchorId")
    private long anchorId;                          //主播id

    @Expose
    @SerializedName(value = "status")
    private String status;

    @Expose
    @SerializedName(value = "max")
    private long max;

    @Expose
    @SerializedName(value = "amount")
    private long amount;

    @Expose
    @SerializedName(value = "type")
    private String type;

    @Expose
    @SerializedName(value = "description")
    private String desc;

    @SerializedName(value = "invisible")
    private int invisible;                  //0红包后台没有被隐藏   1红包被后台隐藏

    public long getAmount() {
        return amount;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public String getDesc() {
        return desc;
    }

    public long getIndex() {
        return index;
    }

    public int getInvisible() {
        return invisible;
    }

    public long getLevel() {
        return level;
    }

    public long getMax() {
        return max;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Parses status on each call; null or text other than pending, cding and end gives null.
     */
    public PacketStatus getPacketStatus() {
        return PacketStatus.parse(status);
    }

    public int getPerformerLv() {
        return performerLv;
    }

    public long getPoints() {
        return points;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    /**
     * As with getPacketStatus, a null or unknown type gives null.
     */
    public RedEventRankType getRedEventRankType() {
        return RedEventRankType.parse(type);
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Only the exact value -1 hides the level; 0 and other negative values still show it.
     */
    public boolean showBroadcasterLevelUI(){
        return performerLv != -1;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    public enum RedEventRankType {
        VCURRENCY("vcurrency"),
        MCOIN("mcoin"),
        EXPERIENCE("experience");

        private String string;

        private RedEventRankType(String string) {
            this.string = string;
        }

        /**
         * Compares case-insensitively against each constant's lowercase string, so "Mcoin" gives
         * MCOIN.
         */
        public static RedEventRankType parse(String text) {
            for (RedEventRankType type : values()) {
                if (type.toString().equalsIgnoreCase(text)) {
                    return type;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * Envelope states, each held as the lowercase text that the status field carries.
     */
    public enum PacketStatus {
        PENDING("pending"),
        CDING("cding"),
        END("end");

        private String string;

        private PacketStatus(String string) {
            this.string = string;
        }

        /**
         * Uses the same matching as RedEventRankType.parse: "CDING" gives CDING, and unmatched or
         * null text gives null.
         */
        public static PacketStatus parse(String text) {
            for (PacketStatus status : values()) {
                if (status.toString().equalsIgnoreCase(text)) {
                    return status;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return string;
        }
    }
}
