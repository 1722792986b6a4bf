/*
 * Loads a charm or treasure rank list and feeds the results to a lifecycle-bound list view.
 * getRankList picks the endpoint from actType and cancels any request still running. It then
 * fetches on an IO thread and handles the result on the main thread. The view's item offset
 * decides whether a response replaces dataSet or is appended to it. Subclasses change how results
 * reach the view by overriding the three notify hooks.
 */
package chat.meme.inke.party.rank.presenter;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.network.response.ResponseWrapper;
import chat.meme.inke.party.rank.constant.ChartType;
import chat.meme.inke.party.rank.constant.RankContract;
import chat.meme.inke.party.rank.model.RankItemModel;
import chat.meme.inke.party.rank.model.RankResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class BaseRankPresenter extends BaseLifecyclePresenter implements RankContract.IBaseRankPresenter<RankItemModel> {
    long beans;
    /**
     * Holds every row loaded so far, across pages. getBaseDataSet returns this same instance, so
     * views read it directly.
     */
    final ArrayList<RankItemModel> dataSet = new ArrayList<>();
    private final BaseContract.BaseLifecycleListView<RankItemModel> listView;
    /**
     * Updated on each success and reset to 0 when the first page fails.
     */
    int totalCount;
    private Subscription subscription;

    public BaseRankPresenter(BaseContract.BaseLifecycleListView<RankItemModel> listView, int actType) {
        super(listView == null ? null : listView.getLifecycle());
        this.listView = listView;
    }

    /**
     * Does nothing here; RankPresenter overrides it to pass the user's own entry, or null on
     * failure.
     */
    protected void notifyCurrentUser(RankItemModel item) {
    }

    private void handleFailure() {
        // An offset of 0 or less means the first page failed, so stale rows are dropped; a failed
        // later page keeps the rows already shown.
        if (this.listView.getItemOffset() <= 0) {
            this.dataSet.clear();
            this.totalCount = 0;
        }
        notifyCurrentUser(null);
        notifyBusinessFailed();
    }

    private void handleSuccess(List<RankItemModel> rankItemModels, RankItemModel currentUser) {
        // For example, with an offset of 0 the list is cleared and 20 rows are added; with an
        // offset of 20, the next 20 rows are appended, giving 40.
        if (this.listView.getItemOffset() <= 0) {
            this.dataSet.clear();
        }
        if (rankItemModels != null) {
            this.dataSet.addAll(rankItemModels);
        }
        notifyCurrentUser(currentUser);
        notifyBusinessSuccess(this.dataSet);
    }

    protected void notifyBusinessFailed() {
        this.listView.onBusinessFailed(null);
    }

    protected void notifyBusinessSuccess(List<RankItemModel> rankItemModels) {
        // Counts all accumulated rows, not just the latest page, because handleSuccess passes the
        // whole dataSet.
        this.totalCount = rankItemModels == null ? 0 : rankItemModels.size();
        this.listView.onBusinessSuccess(rankItemModels);
    }

    private Observable<ResponseWrapper<RankResponse>> buildRankObservable(int actType, ChartType chartType) {
        // An actType of 1 selects the charm rank and 2 the treasure rank. Any other value returns
        // null, and getRankList then starts no request.
        if (actType == 1) {
            return ConfigClient.getInstance().getCharmRank(chartType.getDescription());
        }
        return actType == 2 ? ConfigClient.getInstance().getTreasureRank(chartType.getDescription()) : null;
    }

    @Override
    public void getRankList(int actType, ChartType chartType) {
        ResponseSubscriber<RankResponse> subscriber = new ResponseSubscriber<RankResponse>() {
            @Override
            public void onResponseSucceed(RankResponse response) {
                // Skips handling once the presenter is destroyed, so a late response never touches
                // a view that is gone.
                if (!BaseRankPresenter.this.isDestroy()) {
                    List<RankItemModel> items = response.list;
                    RankItemModel me = response.getUserInfo();
                    BaseRankPresenter.this.handleSuccess(items, me);
                }
            }

            @Override
            public void onResponseFailed(int errorCode, String message) {
                // Keeps ResponseSubscriber's own failure handling before the presenter resets its
                // state.
                super.onResponseFailed(errorCode, message);
                if (!BaseRankPresenter.this.isDestroy()) {
                    BaseRankPresenter.this.handleFailure();
                }
            }
        };
        Observable<ResponseWrapper<RankResponse>> observable = buildRankObservable(actType, chartType);
        if (observable != null) {
            try {
                // Cancels the previous request so that an older response cannot arrive after a
                // newer one and mix pages; errors while cancelling are only printed.
                if (!(this.subscription == null || this.subscription.isUnsubscribed())) {
                    this.subscription.unsubscribe();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs the network call on an IO thread and delivers the callbacks on the Android main
            // thread, where the view is updated.
            this.subscription = observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    @Override
    public ArrayList<RankItemModel> getBaseDataSet() {
        return this.dataSet;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight when the lifecycle ends.
        if (!(this.subscription == null || this.subscription.isUnsubscribed())) {
            this.subscription.unsubscribe();
        }
    }
}
