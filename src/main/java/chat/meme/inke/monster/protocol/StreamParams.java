/*
 * Request body with a region and a stream id. The constructor takes the current
 * RtmConnectionManager group id as decimal text, so the id is fixed when the object is built and
 * later group changes do not reach it.
 */
package chat.meme.inke.monster.protocol;

import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 流请求参数数据实体
 */
public class StreamParams {
    @Expose
    @SerializedName("region")
    public String region;
    @Expose
    @SerializedName("streamId")
    public String streamId;

    public StreamParams(String region) {
        this.region = region;
        this.streamId = String.valueOf(RtmConnectionManager.getGroupId());
    }
}
