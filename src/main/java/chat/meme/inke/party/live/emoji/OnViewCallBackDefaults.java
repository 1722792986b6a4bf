/*
 * Provides a static no-op body for OnViewCallBack.doCallBackEmojiTabs that takes the callback
 * first; calling it discards the tab list.
 */
package chat.meme.inke.party.live.emoji;

import java.util.List;

public final class OnViewCallBackDefaults {
    /**
     * Default (generated) implementation of {@link IEmojiPannelIterface.OnViewCallBack#doCallBackEmojiTabs(List)}.
     */
    public static void doCallBackEmojiTabs(IEmojiPannelIterface.OnViewCallBack onViewCallBack, List resList) {
    }
}
