/*
 * Fetches end-of-stream data for a room id and hands it to the OnViewCallBack set through
 * setViewCallBack. Each request runs on the io scheduler and its success is delivered on the
 * Android main thread, so the callback may update views directly; only success is forwarded, and a
 * null callback drops the result.
 */
package chat.meme.inke.live.finish_page;

import chat.meme.inke.bean.response.LiveStreamSummary2;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.network.response.ResponseSubscriber;

public class LiveFinishPresenter implements ILiveFinishPresenter {
    /**
     * Stays null until setViewCallBack; LiveFinishView sets it to itself when it inflates its
     * layout.
     */
    private OnViewCallBack viewCallBack;

    public void setViewCallBack(OnViewCallBack viewCallBack) {
        this.viewCallBack = viewCallBack;
    }

    @Override
    public void doGetNormalFinishInfo(long rid) {
        ConfigClient.getInstance()
                .getSummary2(rid)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new OldResponseSubscriber<LiveStreamSummary2>() {
                    @Override
                    public void onResponseSucceed(LiveStreamSummary2 summary) {
                        super.onResponseSucceed(summary);
                        if (viewCallBack != null) {
                            viewCallBack.onCallBackNormalInfo(summary);
                        }
                    }
                });

    }

    @Override
    public void doGetOfficialFinishInfo(long rid) {
        // The guest summary uses ResponseSubscriber while the normal summary uses
        // OldResponseSubscriber, so the two replies go through different base subscribers.
        ConfigClient.getInstance().getGuestFinishSummary(rid).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new ResponseSubscriber<GuestFinishSummary>() {
                    @Override
                    public void onResponseSucceed(GuestFinishSummary data) {
                        super.onResponseSucceed(data);
                        if (viewCallBack != null) {
                            viewCallBack.onCallBackGuestInfo(data);
                        }
                    }
                });

    }
}
