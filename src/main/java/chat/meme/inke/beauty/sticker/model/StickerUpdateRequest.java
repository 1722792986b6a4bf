/*
 * Gson request body sending a stream id with its sticker list; the presenter's updateSticker2
 * posts it.
 */
package chat.meme.inke.beauty.sticker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickerUpdateRequest {
    @Expose
    @SerializedName("streamId")
    public long streamId;
    @SerializedName("stickers")
    @Expose
    public List<StickerItem> stickers;
}
