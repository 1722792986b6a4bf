/*
 * Gson response model for the home game page: a banner list, three GameInfoBean lists, interaction
 * games, per-section item limits and a "has more" flag. Only GameInfoBean carries real Parcelable
 * state, writing and reading its five fields in one fixed order, so game lists can be passed in a
 * Bundle. The outer bean's parcel methods write and read no fields.
 */
package chat.meme.inke.home.game;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import chat.meme.inke.home.banner.BannerItem;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页游戏收集的接口返回类
 */
@Keep
public class HomeGameBean implements Parcelable {
    public List<BannerItem> banners;
    public List<HomeGameBean.GameInfoBean> relaxList;
    public List<HomeGameBean.GameInfoBean> list;
    /**
     * Filled from the JSON key "recList", not from a key matching the field name.
     */
    @Expose
    @SerializedName("recList")
    public List<HomeGameBean.GameInfoBean> suggestList;
    public HomeGameBean.HasMoreInfo hasMore;
    public HomeGameBean.IndexLimitInfo indexLimit;
    public List<HomeGameBean.InteractionListInfo> interactionList;

    @Keep
    public static class IndexLimitInfo {
        public int playLimit;
        public int listLimit;
        public int relaxLimit;
        public int recLimit;
    }

    @Keep
    public static class InteractionListInfo {
        public String coverUrl;
        public String shareImage;
        public String privateCover;
        public String privateIcon;
        public String gameName;
        public String shareUrl;
        public String target;
        public String extension;
        public String zipUrl;
        public String dynamicIcon;
        public String md5;
        public int gameId;
        public int direction;
        public int playCount;
        public int version;
        public int voice;
        public int isSelfGame;

        /**
         * True only when the stored int is exactly 1; 0 or any other value gives false.
         */
        public boolean isSelfGame() {
            return isSelfGame == 1;
        }

        @Override
        public String toString() {
            // Serializes every field to JSON through JsonUtils.
            return JsonUtils.toJson(this);
        }
    }

    @Keep
    public static class HasMoreInfo {
        /**
         * Decides whether the fragment shows the "more" view for interactive games.
         */
        public boolean interactionList;
    }


    public static class GameInfoBean implements Parcelable {
        @Expose
        @SerializedName("coverUrl")
        public String coverUrl;
        @Expose
        @SerializedName("gameName")
        public String gameName;
        @Expose
        @SerializedName("target")
        public String target;
        @Expose
        @SerializedName("gameId")
        public int gameId;
        @Expose
        @SerializedName("playCoverUrl")
        public String playCoverUrl;

        /**
         * Reads in the same order writeToParcel writes: three strings, an int, then a string.
         * Reordering or adding a field on one side without the other shifts every later value.
         */
        protected GameInfoBean(Parcel in) {
            coverUrl = in.readString();
            gameName = in.readString();
            target = in.readString();
            gameId = in.readInt();
            playCoverUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(coverUrl);
            dest.writeString(gameName);
            dest.writeString(target);
            dest.writeInt(gameId);
            dest.writeString(playCoverUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets a Bundle rebuild GameInfoBean lists, as the fragment's "more" handlers do through
         * putParcelableArrayList.
         */
        public static final Creator<GameInfoBean> CREATOR = new Creator<GameInfoBean>() {
            @Override
            public GameInfoBean createFromParcel(Parcel in) {
                return new GameInfoBean(in);
            }

            @Override
            public GameInfoBean[] newArray(int size) {
                return new GameInfoBean[size];
            }
        };
    }

    /**
     * Reads nothing, matching writeToParcel, so a HomeGameBean rebuilt from a parcel has every
     * field null.
     */
    protected HomeGameBean(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<HomeGameBean> CREATOR = new Creator<HomeGameBean>() {
        @Override
        public HomeGameBean createFromParcel(Parcel in) {
            return new HomeGameBean(in);
        }

        @Override
        public HomeGameBean[] newArray(int size) {
            return new HomeGameBean[size];
        }
    };
}
