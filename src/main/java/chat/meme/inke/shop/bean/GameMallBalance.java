/*
 * Gson model of a mall balance reply, with each field mapped to the JSON key of the same name;
 * GameMallOrder extends it.
 */
package chat.meme.inke.shop.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameMallBalance {

    @Expose
    @SerializedName("gameStatus")
    public int gameStatus;

    @Expose
    @SerializedName("mcoin")
    public long mcoin;

    @Expose
    @SerializedName("gcoin")
    public long gcoin;

    @Expose
    @SerializedName("playId")
    public String playId;


}
