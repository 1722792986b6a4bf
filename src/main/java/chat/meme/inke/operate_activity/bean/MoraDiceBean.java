package chat.meme.inke.operate_activity.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The result of a rock-paper-scissors ("mora") or dice throw in a live room chat message.
 */
public class MoraDiceBean {
    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private int value;

    public String getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
