package chat.meme.inke.operate_activity.pre_choose.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Body of the activity select call: the chosen activities' seqIds for a streamer.
 */
@Keep
public class DoSelectReq {

    private final int type;
    private final long streamerUid;
    private final List<Long> seqIdList;

    public DoSelectReq(int type, long streamerUid, List<Long> seqIdList) {
        this.type = type;
        this.streamerUid = streamerUid;
        this.seqIdList = seqIdList;
    }
}
