/*
 * Loads ranking lists from two kinds of source and funnels both into one shared dataSet that a
 * list view renders. getNormalRankList builds paged request params from the view's item offset and
 * fetchCount, sends them through FpnnClient, and converts each UserCard into a RankUser;
 * getTotalRankList picks an endpoint by module number and chart type. Both paths end in
 * onRankDataReceived or onRequestFailed, which replace dataSet on the first page (offset ≤ 0) and
 * append to it otherwise, then call the overridable notify hooks. Each new request cancels the
 * previous one of the same kind, and onDestroy cancels both.
 */
package chat.meme.inke.ranks.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.request.TickerRankRequestParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.bean.response.UserCardList;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.FpnnService;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.network.response.ResponseWrapper;
import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.ranks.RankContract;
import chat.meme.inke.ranks.model.IRankUser;
import chat.meme.inke.ranks.model.RankUser;
import chat.meme.inke.ranks.model.RankUserDataList;
import chat.meme.inke.schema.SearchResultType;
import chat.meme.inke.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base Rank Presenter
 */
public class BaseRankPresenter extends BaseLifecyclePresenter implements RankContract.IBaseRankPresenter<IRankUser> {
    /**
     * Rows accumulated across pages; cleared only when the view reports an offset ≤ 0, so later
     * pages append to earlier ones. getBaseDataSet hands out this same list, not a copy.
     */
    final ArrayList<IRankUser> dataSet = new ArrayList<>();
    /**
     * Accumulated total from the last normal-rank response: virtual diamonds for the free coin
     * chart, beans otherwise. A failed request leaves it unchanged.
     */
    long beans;
    /**
     * Set to the data size in notifySuccess and zeroed by a first-page failure.
     */
    int totalCount;
    private final BaseContract.BaseLifecycleListView<IRankUser> view;
    /**
     * Page size for normal-rank requests only; the total-rank endpoints do not receive it.
     */
    private final int fetchCount;
    /**
     * Normal and total requests are tracked separately, so starting one kind never cancels the
     * other.
     */
    private Subscription totalRankSubscription;
    private Subscription normalRankSubscription;

    public BaseRankPresenter(BaseContract.BaseLifecycleListView<IRankUser> view, int fetchCount) {
        // A null view yields a null lifecycle here, but requests and callbacks call view directly,
        // so they need a non-null view.
        super(view == null ? null : view.getLifecycle());
        this.view = view;
        this.fetchCount = fetchCount;
    }

    /**
     * Returns null when nothing matches, for example module 4 with TYPE_DAILY, module 2 with
     * TYPE_LAST_MONTHLY, or a module outside 1–5; getTotalRankList then sends no request.
     */
    private Observable<ResponseWrapper<RankUserDataList>> buildRankObservable(int module, ChartType chartType) {
        Observable<ResponseWrapper<RankUserDataList>> observable = null;
        if (module == 2) {
            switch (chartType) {
                case TYPE_DAILY:
                    observable = ConfigClient.getInstance().getDailyWish();
                    break;
                case TYPE_WEEKLY:
                    observable = ConfigClient.getInstance().getWeeklyWish();
                    break;
                case TYPE_MONTHLY:
                    observable = ConfigClient.getInstance().getMonthlyWish();
                    break;
                case TYPE_TOTAL:
                    observable = ConfigClient.getInstance().getTotalWish();
                    break;
                default:
                    break;
            }
        } else if (module == 1) {
            //收益
            switch (chartType) {
                case TYPE_DAILY:
                    observable = ConfigClient.getInstance().getDailyIncome();
                    break;
                case TYPE_WEEKLY:
                    observable = ConfigClient.getInstance().getWeeklyIncome();
                    break;
                case TYPE_LAST_MONTHLY:
                case TYPE_MONTHLY:
                    // Last month and this month share one endpoint and differ only by the chart
                    // type description passed in.
                    observable = ConfigClient.getInstance().getMonthlyIncome(chartType.getDescription());
                    break;
                case TYPE_TOTAL:
                    observable = ConfigClient.getInstance().getTotalIncome();
                    break;
                default:
                    break;
            }
        } else if (module == 5) {
            // Any chart type is accepted here; only its description is forwarded.
            observable = ConfigClient.getInstance().getGiftRank(chartType.getDescription(), 50);
        } else if (module == 3) {
            //HQ接口
            observable = ConfigClient.getInstance().getTotalHq(4L, 0L, 300L);
        } else if (module == 4) {
            switch (chartType) {
                case TYPE_THIS_WEEK:
                    observable = ConfigClient.getInstance().getDurationThisWeek();
                    break;
                case TYPE_LAST_WEEK:
                    observable = ConfigClient.getInstance().getDurationLastWeek();
                    break;
                default:
                    break;
            }
        }

        return observable;
    }

    /**
     * A first-page failure clears the rows and count so stale rows are not shown; a failure on a
     * later page keeps what was loaded. Either way no current user is reported.
     */
    private void onRequestFailed() {
        if (view.getItemOffset() <= 0) {
            dataSet.clear();
            totalCount = 0;
        }

        notifyCurrentUser(null);
        notifyFailed();
    }

    /**
     * Example: offset 0 with 20 rows leaves dataSet at 20; a next call at offset 20 with 20 rows
     * makes it 40. A null list adds nothing but is still reported as success.
     */
    private void onRankDataReceived(List<RankUser> rankUserList, final IRankUser user) {
        if (view.getItemOffset() <= 0) {
            dataSet.clear();
        }

        if (rankUserList != null) {
            dataSet.addAll(rankUserList);
        }
        notifyCurrentUser(user);
        notifySuccess(dataSet);
    }

