/*
 * Immutable request holding a batch id, a stream id and a region, all fixed in the constructor and
 * exposed through no getters or setters.
 */
package chat.meme.inke.grab_popular.bean;

import androidx.annotation.Keep;

@Keep
public class FollowConfirmReq {


    public FollowConfirmReq(String batchId, long streamId, String region) {
        this.batchId = batchId;
        this.streamId = streamId;
        this.region = region;
    }


    private final String batchId;

    private final long streamId;

    private final String region;

}
