/*
 * Gson model of a configuration response. Its data holds a display flag, image strings and four
 * id-keyed maps of tasks, corps, prizes and gifts. Callers reach entries through the accessors on
 * Data, which return null when a map is absent or lacks the id.
 */
package chat.meme.inke.operate_activity.redpackege.bean;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class CereConfigResp extends JavaBaseResponse implements Serializable {
    @Expose
    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {

        /**
         * Initialised to true, so it stays true when Gson builds Data through its no-arg
         * constructor and the JSON has no showBar key.
         */
        @Expose
        @SerializedName("showBar")
        public boolean showBar = true;

        /**
         * Image strings come in plain and ForHour pairs; this class stores both and does not
         * choose between them.
         */
        @Expose
        @SerializedName("redPacketBackground")
        public String redPacketBackground;
        @Expose
        @SerializedName("redPacketButton")
        public String redPacketButton;
        @Expose
        @SerializedName("redPacketButtonForHour")
        public String redPacketButtonForHour;
        @Expose
        @SerializedName("redPacketConfirmButton")
        public String redPacketConfirmButton;
        @Expose
        @SerializedName("redPacketConfirmButtonForHour")
        public String redPacketConfirmButtonForHour;
        @Expose
        @SerializedName("redPacketBackgroundForHour")
        public String redPacketBackgroundForHour;
        @Expose
        @SerializedName("redPacketEndBackground")
        public String redPacketEndBackground;
        @Expose
        @SerializedName("redPacketEndBackgroundForHour")
        public String redPacketEndBackgroundForHour;
        @Expose
        @SerializedName("redPacketMissBackground")
        public String redPacketMissBackground;
        @Expose
        @SerializedName("redPacketMissBackgroundForHour")
        public String redPacketMissBackgroundForHour;
        /**
         * Gson turns each JSON object key into a Long, so lookups must use the numeric id.
         */
        @Expose
        @SerializedName("taskInfoList")
        public Map<Long, TaskInfo> taskInfoList;
        @Expose
        @SerializedName("corpsList")
        public Map<Long, CorpsInfo> corpsList;
        @Expose
        @SerializedName("prizeInfoList")
        public Map<Long, PrizeInfo> prizeInfoList;
        @Expose
        @SerializedName("giftInfoList")
        public Map<Long, GiftInfo> giftInfoList;

        /**
         * Returns the value under whichever key the map's iterator yields first, or null for a
         * null or empty map. No id is involved, so when there are several tasks the result depends
         * on the map's iteration order.
         */
        public TaskInfo getTask() {
            if (taskInfoList == null || taskInfoList.isEmpty()) {
                return null;
            }
            Set<Long> keys = taskInfoList.keySet();
            return taskInfoList.get(keys.iterator().next());
        }

        /**
         * The long id is boxed to Long for the lookup. A missing map and an unknown id both return
         * null, so callers cannot tell these cases apart.
         */
        public PrizeInfo getPrizeInfo(long id) {
            if (prizeInfoList == null) {
                return null;
            }
            return prizeInfoList.get(id);
        }

        public CorpsInfo getCorpsInfo(long id) {
            if (corpsList == null) {
                return null;
            }
            return corpsList.get(id);
        }

        public GiftInfo getGiftInfo(long id) {
            if (giftInfoList == null) {
                return null;
            }
            return giftInfoList.get(id);
        }
        
        public TaskInfo getTaskInfo(long id) {
            if (taskInfoList == null) {
                return null;
            }
            return taskInfoList.get(id);
        }

        /**
         * Returns false for a null map. It returns true for a present key even when that key's
         * value is null, whereas getGiftInfo would return null.
         */
        public boolean hasGiftInfo(long id) {
            return giftInfoList != null && giftInfoList.containsKey(id);
        }
    }

    public static class TaskInfo implements Serializable {

        @Expose
        @SerializedName("id")
        public long id;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("image")
        public String image;
        @Expose
        @SerializedName("score")
        public long score;
        @Expose
        @SerializedName("totalScore")
        public long totalScore;

    }

    public static class CorpsInfo implements Serializable {

        @Expose
        @SerializedName("id")
        public long id;
        @Expose
        @SerializedName("name")
        public String name;

    }

    public static class PrizeInfo implements Serializable {

        @Expose
        @SerializedName("id")
        public long id;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("image")
        public String image;
        @Expose
        @SerializedName("type")
        public long type;
        @Expose
        @SerializedName("extension")
        public String extension;

    }

    /**
     * Field names such as giftid and expriences are read exactly as spelled in SerializedName, so
     * the JSON keys must match those spellings.
     */
    public static class GiftInfo implements Serializable {

        @Expose
        @SerializedName("giftid")
        public long giftid;
        @Expose
        @SerializedName("seqId")
        public long seqId;
        @Expose
        @SerializedName("giftname")
        public String giftname;
        @Expose
        @SerializedName("contentBubble")
        public String contentBubble;
        @Expose
        @SerializedName("content")
        public String content;
        @Expose
        @SerializedName("expriences")
        public long expriences;
        @Expose
        @SerializedName("diamond")
        public long diamond;
        @Expose
        @SerializedName("vdiamond")
        public long vdiamond;
        @Expose
        @SerializedName("giftpic")
        public String giftpic;

    }
}
