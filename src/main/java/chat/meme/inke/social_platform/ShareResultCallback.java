package chat.meme.inke.social_platform;

import chat.meme.inke.manager.ShareBottomViewManager;

/**
 * Implementations learn where a share went and how it ended.
 */
public interface ShareResultCallback {
    /**
     * @param shareType share destination
     * @param type      1:complete 2:error 3:cancel
     */
    void onShareResult(ShareBottomViewManager.ShareDestination shareType, int type);
}
