/*
 * Gson model for a message whose "data" object carries a gift id, an effect type and a user id;
 * only the @Expose fields take part when Gson is set to require that annotation.
 */
package chat.meme.inke.gift.rtmmessage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomEffectRtm {

    @SerializedName("data")
    @Expose
    public Data data;

    public static class Data {

        @SerializedName("giftId")
        @Expose
        public long giftId;
        @SerializedName("effectType")
        @Expose
        public int effectType;
        @SerializedName("uid")
        @Expose
        public long uid;
    }
}
