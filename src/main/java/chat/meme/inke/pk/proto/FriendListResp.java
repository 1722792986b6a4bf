/*
 * Gson model of the friend list reply: data wraps a list of FriendInfo entries, each carrying a
 * uid, nickname, portrait URL, gender, performer level and description for one friend.
 */
package chat.meme.inke.pk.proto;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendListResp extends JavaBaseResponse {

    /**
     * Stays null when the reply has no data key, so check it before reading list.
     */
    @Expose
    @SerializedName("data")
    public FriendListData data;

    public static class FriendInfo {
        @Expose
        @SerializedName("uid")
        public long uid;

        @Expose
        @SerializedName("nickName")
        public String nickName;

        @Expose
        @SerializedName("portraitUrl")
        public String portraitUrl;

        @Expose
        @SerializedName("gender")
        public int gender;

        @Expose
        @SerializedName("performerLv")
        public int performerLv;

        @Expose
        @SerializedName("description")
        public String description;
    }

    public static class FriendListData {
        /**
         * Stays null when the data object has no list key.
         */
        @Expose
        @SerializedName("list")
        public List<FriendInfo> list;
    }
}
