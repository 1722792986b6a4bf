/*
 * Carries the parameters for creating a game: stream, anchor, type, unit price and percent, all
 * set once in the constructor. It has no accessors, so its values can be reached only through its
 * fields, which @Keep preserves.
 */
package chat.meme.inke.operate_activity.bingo.model;

import androidx.annotation.Keep;

@Keep
public class BingoCreateReq {

    private long streamId;
    private long anchorId;
    private int  type;
    private int unitPrice;
    private int percent;

    public BingoCreateReq(final long streamId, final long anchorId, final int type, final int unitPrice, final int percent) {
        this.streamId = streamId;
        this.anchorId = anchorId;
        this.type = type;
        this.unitPrice = unitPrice;
        this.percent = percent;
    }
}
