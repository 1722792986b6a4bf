/*
 * Row model for a mall list: an itemType and a title plus four optional payloads, two from
 * GameMallListResponse and two from PrettyPreLoadData. @Keep stops code shrinking from removing or
 * renaming the class, which reflection-based Gson relies on.
 */
package chat.meme.inke.shop.bean;

import androidx.annotation.Keep;

import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class GameMallListAdapterBean {

    @Expose
    @SerializedName("itemType")
    public int itemType;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("shopInfo")
    public GameMallListResponse.GameMallEnters shopInfo;

    @Expose
    @SerializedName("shopCardInfo")
    public GameMallListResponse.GameMallUserBackgrounds shopCardInfo;


    @Expose
    @SerializedName("fansEnters")
    public PrettyPreLoadData.BigFansEnters fansEnters;

    @Expose
    @SerializedName("userBackgrounds")
    public PrettyPreLoadData.UserBackgrounds userBackgrounds;

}
