/*
 * Runs two monitors for a live room: a ping loop on a Handler that sends a heartbeat every 10
 * seconds, and, for caster rooms, an RxJava interval that checks every 3 seconds how long it has
 * been since the last CDN update and escalates from warnings to leaving the room. onLiveReady
 * resets the ping state and starts both. Activity lifecycle callbacks and EventBus watch events
 * pause and resume them, and onLeaveRoom tears them down and sends the leave or finish action.
 * Stream start, stop and CDN refresh arrive as numbered events through handleEvent. The
 * timestamps, pushHost and pingExtras are shared by these paths.
 */
package chat.meme.inke.live.heartbeat;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.NetworkState;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.parameter.HeartBeatParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.PingInfo;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.event.WatchStreamEvent;
import chat.meme.inke.handler.LiveActionDispatcher;
import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.live.core.layer.BaseBizLayer;
import chat.meme.inke.live.core.layer.BizLayerManager;
import chat.meme.inke.live.core.vm.CasterGlobalVarVM;
import chat.meme.inke.network.CdnChecker;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.schema.WatchStreamAction;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.logagent.LogUploader;
import chat.meme.inke.view.CustomToast;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;

/**
 * <p>
 * handle heart beat and ping report.
 * </p>
 * <p>
 * send ping when enter live room, every 10 seconds.
 * </p>
 */

public class HeartbeatBizLayer extends BaseBizLayer {

    /**
     * Holds the 3-second CDN check; startCdnHeartbeat calls stopCdnHeartbeat before anything else,
     * so a new subscription never runs alongside an old one.
     */
    private Subscription cdnSubscription;

