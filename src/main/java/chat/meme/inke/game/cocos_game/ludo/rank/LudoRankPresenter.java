/*
 * Fetches Ludo rank pages from ConfigClient and collects them in one list that it owns and hands
 * out through getBaseData. Each request reads the start offset from the view, runs on the io
 * scheduler and delivers on the main thread. Then, unless the lifecycle has ended, it reports the
 * user's own rank and the new page to the view.
 */
package chat.meme.inke.game.cocos_game.ludo.rank;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class LudoRankPresenter extends BaseLifecyclePresenter implements BaseContract.IBaseListPresenter<LudoRank> {
    private final ArrayList<LudoRank> rankList;
    private final ILudoRankView view;

    public LudoRankPresenter(ILudoRankView view) {
        super(view == null ? null : view.getLifecycle());
        this.view = view;
        this.rankList = new ArrayList<>();
    }

    public void requestRankList() {
        int start;
        int offSet = this.view.getItemOffset();
        // An offset of 0 or less means a fresh load, so earlier pages are dropped.
        if (offSet <= 0) {
            start = 0;
            this.rankList.clear();
        } else {
            start = offSet;
        }
        // The sum is capped at 98: start 0 gives 98, and start 120 gives 218, which is capped to
        // 98.
        int limit = start + 98;
        if (limit > 98) {
            limit = 98;
        }
        ConfigClient.getInstance().ludoRankList(start, limit).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<LudoRankList>() {

            @Override
            public void onResponseSucceed(LudoRankList data) {
                super.onResponseSucceed(data);
                if (!LudoRankPresenter.this.isDestroy()) {
                    LudoRank self = data.getUserInfo();
                    LudoRankPresenter.this.view.onSelfRank(self);
                    // A null page leaves the list as it was, but the view is still told of
                    // success.
                    if (data.list != null) {
                        LudoRankPresenter.this.rankList.addAll(data.list);
                    }
                    LudoRankPresenter.this.view.onBusinessSuccess(data.list);
                }
            }

            @Override
            public void onResponseFailed(int code, String msg) {
                super.onResponseFailed(code, msg);
                if (!LudoRankPresenter.this.isDestroy()) {
                    LudoRankPresenter.this.view.onBusinessFailed(null);
                }
            }
        });
    }

    @Override
    public List<LudoRank> getBaseData() {
        return this.rankList;
    }
}
