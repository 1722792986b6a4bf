/*
 * Fetches a paged p2p ticket ranking for a uid and fromUid through FpnnClient, converts each
 * UserCard into a RankUser and accumulates them in dataSet. The list is cleared when the view's
 * item offset is ≤ 0 and appended to otherwise. Unlike BaseRankPresenter, an empty accumulated
 * list is reported as failure rather than success. The latest subscription is kept so onDestroy
 * can cancel it.
 */
package chat.meme.inke.ranks.presenter;

import android.text.TextUtils;

import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.p2pchat.model.P2PTicketRankRequest;
import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.ranks.RankContract;
import chat.meme.inke.ranks.model.FpnnRankResponse;
import chat.meme.inke.ranks.model.IRankUser;
import chat.meme.inke.ranks.model.RankUser;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Rank request by fpnn
 */
public class P2PRankPresenter extends BaseLifecyclePresenter implements RankContract.IP2PRankPresenter<IRankUser> {
    /**
     * Rows accumulated across pages; getBaseDataSet returns this same list.
     */
    final ArrayList<IRankUser> dataSet = new ArrayList<>();
    private final BaseContract.BaseLifecycleListView<IRankUser> view;
    private final int fetchCount;
    /**
     * Overwritten by each request; onDestroy cancels whichever was stored last.
     */
    private Subscription rankSubscription;

    public P2PRankPresenter(BaseContract.BaseLifecycleListView<IRankUser> view, int fetchCount) {
        super(view == null ? null : view.getLifecycle());
        this.view = view;
        this.fetchCount = fetchCount;
    }

    protected void notifyFailed() {
        view.onBusinessFailed(null);
    }

    protected void notifySuccess(List<IRankUser> data) {
        final int totalCount = null == data ? 0 : data.size();
        view.onBusinessSuccess(data);
    }

    @Override
    public ArrayList<IRankUser> getBaseDataSet() {
        return dataSet;
    }

    @Override
    public void getTotalRankList(long uid, String fromUid, ChartType type) {
        // No activity is given to the subscriber.
        SimpleSubscriber<ObjectReturn<FpnnRankResponse>> simpleSubscriber = new SimpleSubscriber<ObjectReturn<FpnnRankResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<FpnnRankResponse> objectReturn) {
                super.onNext(objectReturn);
                if (isDestroy()) {
                    return;
                }
                FpnnRankResponse response = objectReturn.getReturnObject(FpnnRankResponse.class);
                // A null response skips clearing and appending, so the check below decides on
                // whatever dataSet already holds.
                if (null != response) {
                    List<UserCard> list = response.list;
                    List<RankUser> returns = null;
                    if (list != null && list.size() > 0) {
                        returns = new ArrayList<>();
                        for (UserCard info : list) {
                            RankUser user = new RankUser();
                            user.setUid(info.getUid());
                            user.setNick(info.getNickName());
                            user.setGender(info.getGender().ordinal());
                            user.setScore(info.getContributions());
                            String avatar = info.getCoverUrl();
                            if (TextUtils.isEmpty(avatar)) {
                                avatar = info.getPortraitUrl();
                            }
                            user.setAvatar(avatar);
                            user.setLevel(info.getLevel());
                            user.setDescription(info.getDescription());
                            user.setHometown(info.getHometown());
                            user.setTotalMoney(info.totalMoney);
                            user.setCurrencySymbol(info.currencySymbol);
                            user.setDisplayTotal(info.displayTotal);
                            user.setInvisible(info.getInvisible());
                            user.setViewerUrl(info.viewerUrl);
                            user.setContributions(info.getContributions());
                            returns.add(user);
                        }
                    }
                    // Offset ≤ 0 means a first page, so earlier rows are dropped before the new
                    // ones are added.
                    if (view.getItemOffset() <= 0) {
                        dataSet.clear();
                    }

                    if (null != returns) {
                        dataSet.addAll(returns);
                    }
                }
                // Example: offset 0 with no rows leaves dataSet empty and reports failure; offset
                // 20 with no new rows but 20 earlier ones reports success with those 20.
                if (null == dataSet || dataSet.isEmpty()) {
                    notifyFailed();
                } else {
                    notifySuccess(dataSet);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                notifyFailed();
            }
        };
        // Paging comes from the view's current offset and the fixed fetchCount; the chart type is
        // sent as its description.
        P2PTicketRankRequest request = new P2PTicketRankRequest(uid, view.getItemOffset(), fetchCount, fromUid, type.getDescription());

        // The request runs on io and results arrive on the main thread.
        rankSubscription = FpnnClient.getInstance().p2pTicketRank(new FpnnSecureRequest<>(request)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(simpleSubscriber);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != rankSubscription && !rankSubscription.isUnsubscribed()) {
            rankSubscription.unsubscribe();
        }
    }
}
