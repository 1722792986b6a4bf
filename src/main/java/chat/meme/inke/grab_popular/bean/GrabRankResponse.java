/*
 * Response for a prize ranking: a list of per-user prize rows plus a grabCode, mapped by Gson from
 * the keys in SerializedName on top of the base response fields.
 */
package chat.meme.inke.grab_popular.bean;

import androidx.annotation.Keep;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class GrabRankResponse extends JavaBaseResponse {


    /**
     * One ranking row; the rank dialog passes invisible to NobleUtils.isBaron to choose between
     * the real nick and portrait and a hidden identity.
     */
    @Keep
    public static class UserPrize {
        public int count;
        public int invisible;
        /**
         * Turned into a string and looked up for a display name when the row is bound.
         */
        public long pid;
        public long uid;
        public String batchId;
        public String nick;
        public String portrait;
    }

    @Expose
    @SerializedName("userPrizes") public ArrayList<UserPrize> userPrizes;

    @Expose
    @SerializedName("grabCode") public int grabCode;

}
