/*
 * Holds the community feed list for one screen and keeps it in step with the server. fetchData
 * asks for one page of 20 by the view's item offset. On the first page it clears the shared items
 * list, then appends server feed items with the response's plugin cards inserted at their stated
 * positions. joinCommunity, like and unLike send single requests: join results go to the view,
 * while like results are posted on EventBus. Each response handler that touches the view first
 * checks isDestroy, and onDestroy cancels the fetch and join subscriptions still running.
 */
package chat.meme.inke.community;

import android.util.Log;

import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.community.event.FeedItem;
import chat.meme.inke.community.event.PromotedFeedItem;
import chat.meme.inke.community.model.BaseCmtyFeed;
import chat.meme.inke.community.model.BaseCmtyPlugin;
import chat.meme.inke.community.model.BaseLikeReq;
import chat.meme.inke.community.model.CmtyItem;
import chat.meme.inke.community.model.CmtyResp;
import chat.meme.inke.community.model.LikeReq;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.home.nearby.NearbyRequestParams;
import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.LoginSessionManager;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class CommunityPresenter extends BaseLifecyclePresenter implements CommunityContract.Presenter {
    private static final String logTag = "CommunityPresenter";
    private final CommunityContract.View view;
    /**
     * The one list the view renders: getBaseData returns this same instance, and fetchData and
     * insertMoment change it in place.
     */
    private final List<CmtyItem> items;
    /**
     * Kept so a new join request, or onDestroy, can cancel the one still running.
     */
    private Subscription joinSubscription;
    private Subscription fetchSubscription;
    /**
     * Created on the first fetchData and reused by every later fetch.
     */
    private NearbyRequestParams paramsHelper;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The like and unLike requests are not stored, so they are not cancelled here.
        unsubscribeQuietly(joinSubscription);
        unsubscribeQuietly(fetchSubscription);
    }

    public CommunityPresenter(CommunityContract.View view) {
        super(view.getLifecycle());
        this.view = view;
        items = new ArrayList<>();
    }

    private void unsubscribeQuietly(Subscription subscription) {
        // Null means no request was ever started, and cancelling again is skipped.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Expects plugins already sorted, because each plugin's position is moved by the number of
     * plugins inserted before it.
     */
    private void insertPlugins(List<CmtyItem> srcList, ArrayList<BaseCmtyPlugin> plugins) {
        int insertCount = 0;
        for (BaseCmtyPlugin plugin : plugins) {
            // Skip the publish plugin if it was closed today.
            if (plugin.getItemType() == 500
                    && DateUtils2.isSameDay(PrefsManager.getInstance().getLong("cmty_last_close_publish", 0L),
                    System.currentTimeMillis())) {
                continue;
            }
            // Skip the tip plugin if it was closed today.
            if (plugin.getItemType() == 600
                    && DateUtils2.isSameDay(PrefsManager.getInstance().getLong("cmty_last_close_tip", 0L),
                    System.currentTimeMillis())) {
                continue;
            }

            // Example: for 5 feed items and plugins at positions 1 and 3, the first goes to index
            // 1, and the second goes to 3 + 1 = 4. A plugin skipped above does not raise
            // insertCount.
            int position = plugin.getPosition() + insertCount;
            // A negative or out-of-range position puts the plugin at the end rather than throwing.
            if (position < 0 || position > srcList.size()) {
                position = srcList.size();
            }
            srcList.add(position, plugin);
            insertCount++;
        }
    }

    private void addPlugin(ArrayList<BaseCmtyPlugin> plugins, BaseCmtyPlugin plugin) {
        if (null != plugin) {
            plugins.add(plugin);
        }
    }

    private List<CmtyItem> buildItems(CmtyResp response) {
        // Plugins are inserted directly into the list the response returns. A null list becomes an
        // empty one, so plugins still show when no feed items come back.
        List<CmtyItem> list = response.getList();
        if (null == list) {
            list = new ArrayList<>();
        }

        ArrayList<BaseCmtyPlugin> plugins = new ArrayList<>();
        addPlugin(plugins, response.getMeLikedTop());
        addPlugin(plugins, response.getNearLive());
        addPlugin(plugins, response.getGuideTipPlugin());
        addPlugin(plugins, response.getPublishTimeLine());

        // With no plugins the feed list is returned as it is.
        if (plugins.isEmpty()) {
            Log.w(logTag, "no plugins in community");
            return list;
        }
        // Uses BaseCmtyPlugin's natural ordering. insertPlugins relies on this order for its
        // position offsets.
        Collections.sort(plugins);
        insertPlugins(list, plugins);
        return list;
    }

    @Override
    public void fetchData() {
        if (null == paramsHelper) {
            paramsHelper = NearbyRequestParams.create();
        }

        Map<String, Object> params = paramsHelper.build();
        // The view's item offset is sent as the page number, with a page size of 20.
        final int pageNo = view.getItemOffset();
        // Cancels any fetch still in flight, so an older page cannot arrive after a newer one.
        unsubscribeQuietly(fetchSubscription);
        fetchSubscription = ConfigClient.getInstance().getCommunityIndex(params, pageNo, 20)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<CmtyResp>("community/index") {
                    @Override
                    public void onResponseSucceed(CmtyResp result) {
                        super.onResponseSucceed(result);
                        // The subscriber may finish after the screen is torn down, so the view and
                        // items are left alone then.
                        if (CommunityPresenter.this.isDestroy()) {
                            return;
                        }

                        // An offset of 1 means the first page, so earlier results are dropped and
                        // not appended to.
                        if (1 == view.getItemOffset()) {
                            items.clear();
                        }

                        // A status of 0 reports the current items unchanged, passing false and
                        // zero counts, and adds nothing.
                        if (result.getStatus() == 0) {
                            view.onBusinessSuccess(items, 0, false, 0);
                            return;
                        }

                        List<CmtyItem> list = result.getList();
                        // Taken before buildItems inserts plugins, so the count covers only the
                        // feed items the server sent.
                        int count = null != list ? list.size() : 0;

                        List<CmtyItem> datas = buildItems(result);
                        // Appended after earlier pages, and the whole accumulated list goes to the
                        // view.
                        items.addAll(datas);
                        view.onBusinessSuccess(items, count, true, result.getAddTime());
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String reason) {
                        super.onResponseFailed(errorCode, reason);
                        if (CommunityPresenter.this.isDestroy()) {
                            return;
                        }

                        view.onBusinessFailed(reason);
                    }
                });
    }

    @Override
    public List<CmtyItem> getBaseData() {
        return items;
    }

    @Override
    public void insertMoment(UserMoment momentItem) {
        // Builds a local feed entry for a moment just posted, so it can show without waiting for a
        // refetch.
        BaseCmtyFeed cmtyItem = new BaseCmtyFeed();
        cmtyItem.setMomentInfo(momentItem);
        cmtyItem.setType(1);

        long nowMillis = System.currentTimeMillis();
        // The creation time is stored in seconds, the same unit formatTimeAgo uses.
        cmtyItem.setCtime(nowMillis / 1000L);
        cmtyItem.setDistance(0.0);
        // The id is -1 because the server has not assigned one to this entry.
        cmtyItem.setCmtyId(-1L);
        cmtyItem.setUid(LoginSessionManager.getUid());

        UserInfo userInfo = PersonalInfoHandler.getUserInfo();
        if (userInfo != null) {
            // A user counts as new during the first day after creation.
            boolean newUser = nowMillis / 1000L < userInfo.ctime + 86400L;
            // userInfo.ctime is in seconds. Example: created at 1000 and now at 50000 gives 50000
            // < 87400, so the user counts as new. At 90000 the user does not.
            cmtyItem.setNewUser(newUser);
            cmtyItem.setNickName(userInfo.getNickName());
            cmtyItem.setPortraitUrl(userInfo.getPortraitUrl());
            cmtyItem.setGender(userInfo.getGender().ordinal());

        }
        // Added at the top of the shared list. The view is not notified here.
        items.add(0, cmtyItem);
    }

    @Override
    public void joinCommunity() {
        unsubscribeQuietly(joinSubscription);
        joinSubscription = ConfigClient.getInstance().joinCommunity().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Void>("joinCommunity") {
                    @Override
                    public void onResponseSucceed(Void result) {
                        super.onResponseSucceed(result);
                        if (CommunityPresenter.this.isDestroy()) {
                            return;
                        }

                        view.onJoinSuccess();
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String reason) {
                        super.onResponseFailed(errorCode, reason);
                        if (CommunityPresenter.this.isDestroy()) {
                            return;
                        }

                        view.onJoinFailed();
                    }
                });
    }

    @Override
    public void like(long mid, long toUid, final boolean isPetLike, int position, long addTime) {
        ConfigClient.getInstance().communityLike(new LikeReq(mid, toUid, isPetLike, position, addTime))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Void>("community/like") {
                    @Override
                    public void onResponseSucceed(Void result) {
                        super.onResponseSucceed(result);
                        // Records that the user has done a pet like at least once. It is set only
                        // after the server accepts the like.
                        if (isPetLike) {
                            PrefsManager.getInstance().putBoolean("cmty_has_pet_like", true);
                        }

                        // There is no isDestroy check. The result reaches listeners through
                        // EventBus rather than the view, carrying the arguments of this call.
                        EventBus.getDefault().post(new PromotedFeedItem(toUid, isPetLike, mid, position));
                    }
                });
    }

    @Override
    public void unLike(long likeId, final long toUid, int showPos, long commitTime) {
        ConfigClient.getInstance().communityCancelLike(new BaseLikeReq(likeId, toUid, showPos, commitTime))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Void>("community/canclelike") {
                    @Override
                    public void onResponseSucceed(Void result) {
                        super.onResponseSucceed(result);

                        // Posts the cancelled like's id, target user and shown position. Failures
                        // are handled only by ResponseSubscriber's defaults.
                        EventBus.getDefault().post(new FeedItem(likeId, toUid, showPos));
                    }
                });
    }

    @Override
    public int positionOfMoment(long momentId) {
        for (int i = 0, len = items.size(); i < len; i++) {
            CmtyItem item = items.get(i);
            // Only items with origin type 1 are cast to BaseCmtyFeed and checked for a moment.
            if (item.getOriginType() == 1) {
                BaseCmtyFeed feed = (BaseCmtyFeed) item;
                UserMoment moment = feed.getMoment();
                if (null != moment && moment.momentId == momentId) {
                    return i;
                }
            }
        }
        // -1 means no item in the list carries a moment with this id.
        return -1;
    }
}
