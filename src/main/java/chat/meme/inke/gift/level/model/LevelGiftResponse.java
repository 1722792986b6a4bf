package chat.meme.inke.gift.level.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Level info per gift id.
 */
public class LevelGiftResponse {

    @SerializedName("giftLevel")
    public Map<Long, LevelInfo> giftLevel;
}
