package chat.meme.inke.gift.level.model;

import com.google.gson.annotations.SerializedName;

/**
 * Level of one level gift and the count sent towards it.
 */
public class LevelInfo {

    @SerializedName("level")
    public int level;

    @SerializedName("curCount")
    public int curCount;
}
