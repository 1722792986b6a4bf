/*
 * Immutable paged request for the user prize list of one batch, stream and region, where
 * startOffset and fetchCount select the window and are fixed at construction.
 */
package chat.meme.inke.grab_popular.bean;

import androidx.annotation.Keep;

@Keep
public class GrabUserPrizesReq {

    private final int fetchCount;

    private final int startOffset;

    private final String batchId;

    private final long streamId;

    private final String region;

    public GrabUserPrizesReq(String batchId, long streamId, String region, int startOffset, int fetchCount) {
        this.batchId = batchId;
        this.streamId = streamId;
        this.region = region;
        this.startOffset = startOffset;
        this.fetchCount = fetchCount;
    }


}
