/*
 * Gson shape pairing an action string with the list of sticker items it applies to.
 */
package chat.meme.inke.beauty.sticker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickerAction {

    @Expose
    @SerializedName("action")
    public String action;
    @Expose
    @SerializedName("data")
    public List<StickerItem> data;
}
