package chat.meme.inke.gift.random.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

/**
 * Gson model of the last random-gift hits: the messages shown by default, the found gifts that
 * loop in the scroll bar, and the last hit per gift id (keyed by the id as a decimal string).
 */
public class RandomGiftResp {

    @SerializedName("retCode")
    private int retCode;

    @SerializedName("defaultHitMsg")
    private String defaultHitMsg;

    @SerializedName("defaultLoopMsg")
    private String defaultLoopMsg;

    @SerializedName("loopList")
    private ArrayList<FindGiftInfo> loopList;

    @SerializedName("giftHintMap")
    private LinkedTreeMap<String, HitGiftInfo> giftHintMap;

    public int getRetCode() {
        return retCode;
    }

    public String getDefaultHitMsg() {
        return defaultHitMsg;
    }

    public String getDefaultLoopMsg() {
        return defaultLoopMsg;
    }

    public ArrayList<FindGiftInfo> getLoopList() {
        return loopList;
    }

    public LinkedTreeMap<String, HitGiftInfo> getGiftHintMap() {
        return giftHintMap;
    }

    /** The last hit of one random gift: who sent it to whom, and when (seconds). */
    public static class HitGiftInfo {
        @SerializedName("fromNick")
        private String fromNick;
        @SerializedName("fromPortrait")
        private String fromPortrait;
        @SerializedName("toNick")
        private String toNick;
        @SerializedName("toPortrait")
        private String toPortrait;
        @SerializedName("time")
        private long time;

        public String getFromNick() {
            return fromNick;
        }

        public String getFromPortrait() {
            return fromPortrait;
        }

        public String getToNick() {
            return toNick;
        }

        public String getToPortrait() {
            return toPortrait;
        }

        public long getTime() {
            return time;
        }
    }

    /** One scroll-bar entry: a sender's random gift turned up another gift. */
    public static class FindGiftInfo {
        @SerializedName("sendNick")
        private String sendNick;
        @SerializedName("giftName")
        private String giftName;
        @SerializedName("findGiftName")
        private String findGiftName;

        public String getSendNick() {
            return sendNick;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getFindGiftName() {
            return findGiftName;
        }
    }
}
