/*
 * Carries the gift payload of a reply: Gson reads the "data" key into a GiftData, which callers
 * read or replace through the getter and setter.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.gift.model.GiftData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftResp extends JavaBaseResponse {

    @Expose
    @SerializedName("data")
    private GiftData data;

    public GiftData getData() {
        return data;
    }

    public void setData(GiftData data) {
        this.data = data;
    }

}
