/*
 * Gson model of a welfare reply: prize entries grouped by type, the user's score, oneDrawScore, a
 * timesList of integers, a drawList reusing the prize entry class, and banners. @Keep on each
 * class stops code shrinking from removing or renaming what Gson fills by reflection.
 */
package chat.meme.inke.shop.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class WelfareInfo {

    @SerializedName("list")
    public List<ListDTO> list;
    @SerializedName("score")
    public int score;
    @SerializedName("oneDrawScore")
    public int oneDrawScore;
    @SerializedName("timesList")
    public List<Integer> timesList;

    @SerializedName("drawList")
    public List<ListDTO.WekfareDTO> drawList;

    @SerializedName("welfareBannerList")
    public List<WelfareBannerListDTO> welfareBannerList;

    @Keep
    public static class ListDTO {
        @SerializedName("list")
        public List<WekfareDTO> list;
        @SerializedName("type")
        public int type;
        @SerializedName("more")
        public boolean more;

        @Keep
        public static class WekfareDTO {
            @SerializedName("prizeType")
            public int prizeType;
            @SerializedName("ctime")
            public int ctime;

            @SerializedName("id")
            public int id;
            @SerializedName("name")
            public String name;
            @SerializedName("image")
            public String image;
            @SerializedName("tip")
            public String tip;
            @SerializedName("totalCount")
            public int totalCount;
            @SerializedName("giveCount")
            public int giveCount;
            @SerializedName("expireTime")
            public int expireTime;
            @SerializedName("needNum")
            public int needNum;

        }
    }

    @Keep
    public static class WelfareBannerListDTO {

        @SerializedName("coverUrl")
        public String coverUrl;
        @SerializedName("schema")
        public String schema;

    }
}