    /**
     * Hook that does nothing here; subclasses forward the current user to their view.
     */
    protected void notifyCurrentUser(final IRankUser user) {
    }

    protected void notifyFailed() {
        view.onBusinessFailed(null);
    }

    protected void notifySuccess(List<IRankUser> data) {
        totalCount = null == data ? 0 : data.size();
        view.onBusinessSuccess(data);
    }

    @Override
    public ArrayList<IRankUser> getBaseDataSet() {
        return dataSet;
    }

    @Override
    public void getNormalRankList(Context context, long uid, ChartType chartType) {
        TickerRankRequestParams params = new TickerRankRequestParams(uid);
        params.setReturnType(SearchResultType.TYPE_FULL);
        params.setChartType(chartType);
        params.setFetchCount(fetchCount);
        params.setOffset(view.getItemOffset());
        // Only an activity that is a BaseActivity is kept; any other activity, or none, becomes
        // null for both the subscriber and the ticket-chart call.
        Activity baseActivity = ContextUtils.getActivity(context);
        if (baseActivity != null && !(baseActivity instanceof BaseActivity)) {
            baseActivity = null;
        }
        final Activity activity = baseActivity;
        // The free coin chart is fetched as the total diamond chart
        final boolean isMcoin = "free_coin".equals(params.chartType);
        SimpleSubscriber<ObjectReturn<UserCardList>> simpleSubscriber = new SimpleSubscriber<ObjectReturn<UserCardList>>(activity) {
            @Override
            public void onNext(ObjectReturn<UserCardList> objectReturn) {
                super.onNext(objectReturn);
                // Once isDestroy() is true the response is dropped before dataSet or the view is
                // touched.
                if (isDestroy()) {
                    return;
                }
                UserCardList userCardlist = objectReturn.getReturnObject(UserCardList.class);
                // When no card list can be read, neither success nor failure is reported to the
                // view.
                if (null != userCardlist) {
                    beans = isMcoin ? userCardlist.accumulatedVDiamonds : userCardlist.getAccumulatedBeans();
                    List<UserCard> list = userCardlist.getCards();
                    List<RankUser> returns = null;
                    // A null or empty card list passes null on, which on the first page clears
                    // dataSet and still reports success.
                    if (list != null && list.size() > 0) {
                        returns = new ArrayList<>();
                        for (UserCard info : list) {
                            RankUser user = new RankUser();
                            user.setUid(info.getUid());
                            user.setNick(info.getNickName());
                            user.setGender(info.getGender().ordinal());
                            // Contributions feed both the score and the contributions field.
                            user.setScore(info.getContributions());
                            // The cover URL is preferred; the portrait URL is used when the cover
                            // is null or empty.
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
                    onRankDataReceived(returns, null);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (isDestroy()) {
                    return;
                }
                onRequestFailed();
            }
        };

        // Cancelling the previous normal request keeps a late response from appending to dataSet
        // after a newer one; errors from unsubscribing are printed and ignored.
        try {
            if (normalRankSubscription != null && !normalRankSubscription.isUnsubscribed()) {
                normalRankSubscription.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isMcoin) {
            FpnnService fpnnService = FpnnClient.getInstance();
            // Without a client the method returns with no callback to the view, after the previous
            // request has already been cancelled.
            if (null == fpnnService) {
                return;
            }
            // isMcoin was captured before this overwrite, so the subscriber still reads the
            // diamond total.
            params.chartType = ChartType.TYPE_TOTAL.getDescription();
            normalRankSubscription = fpnnService.getDiamondChart(new FpnnSecureRequest<>(params))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(simpleSubscriber);
        } else {
            // The activity and ON_DESTROY event are passed so the call can be bound to that
            // activity's lifecycle; work runs on io and results arrive on the main thread.
            normalRankSubscription = FpnnClient.getDetailTicketChart((BaseActivity) activity,
                    BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(),
                    AndroidSchedulers.mainThread(), params, simpleSubscriber);
        }
    }

    @Override
    public void getTotalRankList(int module, ChartType type) {
        // The success path reads the list and the user info from the response and passes the user
        // info on as the current user.
        ResponseSubscriber<RankUserDataList> subscriber = new ResponseSubscriber<RankUserDataList>() {
            @Override
            public void onResponseSucceed(RankUserDataList rankUserList) {
                if (isDestroy()) {
                    return;
                }
                List<RankUser> returns = rankUserList.list;
                IRankUser item = rankUserList.getUserInfo();
                onRankDataReceived(returns, item);
            }

            @Override
            public void onResponseFailed(int errorCode, String errorMessage) {
                super.onResponseFailed(errorCode, errorMessage);
                if (isDestroy()) {
                    return;
                }
                onRequestFailed();
            }
        };
        Observable<ResponseWrapper<RankUserDataList>> observable = buildRankObservable(module, type);
        // With no matching endpoint nothing is sent, the earlier total request keeps running and
        // the view gets no callback.
        if (observable != null) {
            try {
                if (totalRankSubscription != null && !totalRankSubscription.isUnsubscribed()) {
                    totalRankSubscription.unsubscribe();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            totalRankSubscription = observable.subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both requests are cancelled so no response reaches the view after destruction.
        if (null != totalRankSubscription && !totalRankSubscription.isUnsubscribed()) {
            totalRankSubscription.unsubscribe();
        }
        if (null != normalRankSubscription && !normalRankSubscription.isUnsubscribed()) {
            normalRankSubscription.unsubscribe();
        }
    }
}
