/*
 * Contract for loading emoji tabs for a user id and gender, reported through a success-or-failure
 * callback.
 */
package chat.meme.inke.emoji;

import chat.meme.inke.emoji.model.EmojiTabModel;

import java.util.List;

public interface IEmojiPanel {
    void doGetEmojiTabs(long uid, int gender, OnViewCallBack callback);

    public interface OnViewCallBack {
        void doCallBackEmojiTabs(List<EmojiTabModel> models);

        void doCallBackFailed(String errMsg);
    }
}
