/*
 * Fetches emoji tab data for a tab type and hands the tabs to a view callback while the lifecycle
 * is alive. The request runs on the io scheduler and results arrive on the main thread. onDestroy
 * unsubscribes the stored subscription.
 */
package chat.meme.inke.party.live.emoji;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.party.live.model.PartyLiveEmojTabData;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EmojiPannelPresenter extends BaseLifecyclePresenter implements IEmojiPannelIterface {
    private Subscription subscription;

    public EmojiPannelPresenter(Lifecycle lifecycle) {
        super(lifecycle);
    }

    @Override
    public void doGetEmojiTabs(int tabType, final OnViewCallBack onViewCallBack) {
        this.subscription = ConfigClient.getInstance().emojiChatTabs(tabType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<PartyLiveEmojTabData>() {
            @Override
            public void onResponseSucceed(PartyLiveEmojTabData partyLiveEmojTabData) {
                super.onResponseSucceed(partyLiveEmojTabData);
                // Results after destroy, null data or a null callback are dropped. Failures are
                // left to ResponseSubscriber and never reach the callback.
                if (!EmojiPannelPresenter.this.isDestroy() && partyLiveEmojTabData != null && onViewCallBack != null) {
                    onViewCallBack.doCallBackEmojiTabs(partyLiveEmojTabData.emojTabs);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
    }
}
