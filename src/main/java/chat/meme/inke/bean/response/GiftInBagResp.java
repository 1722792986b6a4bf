/*
 * Models the reply listing gifts held in a user's bag. Gson fills list from the "list" key, with
 * one GiftInBagInfo per entry holding its id, code, count, level, type, prop id, part flag and end
 * time.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GiftInBagResp extends FpnnResponse implements Serializable {
    @Expose
    @SerializedName("list")
    public List<GiftInBagInfo> list;

    public static class GiftInBagInfo {
        @Expose
        @SerializedName("giftId")
        public long giftId;

        @Expose
        @SerializedName("code")
        public String code;

        @Expose
        @SerializedName("count")
        public int count;

        @Expose
        @SerializedName("level")
        public int level;

        @Expose
        @SerializedName("type")
        public int type;

        @Expose
        @SerializedName("propId")
        public long propId;

        @Expose
        @SerializedName("isPart")
        public int isPart;

        @Expose
        @SerializedName("endTime")
        public long endTime;

        /**
         * Any nonzero isPart counts as a fragment, so 1 and -1 both give true and only 0 gives
         * false.
         */
        public boolean isFrag() {
            return isPart != 0;
        }
    }
}
