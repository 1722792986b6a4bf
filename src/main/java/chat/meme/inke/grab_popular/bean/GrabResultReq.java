/*
 * Request reporting a grab result for one batch on one stream and region, together with whether
 * the user followed. Values are set once in the constructor and read back only through the getters
 * below.
 */
package chat.meme.inke.grab_popular.bean;

import androidx.annotation.Keep;

@Keep
public class GrabResultReq {

    public GrabResultReq(String batchId, long streamId, boolean follow, String region) {
        this.batchId = batchId;
        this.streamId = streamId;
        this.follow = follow;
        this.region = region;
    }


    private String batchId;

    private long streamId;

    private String region;
    /**
     * if was follow
     */
    private boolean follow;


    public String getBatchId() {
        return batchId;
    }


    public String getRegion() {
        return region;
    }


    public long getStreamId() {
        return streamId;

    }


    public boolean isFollow() {
        return follow;
    }

}
