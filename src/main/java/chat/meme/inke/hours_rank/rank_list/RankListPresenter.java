/*
 * Fetches an hourly rank page from ConfigClient and keeps the returned entries in one list, which
 * the view's adapter shows directly. Each request reads rank time and type from the view at call
 * time, together with the anchor id from updateAnchorId, which stays 0 if that is never called.
 * The call runs on the io scheduler and results arrive on the main thread, so the list is changed
 * only there.
 */
package chat.meme.inke.hours_rank.rank_list;

import chat.meme.inke.hours_rank.rank_list.model.RankData;
import chat.meme.inke.hours_rank.rank_list.model.RankListResult;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;

public class RankListPresenter implements RankListConstrcat.IRankListPresenter<RankData> {
    private final ArrayList<RankData> baseRankList;
    private final RankListConstrcat.IRankListView<RankData> view;
    private  long anchorId;

    public RankListPresenter(RankListConstrcat.IRankListView<RankData> view) {
        this.view = view;
        this.baseRankList = new ArrayList<>();
    }

    @Override
    public ArrayList<RankData> getBaseRankList() {
        return baseRankList;
    }

    @Override
    public void requestRankList() {
        ConfigClient.getInstance().hoursRank(anchorId, view.getRankTime(), view.getRankType())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<RankListResult>() {
                    @Override
                    public void onResponseSucceed(RankListResult result) {
                        // The list is cleared first, so a success with a null result ends with an
                        // empty list and onBusinessSuccess, and onCurrentUserInfo is not called.
                        baseRankList.clear();
                        if (result != null) {
                            long countdownTime = result.getCountdown();
                            if (countdownTime < 0) {
                                countdownTime = 0;
                            }
                            //只有rankTime为0时才更新倒计时
                            if (view.getRankTime() == 0) {
                                view.onTimeUpdate(countdownTime);
                            }

                            // Called even when the user info is null, so the view can hide its
                            // current-user row.
                            view.onCurrentUserInfo(result.getUserInfo());

                            ArrayList<RankData> apiList = result.getList();
                            if (apiList != null) {
                                baseRankList.addAll(apiList);
                            }
                        }
                        view.onBusinessSuccess();

                    }

                    @Override
                    public void onResponseFailed(int code, String errorMessage) {
                        // On failure the list keeps the contents it had before the request.
                        super.onResponseFailed(code, errorMessage);
                        view.onBusinessFailed(errorMessage);
                    }
                });
    }

    @Override
    public void updateAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }
}