    /**
     * Sends a ping only when params exist but always reschedules itself 10 seconds later, so the
     * loop keeps ticking until its callbacks are removed from the handler.
     */
    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (heartBeatParams != null) {
                sendPing(heartBeatParams);
            }
            //10secs
            handler.postDelayed(this, 10 * 1000);
        }
    };
    private HeartBeatParams heartBeatParams;
    private final Handler handler;
    /**
     * Extra fields sent with every ping; gains NEW_HOST_URL after a failed ping and is cleared for
     * each new room in onLiveReady.
     */
    private final HashMap<String, String> pingExtras = new HashMap<>();

    /**
     * Hidden when the 10-minute CDN timeout fires; stays null if the view lacks the reaction
     * wrapper.
     */
    private View reactionWrapView;

    /**
     * last cdn heart beat time (ms)
     */
    private long lastCdnTime;
    /**
     * Uptime in milliseconds from SystemClock.uptimeMillis, unlike the wall-clock fields, and used
     * only to throttle success reports to one per 20 seconds.
     */
    private long lastPingReportTime;

    /**
     * Registers on EventBus so onWatchEventResult receives watch events; onReleaseResource
     * unregisters. The Handler is bound to the looper of the thread that builds this layer.
     */
    public HeartbeatBizLayer(final FragmentActivity activity) {
        super(activity);
        EventBus.getDefault().register(this);
        this.handler = new Handler();
    }

    /**
     * 主播 send pause msg after switch background
     */
    private void sendPauseAction() {
        // Pause is sent only for a valid stream whose cast has already started.
        if (isStreamInvalid() || !casterGlobalVarVM.isCastStarted()) {
            return;
        }
        LiveActionDispatcher.sendWatchAction(WatchStreamAction.ACTION_PAUSE, getStreamId(),
                getActivity().getApplicationContext());
    }

    /**
     * 主播 send msg after switched to front
     */
    private void sendResumeAction() {
        if (isStreamInvalid() || !casterGlobalVarVM.isCastStarted()) {
            return;
        }
        LiveActionDispatcher.sendWatchAction(WatchStreamAction.ACTION_RESUME, getStreamId(),
                getActivity().getApplicationContext());
    }

    //----------------------------------------------------------------------------------------------
    // Inner methods
    //----------------------------------------------------------------------------------------------

    private void sendFinishAction() {
        if (isStreamInvalid()) {
            return;
        }
        LiveActionDispatcher.sendWatchAction(WatchStreamAction.ACTION_FINISH, getStreamId(),
                getActivity().getApplicationContext());
    }

    /**
     * The stream counts as invalid without a view model or start-cast response, or when the stream
     * id is zero or negative; every action sender checks this before dispatching.
     */
    private boolean isStreamInvalid() {
        return (casterGlobalVarVM == null || casterGlobalVarVM.getStartCastResponse() == null)
                || getStreamId() <= 0;
    }

    //status monitor
    private long lastBadNetworkTime;
    /**
     * Wall-clock time of the last 60-second-stage report, used to space those reports at least 6
     * seconds apart while the outage lasts.
     */
    private long lastTimeoutToastTime;

    /**
     * 监控直播状况 每3秒轮询一次
     * 卡顿 15秒--提示
     * 超时   1分钟 提示
     * 超时   10分钟 自动退出
     */
    private void startCdnHeartbeat() {
        // Stopping first makes repeated starts from the start event, resume and live ready replace
        // the running interval rather than stack a second one.
        stopCdnHeartbeat();
        // Special and flagged rooms get no CDN monitor at all.
        if (isSpecialRoomType() || isFlaggedRoomType()) {
            return;
        }
        // All three clocks start from now, so every threshold counts from the start of this
        // monitor and not from a previous room or a paused period.
        lastCdnTime = System.currentTimeMillis();
        lastBadNetworkTime = lastCdnTime;
        lastTimeoutToastTime = lastCdnTime;
        // The first tick comes 3 seconds after subscribing, then every 3 seconds; ticks are
        // produced on the computation scheduler but handled on the main thread, where the toast
        // and view changes in onNext run.
        cdnSubscription = Observable.interval(3, 3, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Long>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        reportCdnStatus("failure", e);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        // Returning here leaves lastCdnTime untouched, so time spent in this state
                        // still counts toward the thresholds once ticks are handled again.
                        if (globalVarViewModel.isMainFlag()) {
                            Log.w(className, "Ignore heart beat during PKing.");
                            // ignore heart beat during PKing.
                            return;
                        }

                        long now = System.currentTimeMillis();
                        // Stages are checked longest first so each tick lands in one: with
                        // lastCdnTime 0, now 65,000 fails the 600,000 test and takes the 60,000
                        // branch, while now 20,000 reaches only the 15-second test, which compares
                        // against lastBadNetworkTime instead.
                        if (now - lastCdnTime >= 600 * 1000) {
                            BizLayerManager.getInstance().dispatchEvent(4, "cdn-timeout", 0);
                            reportCdnStatus("break-network", null);
                            if (liveRoomCommunication != null) {
                                liveRoomCommunication.exitLive();
                            }
                            // Without a start-cast response there is no stream to finish, so only
                            // the exit and the report above happen.
                            if (casterGlobalVarVM == null
                                    || casterGlobalVarVM.getStartCastResponse() == null) {
                                return;
                            }
                            sendFinishAction();

                            BizLayerManager.getInstance()
                                    .dispatchEvent(5, "cdn_error", getStreamId());
                            if (reactionWrapView != null) {
                                reactionWrapView.setVisibility(View.GONE);
                            }
                            MonitorHelper.startTrace("PUSH::CDN_TIME_OUT", 0).reportFailure("OneMinute");
                        } else if (now - lastCdnTime >= 60000) { //未超时
                            BizLayerManager.getInstance().dispatchEvent(4, "cdn-timeout", 0);
                            //for monitor
                            reportCdnStatus("break-network", null);
                            if (casterGlobalVarVM == null
                                    || casterGlobalVarVM.getStartCastResponse() == null) {
                                return;
                            }
                            //以6秒为间隔 多次请求
                            if (now - lastTimeoutToastTime >= 6 * 1000) {
                                reportCdnEvent("60秒 埋点");
                                lastTimeoutToastTime = System.currentTimeMillis();
                            }
                            MonitorHelper.startTrace("PUSH::CDN_TIME_OUT", 0).reportFailure("OneMinute");
                            CustomToast.makeText(getContext(), R.string.network_not_available, Toast.LENGTH_SHORT).show();
                        } else if (now - lastBadNetworkTime >= 15000) {
                            // show bad network info
                            reportCdnStatus("bad-network", null);
                            //record log data
                            MonitorHelper.startTrace("PUSH::CDN_TIME_OUT", 0).reportFailure("Warning");
                            // Moving this clock makes the warning repeat every 15 seconds while
                            // the gap stays under 60 seconds; event 3 also resets it together with
                            // lastCdnTime.
                            lastBadNetworkTime = now;
                            reportCdnEvent("15 秒埋点");
                        }
                    }

                    // Logs the status with the gap since the last CDN update as its duration; the
                    // push URL is added only when a start-cast response exists, and the exception
                    // only when one is passed.
                    void reportCdnStatus(String status, Throwable error) {
                        long now = System.currentTimeMillis();
                        long last = now - lastCdnTime;

                        LogBuilder builder = LogBuilder.create("actor.cdn.p");
                        builder.putTag("status", status);
                        builder.putTag("duration", last);
                        builder.putDetail("stream-id", getStreamId());
                        if (casterGlobalVarVM != null && casterGlobalVarVM.getStartCastResponse() != null) {
                            builder.putDetail("url", casterGlobalVarVM.getStartCastResponse().getPushUrl());
                        }
                        if (error != null) {
                            builder.putException(error);
                        }
                        builder.send();
                    }
                });
    }

    /**
     * Does nothing until extractPushHost has set pushHost; otherwise, on the pool executor, runs a
     * ping report against the push host tagged with the stage label, then a CDN check when the
     * system config supplies cdnShift settings.
     */
    private void reportCdnEvent(String s) {
        if (TextUtils.isEmpty(pushHost)
                || StreamingApplication.getInstance() == null
                || StreamingApplication.getInstance().getAppExecutors() == null) {
            return;
        }
        StreamingApplication.getInstance().getAppExecutors().getPoolExecutor().execute(
                () -> {
                    // Checked again inside the task because the activity can finish between
                    // scheduling and execution.
                    if (isActivityFinishing()) {
                        return;
                    }
                    // run() is called directly, so the report executes on this pool thread before
                    // the CDN check starts.
                    new EventPingReportTask(this, pushHost, "ping-cast-inke", s).run();
                    final SystemConfig config = SettingsHandler.getSystemConfig();
                    if (config == null
                            || config.configData == null
                            || config.configData.cdnShift == null) {
                        return;
                    }
                    CdnChecker checker = new CdnChecker();
                    checker.checkCDN(config.configData.cdnShift);
                }
        );
    }

    /**
     * Returns an empty string when there is no start-cast response, which extractPushHost treats
     * as no URL.
     */
    private String getPushUrl() {
        return this.casterGlobalVarVM != null && this.casterGlobalVarVM.getStartCastResponse() != null ?
                this.casterGlobalVarVM.getStartCastResponse().getPushUrl() : "";
    }

    /**
     * Host part of the rtmp push URL, set only for caster rooms and emptied on leaving; while
     * empty, reportCdnEvent sends nothing.
     */
    private String pushHost;

    private void extractPushHost() {
        if (isCasterRoom()) {
            final String pushUrl = getPushUrl();
            if (!TextUtils.isEmpty(pushUrl) && pushUrl.startsWith("rtmp://")) {
                int nextSlashIndex;
                final String withoutRTMP = pushUrl.substring(pushUrl.indexOf("rtmp://") + 7);
                nextSlashIndex = withoutRTMP.indexOf("/");
                pushHost = withoutRTMP.substring(0, nextSlashIndex);
            }
        }
    }

    /**
     * Sends one heartbeat on the io scheduler with pingExtras attached; the subscriber reports the
     * outcome, caches a host URL on failure and stores the server clock offset from a successful
     * reply.
     */
    private void sendPing(HeartBeatParams heartBeatParams) {
        FpnnClient.sendHeartBeat(null, BaseActivity.LifeCycleEvent.ON_DESTROY,
                rx.schedulers.Schedulers.io(), null, heartBeatParams,
                new SimpleSubscriber<ObjectReturn<PingInfo>>(null, "service/ping") {
                    // Set when the subscriber is built and overwritten in onStart, so the reported
                    // duration runs from the actual request start.
                    long startTime = System.currentTimeMillis();

                    Map<String, String> params = new HashMap<>();

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (params == null) {
                            params = new HashMap<>();
                        }
                        params.put("start-time", String.valueOf(startTime = System.currentTimeMillis()));
                        params.put("start-time2", NetworkState.dateFormat.format(new Date(startTime)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the first failure in a room stores the source URL; later pings then
                        // carry that value in pingExtras.
                        cacheNewHostUrl();
                        // Failures are reported every time, while successes are throttled in
                        // onNext.
                        reportPing(false);

                        // Error code 100014 also logs a kick-out record and posts a watch event
                        // carrying that code.
                        if (getErrorStatus(e).code == 100014) {
                            LogBuilder builder = LogBuilder.create("kick-out");
                            builder.putDetail("msg", "kick by heart beat");
                            builder.send();
                            EventBus.getDefault().post(new WatchStreamEvent(WatchStreamAction.ACTION_WATCH,
                                    100014,
                                    100014));
                        }
                    }

                    @Override
                    public void onNext(ObjectReturn<PingInfo> pingInfoObjectReturn) {
                        super.onNext(pingInfoObjectReturn);
                        final long now = SystemClock.uptimeMillis();
                        // check report time
                        if (now - lastPingReportTime >= 20 * 1000) {
                            // Reports at most one success per 20 seconds; with 10-second pings, a
                            // success at 20 s is reported, the one at 30 s skipped and the one at
                            // 40 s reported.
                            lastPingReportTime = now;
                            reportPing(true);
                        }

                        // The success report above happens before these checks, so an empty reply
                        // still counts as a successful ping.
                        if (null == pingInfoObjectReturn) {
                            return;
                        }

                        PingInfo info = pingInfoObjectReturn.getReturnObject(PingInfo.class);
                        if (null == info) {
                            return;
                        }

                        // Only a positive server time updates the offset, stored as server minus
                        // local time: server 1,000,500 and local 1,000,000 give +500 ms.
                        long timeOfServer = info.time;
                        if (timeOfServer > 0) {
                            // save server side time offset
                            RtmConnectionManager.setTimeOffset(timeOfServer - System.currentTimeMillis());
                        }
                    }

                    // Uploads duration, status and stream id for caster rooms only; viewer pings
                    // are sent but not reported here.
                    void reportPing(boolean result) {
                        if (isActivityFinishing()) {
                            return;
                        }
                        if (isCasterRoom()) {
                            if (params == null) {
                                params = new HashMap<>();
                            }
                            long last = System.currentTimeMillis() - startTime;
                            params.put("duration", String.valueOf(last));
                            params.put("status", result ? "success" : "failure");
                            params.put("stream-id", String.valueOf(getStreamId()));
                            LogUploader.getInstance().log("actor.biz.p", params, null);
                        }
                    }
                },
                pingExtras);
    }

    /**
     * Logs the attempt, builds params on first use, then restarts the 10-second loop with an
     * immediate first ping; without a stream id it logs a failure and leaves the loop stopped.
     */
    private void startPing(String from) {
        LogBuilder builder = LogBuilder.create("live-ping");
        builder.putTag("stream-id", getStreamId());
        builder.putDetail("sub-flow", from);
        // Params are built from the room's stream id once it is known (not -1); onLiveReady drops
        // them, so each room pings with its own.
        if (getStreamId() != -1 && heartBeatParams == null) {
            heartBeatParams = new HeartBeatParams(getStreamId());
        }
        if (null == heartBeatParams) {
            Log.e(className, "startPing: no stream id");
            builder.putDetail("flow-result", "failed");
            builder.putDetail("flow-msg", "startPing: no stream id");
            builder.send();
            return;
        }
        builder.putDetail("flow-msg", "start timer");
        builder.send();
        // start scheduler immediately
        handler.removeCallbacks(heartBeatRunnable);
        // Removing the pending runnable before posting keeps a single copy queued, so repeated
        // resumes do not double the ping rate.
        handler.post(heartBeatRunnable);
    }

    private void stopCdnHeartbeat() {
        // Returns at once when no interval was started or it is already unsubscribed.
        if (cdnSubscription == null || cdnSubscription.isUnsubscribed()) {
            return;
        }
        try {
            cdnSubscription.unsubscribe();
        } catch (Exception e) {
            Log.e(className, "stopCdnHeartBeat: ", e);
        }
    }

    private void cacheNewHostUrl() {
        // Keeps the first stored value; the clear in onLiveReady is the only reset.
        if (pingExtras.containsKey("NEW_HOST_URL")) {
            return;
        }
        pingExtras.put("NEW_HOST_URL", FpnnClient.getSourceUrl());
    }

    //----------------------------------------------------------------------------------------------
    // Compulsory methods
    //----------------------------------------------------------------------------------------------

    @Override
    public boolean isCareEvent(int type) {
        // Only events 1 to 3 are routed to handleEvent.
        return type == 1
                || type == 2
                || type == 3;
    }

    @Override
    public void handleEvent(int type, Object... objects) {
        switch (type) {
            case 1:     // 开始推流
                // 开始心跳--ping
                startCdnHeartbeat();
                break;
            case 2:     // 结束推流
                stopCdnHeartbeat();
                break;
            case 3:
                // 更新推流数据后，重置cdn计时
                lastBadNetworkTime = lastCdnTime = System.currentTimeMillis();
                break;
        }
    }

    @Override
    public void unregisterFromGlobalVar() {
        super.unregisterFromGlobalVar();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Viewers restart pinging on every resume; casters restart it in onLiveReady and on the
        // resume watch event.
        if (!isCasterRoom()) {
            startPing("watch resume");
        }
    }

    @Override
    public void onActivityStart() {
        super.onActivityStart();
        // Casters announce they are back each time the activity starts.
        if (isCasterRoom()) {
            sendResumeAction();
        }
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
        // Special and flagged rooms keep working in the background: no pause action is sent and
        // the viewer ping loop keeps running.
        boolean needPause = !isSpecialRoomType() && !isFlaggedRoomType();
        if (isCasterRoom()) {
            if (needPause) {
                sendPauseAction();
            }
        } else {
            if (needPause) {
                // Viewers stop pinging while the activity is stopped; onActivityResume starts the
                // loop again.
                handler.removeCallbacks(heartBeatRunnable);
            }
        }
    }

    @Override
    public void onLeaveRoom() {
        super.onLeaveRoom();
        // Clears every pending handler callback, including the ping loop.
        handler.removeCallbacksAndMessages(null);

        // Viewers who entered picture-in-picture are still watching, so no leave action is sent
        // for them.
        if (!isCasterRoom() && !liveRoomCommunication.isUserEnterPipMode()) {
            LiveActionDispatcher.sendWatchAction(WatchStreamAction.ACTION_LEAVE, getStreamId(),
                    getActivity().getApplicationContext());
        }
        stopCdnHeartbeat();
        if (isCasterRoom()) {
            sendFinishAction();
            // clean data
            pushHost = "";
        }
    }

    @Override
    public void onLiveReady(StreamFeed feed, StreamInfo data) {
        super.onLiveReady(feed, data);
        // 进入直播间  <==> 开始心跳
        if (isCasterRoom()) {
            startCdnHeartbeat();
            extractPushHost();
        } else {
            // A viewer arriving from picture-in-picture mode sends no second watch action.
            if (!liveRoomCommunication.isFromPipMode()) {
                LiveActionDispatcher.sendWatchAction(WatchStreamAction.ACTION_WATCH, feed.getStreamId(),
                        getActivity().getApplicationContext());
            }
        }
        // Cleared before the first ping so a cached NEW_HOST_URL and the params of the room left
        // are not carried into this room.
        pingExtras.clear();
        heartBeatParams = null;
        // startPing rebuilds the params from the current stream id because they were just reset to
        // null.
        startPing("live ready");
    }

    @Override
    public void onReleaseResource() {
        super.onReleaseResource();
        // Clears the handler again and unregisters from EventBus only if still registered, so a
        // second release does not fail.
        handler.removeCallbacksAndMessages(null); //to be 100% sure removed!
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //----------------------------------------------------------------------------------------------
    // Listen view init event
    //----------------------------------------------------------------------------------------------

    @Override
    public void onViewReady(View itemView) {
        super.onViewReady(itemView);
        reactionWrapView = itemView.findViewById(R.id.reaction_wrap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchEventResult(WatchStreamEvent event) {
        // Watch events arriving after the activity starts finishing are ignored.
        if (isActivityFinishing()) {
            return;
        }
        // Only pause and resume are handled; the ACTION_WATCH event this class posts for code
        // 100014 also arrives here and falls to default.
        switch (event.action) {
            case ACTION_PAUSE:      // 主播进入后台，需停止cdn心跳
                stopCdnHeartbeat();
                handler.removeCallbacks(heartBeatRunnable);
                LogBuilder builder = LogBuilder.create("live-ping");
                builder.putTag("stream-id", getStreamId());
                builder.putDetail("sub-flow", "action cancel");
                builder.send();
                break;
            case ACTION_RESUME:     // 主播重回前台，需重新评估
                // Resume restarts both monitors, and startCdnHeartbeat resets the clocks, so time
                // spent paused is not counted as a CDN gap in rooms that have the monitor.
                startPing("action resume");
                startCdnHeartbeat();
                break;
            default:
                break;
        }
    }
}
