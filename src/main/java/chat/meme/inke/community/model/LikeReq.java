package chat.meme.inke.community.model;

import androidx.annotation.Keep;

/**
 * Body of community/like: a cancel-like body plus whether the like comes from the me pet.
 */
@Keep
public class LikeReq extends BaseLikeReq {

    private boolean isMeLike;

    public LikeReq(long communityId, long momentId, boolean isMeLike, int type, long toUid) {
        super(communityId, momentId, type, toUid);
        this.isMeLike = isMeLike;
    }
}
