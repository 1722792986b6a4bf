/*
 * Gson shape of the sticker list reply the presenter caches and indexes by id.
 */
package chat.meme.inke.beauty.sticker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickerListResponse {
    @Expose
    @SerializedName("stickers")
    public List<StickerItem> stickers;
}
