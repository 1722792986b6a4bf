/*
 * Hot-rank entry with uid, index and nickname read from JSON, plus reactionInfo and reactionStr,
 * which carry no JSON annotations. convertRankNumToStr turns index into display text.
 */
package chat.meme.inke.bean;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ludoking.chat.R;

public class HotRankInfo implements TopAreaExhibition {

    public static final String RANK_UP = "up";
    public static final String RANK_DOWN = "down";

    @Expose
    @SerializedName("uid")
    public long uid;
    @Expose
    @SerializedName("index")
    public int index;
    @Expose
    @SerializedName("nickname")
    public String nickname;

    public ReactionInfo reactionInfo;
    public String reactionStr;

    /**
     * Ranks 1 to 5 come from the hot_num string array; for example, index 3 reads element 2, so
     * the array needs at least five entries. An index of 0 or below gives "0", and 6 or above
     * gives the plain number, such as "12".
     */
    public String convertRankNumToStr(Context context) {
        if (index <= 0) {
            return "0";
        }
        if (index <= 5) {
            return context.getResources().getStringArray(R.array.hot_num)[index - 1];
        }
        return "" + index;
    }

    public static class ReactionInfo {
        public int type;
        public String message;

        public ReactionInfo(int type, String message) {
            this.type = type;
            this.message = message;
        }
    }

}
