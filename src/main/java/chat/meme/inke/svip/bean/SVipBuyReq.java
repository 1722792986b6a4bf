/*
 * Purchase request carrying an item id and a channel flag, serialized by Gson as "id" and
 * "byChannel" on top of SecureParams.
 */
package chat.meme.inke.svip.bean;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SVipBuyReq extends SecureParams
{
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("byChannel")
    @Expose
    private int byChannel;

    public SVipBuyReq(int id, int buyByChannel)
    {
        this.id = id;
        // The shop dialog passes 1 or 0 here.
        this.byChannel = buyByChannel;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }
}
