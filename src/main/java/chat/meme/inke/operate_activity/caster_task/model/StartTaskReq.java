package chat.meme.inke.operate_activity.caster_task.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Body of the start-task call: the chosen task ids for a stream in a region.
 */
@Keep
public class StartTaskReq {
    private String region;
    private long streamId;
    private List<Integer> tids;

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    public void setTids(List<Integer> tids) {
        this.tids = tids;
    }
}
