package chat.meme.inke.utils.logagent;

import com.google.gson.annotations.SerializedName;

/**
 * One remote log switch: on or off, until endTime (epoch seconds; 0 or less: no end).
 */
public class Option {

    @SerializedName("open")
    public boolean open;

    @SerializedName("endTime")
    public long endTime;
}
