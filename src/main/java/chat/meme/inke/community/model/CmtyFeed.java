/*
 * Read interface for a community feed entry, extending CmtyItem with user, stream, moment and like
 * accessors; setFollowed is its only mutator.
 */
package chat.meme.inke.community.model;

import chat.meme.inke.moments.model.UserMoment;

import java.util.List;

public interface CmtyFeed extends CmtyItem {

    long getUid();

    long getCmtyId();

    int getGender();

    long getStreamId();

    long getStreamUid();

    boolean isOnline();

    String getSignature();

    boolean isNewUser();

    String getNickName();

    List<Integer> getMePetDressIds();

    long getCtime();

    String getPortrait();

    UserMoment getMoment();

    int getLikeCount();

    long getCommentCount();

    double getDistance();

    boolean isFollowed();

    void setFollowed(boolean followed);

    /**
     * In BaseCmtyFeed this is true when isNormalLike or isMePetLike is true.
     */
    boolean isLiked();

    boolean isMePetLike();

    boolean isNormalLike();
}
