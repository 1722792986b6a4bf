/*
 * Gson model of one page of the user's lottery wins; each DrawDetailInfo is filled from the JSON
 * keys named in its SerializedName annotations.
 */
package chat.meme.inke.shop.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the user's own lottery wins.
 */
@Keep
public class DrawDetailList {
    @SerializedName("list")
    public List<DrawDetailInfo> list;

    /**
     * Kept so that shrinking leaves the class and its fields in place for Gson to fill by
     * reflection.
     */
    @Keep
    public static class DrawDetailInfo {
        @SerializedName("name")
        public String name;
        @SerializedName("image")
        public String image;
        @SerializedName("score")
        public int score;
        @SerializedName("times")
        public int times;
        /** Seconds. */
        @SerializedName("ctime")
        public int ctime;
    }
}
