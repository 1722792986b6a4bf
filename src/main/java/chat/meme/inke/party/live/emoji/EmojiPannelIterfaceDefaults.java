/*
 * Holds a static no-op body for IEmojiPannelIterface.doGetEmojiTabs, taking the instance first; it
 * requests nothing and never invokes the callback.
 */
package chat.meme.inke.party.live.emoji;

public final class EmojiPannelIterfaceDefaults {
    /**
     * Default (generated) implementation of {@link IEmojiPannelIterface#doGetEmojiTabs(int, IEmojiPannelIterface.OnViewCallBack)}.
     */
    public static void doGetEmojiTabs(IEmojiPannelIterface emojiPannelIterface,
            int tabType,
            IEmojiPannelIterface.OnViewCallBack callBack) {
    }
}
