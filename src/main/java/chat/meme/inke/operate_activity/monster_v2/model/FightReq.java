/*
 * Immutable request value holding a tid, anchor id, stream id, region and batch id. Instances come
 * only from the static create factory, and every field is final, so a request cannot change once
 * it is built.
 */
package chat.meme.inke.operate_activity.monster_v2.model;

import androidx.annotation.Keep;

@Keep
public class FightReq {
    private final int tid;
    private final long anchorId;
    private final long streamId;
    private final String region;
    private final String batchId;

    private FightReq(int tid, long anchorId, long streamId, String region, String batchId) {
        this.tid = tid;
        this.anchorId = anchorId;
        this.streamId = streamId;
        this.region = region;
        this.batchId = batchId;
    }

    /**
     * Passes its arguments straight to the private constructor without checks, so null region or
     * batchId values are kept as given.
     */
    public static FightReq create(int tid, long anchorId, long streamId, String region, String batchId) {
        return new FightReq(tid, anchorId, streamId, region, batchId);
    }

    public long getAnchorId() {
        return anchorId;
    }

    public String getRegion() {
        return region;
    }

    public long getStreamId() {
        return streamId;
    }

    public int getTid() {
        return tid;
    }
}
