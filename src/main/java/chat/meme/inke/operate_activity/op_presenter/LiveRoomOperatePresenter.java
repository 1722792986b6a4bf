/*
 * Lifecycle-bound presenter that fetches a live room's operation slots and delivers them to an
 * IOperateViewCallBack. Both interface entry points store the user, live and room-type parameters
 * and then call loadData. loadData cancels any earlier request, subscribes to
 * ConfigClient.getLiveListRoomEvents on the io scheduler and receives results on the main thread.
 * On success it caches the response for getLiveRoomList. Unless the presenter is destroyed or the
 * callback is missing or finishing, it then pushes the sign key, left, special, right and bottom
 * data, and possibly Ludo data, in that order. ON_STOP sets a stopped flag and cancels the
 * request, ON_START clears the flag, and onDestroy cancels as well.
 */
package chat.meme.inke.operate_activity.op_presenter;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.operate_activity.bean.GetLiveRoomListEventResponse;
import chat.meme.inke.utils.NetworkUtils;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;

import rx.Subscription;

public class LiveRoomOperatePresenter extends BaseLifecyclePresenter implements IOperateService {
    private long userId;
    private long liveId;
    private int roomType;
    /**
     * Last successful response. It is cached even when delivery is skipped, so getLiveRoomList can
     * still return its lists.
     */
    private GetLiveRoomListEventResponse response;

    private IOperateViewCallBack callBack;
    private Subscription subscription;

    // 停止请求
    private volatile boolean stopped;

    public LiveRoomOperatePresenter(Lifecycle owner) {
        super(owner);
    }

    private void setParams(long userId, long liveId, int roomType) {
        this.userId = userId;
        this.liveId = liveId;
        this.roomType = roomType;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onStop() {
        // stopped stays true until ON_START, so a request started in between still skips the Ludo
        // callback.
        stopped = true;

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onStart() {
        stopped = false;
    }

    @Override
    public void doGetLiveOperateData(long userId, long liveid, int liveType) {
        setParams(userId, liveid, liveType);
        loadData();
    }

    @Override
    public void doRefreshOperate(long userId, long liveId, int roomType) {
        setParams(userId, liveId, roomType);
        loadData();
    }

    /**
     * Locations 1 to 4 map to the left, right, bottom and special lists. Any other value, or no
     * cached response or data, returns null.
     */
    public ArrayList<LiveRoomActBean> getLiveRoomList(int location) {
        if (response != null && response.data != null) {
            switch (location) {
                case 1:
                    return response.data.leftList;
                case 2:
                    return response.data.rightList;
                case 3:
                    return response.data.bottomList;
                case 4:
                    return response.data.specialList;
            }
            return null;
        }
        return null;
    }

    public void loadData() {
        // Without network nothing is requested, and any earlier subscription is left running.
        if (!NetworkUtils.ensureNetwork()) {
            return;
        }

        // Captured now because setParams may change liveId before the response arrives. The Ludo
        // data is delivered only if this id still equals RtmConnectionManager.getGroupId().
        final long capturedLiveId = liveId;
        OldResponseSubscriber<GetLiveRoomListEventResponse> subscriber =
                new OldResponseSubscriber<GetLiveRoomListEventResponse>() {
                    @Override
                    public void onResponseSucceed(GetLiveRoomListEventResponse response) {
                        super.onResponseSucceed(response);
                        // Cached before the guard so later list lookups see the newest data even
                        // when the view is gone.
                        LiveRoomOperatePresenter.this.response = response;
                        if (isDestroy() || callBack == null || callBack.isActivityFinishing() || response.data == null) {
                            return;
                        }
                        callBack.callBackSignKey(response.data.signKey);
                        callBack.callBackShowLeftView(response.data.leftList);
                        callBack.callBackSpecial(response.data.specialList);
                        // Only this callback is wrapped in a try block. An exception from it is
                        // logged, and the bottom view and later steps still run.
                        try {
                            callBack.callBackShowRightView(response.data.rightList,roomType);
                        } catch (Exception e) {
                            Log.e("LiveRoomOperate", "onResponseSucceed: ", e);
                        }
                        callBack.callBackShowBottomView(response.data.bottomList, response.data);
                        // Every delivered response overwrites the USERTASK_TIP entry in the
                        // default prefs with its score flag.
                        PrefsManager.getDefault().put("USERTASK_TIP", response.data.getScoreFlag);
                        //回调ludo数据
                        if (response.data.ludoData != null && capturedLiveId == RtmConnectionManager.getGroupId() && !stopped) {
                            callBack.callbackLudoGame(response.data.signKey, response.data.ludoData);
                        }
                    }
                };
        subscriber.setRumObject(MonitorHelper.startTrace("Java getLiveListRoomEvents /rest/activities/room", 8));

        SystemConfig systemConfig = SettingsHandler.getSystemConfig();
        // A missing system config counts as true.
        boolean newStoreMethodAvailable = (systemConfig == null) || systemConfig.newStoreMethodAvailable();
        // Only the newest request stays subscribed, so an older response cannot arrive after a
        // newer call and overwrite the cache.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = ConfigClient.getInstance()
                .getLiveListRoomEvents(userId, liveId, roomType,newStoreMethodAvailable,"meme")
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 设置回调
     */
    public void setViewCallBack(IOperateViewCallBack callBack) {
        // Must be set before a response arrives. While it is null, the response is cached but
        // nothing is delivered.
        this.callBack = callBack;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request after the base class's destroy handling.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
