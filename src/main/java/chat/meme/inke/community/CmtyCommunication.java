package chat.meme.inke.community;

import chat.meme.inke.community.model.CmtyFeed;

/**
 * What the community feed cards ask of the page that hosts them.
 */
public interface CmtyCommunication {
    void onMePetLike(CmtyFeed feed);

    void onNormalLike(CmtyFeed feed);

    void onCancelLike(CmtyFeed feed);

    int getJoinTime();

    void openPublish();
}
