package chat.meme.inke.party.live.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The emoji tabs of the chat panel; each tab lists the ids of its emojis.
 */
public class PartyLiveEmojTabData {

    @Expose
    @SerializedName("emojTabs")
    public List<EmojiTabs> emojTabs;

    public static class EmojiTabs {
        @Expose
        @SerializedName("tabId")
        public int tabId;

        @Expose
        @SerializedName("emojIds")
        public List<Integer> emojIds;
    }
}
