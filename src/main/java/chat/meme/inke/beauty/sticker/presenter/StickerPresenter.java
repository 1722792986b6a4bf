/*
 * Process-wide holder that fetches a user's sticker list for a stream and posts sticker updates,
 * running network calls on the io scheduler and delivering results on the Android main thread. A
 * successful load goes to the registered callback if one is set, otherwise it is cached for
 * getStickers; either way an id-keyed map is rebuilt.
 */
package chat.meme.inke.beauty.sticker.presenter;

import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.beauty.sticker.model.StickerItem;
import chat.meme.inke.beauty.sticker.model.StickerListResponse;
import chat.meme.inke.beauty.sticker.model.StickerUpdateRequest;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;

import java.util.HashMap;
import java.util.List;

public class StickerPresenter {

    public IStickerPresenter callback;

    private static StickerPresenter INSTANCE = new StickerPresenter();

    private List<StickerItem> stickers;
    private HashMap<Long, StickerItem> stickerMap;

    private StickerPresenter() {
    }

    public static StickerPresenter getInstance() {
        return INSTANCE;
    }

    public void loadStickers(long userId, long streamId) {
        ConfigClient.getInstance().mySticker(userId, streamId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<StickerListResponse>() {
            @Override
            public void onResponseSucceed(StickerListResponse response) {
                super.onResponseSucceed(response);
                if (response != null && response.stickers != null) {
                    // 有回调时直接回调，否则先缓存列表
                    if (callback != null) {
                        callback.onCallBackInit(response);
                    } else {
                        // When the callback takes the reply, stickers keeps its previous value
                        // rather than the new list.
                        stickers = response.stickers;
                    }

                    // A fresh map each time, so a map fetched earlier keeps the old entries; if
                    // two items share an id, the later one wins.
                    stickerMap = new HashMap<>();
                    for (int i = 0; i < response.stickers.size(); i++) {
                        stickerMap.put(response.stickers.get(i).id, response.stickers.get(i));
                    }

                } else {
                    // A missing body clears the list but leaves the map as it was.
                    stickers = null;
                }
            }

            @Override
            public void onResponseFailed(int code, String msg) {
                super.onResponseFailed(code, msg);
                stickers = null;
                // clear empties the same map object that getStickerMap may have handed out.
                if (stickerMap != null) {
                    stickerMap.clear();
                }
            }
        });
    }


    public List<StickerItem> getStickers() {
        return stickers;
    }

    public HashMap<Long, StickerItem> getStickerMap() {
        return stickerMap;
    }

    /**
     * Drops the cached list and the callback and empties the map in place, so the next successful
     * reply is cached instead of delivered.
     */
    public void reset() {
        stickers = null;
        callback = null;
        if (stickerMap != null) {
            stickerMap.clear();
        }
    }

    public void setStickers(List<StickerItem> stickers) {
        this.stickers = stickers;
    }

    public void setCallback(IStickerPresenter stickerCallback) {
        this.callback = stickerCallback;
    }


    public void updateSticker2(StickerUpdateRequest stickerItemRequest) {
        // Both handlers only defer to ResponseSubscriber, so the caller gets no result and no
        // local state changes.
        ConfigClient.getInstance().updateSticker(stickerItemRequest).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<JavaBaseResponse>() {
            @Override
            public void onResponseSucceed(JavaBaseResponse response) {
                super.onResponseSucceed(response);
            }

            @Override
            public void onResponseFailed(int code, String msg) {
                super.onResponseFailed(code, msg);
            }
        });

    }


}
