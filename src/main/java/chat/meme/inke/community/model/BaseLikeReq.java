package chat.meme.inke.community.model;

import androidx.annotation.Keep;

/**
 * Body of community/canclelike: the feed (community id and moment id), its type and its owner.
 */
@Keep
public class BaseLikeReq {

    private long communityId;

    private long momentId;

    private int type;

    private long toUid;

    public BaseLikeReq(long communityId, long momentId, int type, long toUid) {
        this.communityId = communityId;
        this.momentId = momentId;
        this.type = type;
        this.toUid = toUid;
    }
}
