/*
 * Contract between a share screen and its presenter for share awards: the presenter reports award
 * channels, enablement and award results through ShareView, and the view asks it for options,
 * awards and animation state.
 */
package chat.meme.inke.live.share;

import chat.meme.inke.manager.ShareBottomViewManager;

public interface ShareContract {
    interface ShareView {
        void onShareAwardResult(int retCode, String platform, ShareBottomViewManager.ShareDestination channel);

        void onShareAwardEnable(boolean enable);

        void onAwardChannel(ShareBottomViewManager.ShareDestination... channles);
    }

    interface Presenter {
        ShareBottomViewManager.ShareDestination[] getAwardDest();

        default void onDestroy() {
        }

        void requestForAward(long performerId, long streamId, String platform, ShareBottomViewManager.ShareDestination channel);

        void reqeustForAwardOption();

        void setAwardHasAnimated(boolean hasAnimated);

        boolean isAwardAnimationNote();

        boolean getShareAwardEnable();
    }
}
