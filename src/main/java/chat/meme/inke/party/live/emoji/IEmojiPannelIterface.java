package chat.meme.inke.party.live.emoji;

import chat.meme.inke.party.live.model.PartyLiveEmojTabData;

import java.util.List;

/**
 * Loads the emoji tabs of a tab type and hands them to the view.
 */
public interface IEmojiPannelIterface {

    default void doGetEmojiTabs(int tabType, OnViewCallBack callBack) {
        EmojiPannelIterfaceDefaults.doGetEmojiTabs(this, tabType, callBack);
    }

    interface OnViewCallBack {
        default void doCallBackEmojiTabs(List<PartyLiveEmojTabData.EmojiTabs> resList) {
            OnViewCallBackDefaults.doCallBackEmojiTabs(this, resList);
        }
    }
}
