/*
 * One page of a user listing from the server: banner items plus a list of user cards, each with
 * profile fields, online status, certification flag and voice and video prices.
 */
package chat.meme.inke.p2pchat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import chat.meme.inke.home.banner.BannerItem;

import java.util.List;

public class UserListPage {

    @SerializedName("banners")
    @Expose
    public List<BannerItem> banners;
    @SerializedName("list")
    @Expose
    public List<UserCard2>  users;

    /**
     * Plain holder filled by Gson from each element of list; the comment below shows the server's
     * sample values.
     */
    public static class UserCard2  {
        /**
         * uid : 0
         * nick : string
         * gender : 0
         * birthday : string
         * level : body.senior.bg.250x375
         * cover : string
         * status : 0
         * certified : 0
         * voicePrice : 0
         * videoPrice : 0
         */
    @SerializedName("uid")
    @Expose public long   uid;
    /**
     * Defaults to an empty string so a card whose JSON has no nick key is not left with null.
     */
    @SerializedName("nick")
    @Expose public String nick = "";
    @SerializedName("gender")
    @Expose public int    gender;
    @SerializedName("birthday")
    @Expose public String birthday;
    @SerializedName("level")
    @Expose public String level;
    @SerializedName("cover")
    @Expose public String cover;
    @SerializedName("status")
    @Expose public int    status;
    @SerializedName("certified")
    @Expose public int    certified;
    @SerializedName("voicePrice")
    @Expose  public int voicePrice;
    @SerializedName("videoPrice")
    @Expose public int videoPrice;
    }
}
