/*
 * Gson-mapped entry for one viewer, extending RtmBaseMessage, that can be converted into a
 * UserCard.
 */
package chat.meme.inke.rtm;

import chat.meme.inke.bean.response.UserCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewerInfo extends RtmBaseMessage {
    @Expose
    @SerializedName("level")
    private long level;
    @Expose
    @SerializedName("rank")
    private int rank;
    @Expose
    @SerializedName("flag")
    public long flag;

    @Expose
    @SerializedName("medalId")
    private  int medalId;
    @Expose
    @SerializedName("frameUrl")
    public String frameUrl;

    @Expose
    @SerializedName("portraitUrl")
    private String portraitUrl;

    public long getUid() {
        return uid;
    }

    /**
     * Only level, portrait URL and the inherited uid are copied. rank, flag, medalId and frameUrl
     * are left at the new UserCard's own defaults.
     */
    public UserCard toUserCard() {
        UserCard userCard = new UserCard();
        userCard.setLevel(level);
        userCard.setPortraitUrl(portraitUrl);
        userCard.setUid(uid);
        return userCard;
    }
}
