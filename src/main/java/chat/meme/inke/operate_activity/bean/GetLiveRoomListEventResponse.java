/*
 * Response listing a live room's activity entries. data holds entry beans for the bottom, left,
 * right and special slots, plus ludo data, a sign key and the room flags inherited from
 * ActOperaLiveRoomExtension. Target maps the strings url, pop and none to constants.
 */
package chat.meme.inke.operate_activity.bean;

import androidx.annotation.Keep;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.game.cocos_game.ludo.model.LudoData;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class GetLiveRoomListEventResponse extends JavaBaseResponse {


    public LiveRoomListEventData data;

    public enum Target {
        URL("url"),
        POP("pop"),
        NONE("none");

        private String value;

        Target(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * Compares the string case-insensitively with each value, so "URL" or "Pop" both resolve.
         * An unknown or null string returns null, which callers must handle.
         */
        public static Target parse(String target) {
            for (Target t : Target.values()) {
                if (t.toString().equalsIgnoreCase(target)) {
                    return t;
                }
            }
            return null;
        }
    }

    /**
     * Non-static inner class, so constructing one directly needs an enclosing response instance.
     */
    @Keep
    public class LiveRoomListEventData extends ActOperaLiveRoomExtension {
        @Expose
        @SerializedName("bottom")
        public ArrayList<LiveRoomActBean> bottomList;
        @Expose
        @SerializedName("left")
        public ArrayList<LiveRoomActBean> leftList;
        @Expose
        @SerializedName("right")
        public ArrayList<LiveRoomActBean> rightList;

        @Expose
        @SerializedName("specialList")
        public ArrayList<LiveRoomActBean> specialList;

        public LudoData ludoData;
        public String signKey;

        /**
         * Returns the JSON form of the whole object as produced by JsonUtils.
         */
        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }
    }
}
