package chat.meme.inke.party.live.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.TreeMap;

/**
 * The party emoji resources: each has an id, a name per language, a still picture (pic1), an
 * animated one (pic2) and a type.
 */
public class PartyEmojResListResp {

    @Expose
    @SerializedName("emojResList")
    public List<EmojiResList> emojResList;

    public static class EmojiResList {
        @Expose
        @SerializedName("id")
        public int id;

        @Expose
        @SerializedName("name")
        public TreeMap<String, String> name;

        @Expose
        @SerializedName("pic1")
        public String pic1;

        @Expose
        @SerializedName("pic2")
        public String pic2;

        @Expose
        @SerializedName("type")
        public int type;
    }

    /**
     * One emoji as the panel shows it, with the name already in the user's language.
     */
    public static class EmojiPanelRes {
        public int id;
        public String name;
        public String pic1;
        public String pic2;
        public int type;
    }
}
