/*
 * Receives the sticker list reply when loadStickers succeeds with a callback set.
 */
package chat.meme.inke.beauty.sticker.presenter;

import chat.meme.inke.beauty.sticker.model.StickerListResponse;

public interface IStickerPresenter {
    void onCallBackInit(StickerListResponse stickers);
}
