/*
 * Gson model for a reply holding a list of guards. Several GuardItem fields take names different
 * from their JSON keys: portrait reads portriat, uid reads guardUid, and beginTime reads
 * begintime.
 */
package chat.meme.inke.knight;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGuardInfoResp extends FpnnResponse {

   /**
    * Stays null when the reply has no list key, so callers should check for null before iterating.
    */
   @Expose
   @SerializedName("list")
    public List<GuardItem> list;

    public static final class GuardItem{
        @Expose
        @SerializedName("nick")
        public String nick;

        @Expose
        @SerializedName("portriat")
        public String portrait;

        @Expose
        @SerializedName("guardDiamond")
        public long guardDiamond;

        @Expose
        @SerializedName("guardUid")
        public long uid;

        @Expose
        @SerializedName("begintime")
        public long beginTime;

        @Expose
        @SerializedName("guardStatus")
        public int guardStatus;

        @SerializedName("invisible")
        public int invisible;
    }
}
