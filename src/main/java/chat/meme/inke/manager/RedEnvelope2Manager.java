/*
 * Drives the red-envelope feature of one stream: checking availability, sending, grabbing, and
 * fetching ranking lists through ConfigClient. Each call returns early when there is no network.
 * Requests run on the io scheduler and deliver results on the main thread, where they update
 * redEventData, the grab caches, the status listener or EventBus. Grab outcomes are cached per
 * envelope id, so a repeated grab returns the stored result without calling the server. reset
 * detaches the listener and clears the grab state.
 */
package chat.meme.inke.manager;

import chat.meme.inke.bean.GrabRedEnvelopeInfo;
import chat.meme.inke.bean.RedEventData;
import chat.meme.inke.bean.response.CheckRedEnvelopeAvailableResponse;
import chat.meme.inke.bean.response.GetRedEnvelope2Response;
import chat.meme.inke.bean.response.GrabRedEnvelopeResponse;
import chat.meme.inke.bean.response.SendRedEnvelope2Response;
import chat.meme.inke.event.RankListEvent;
import chat.meme.inke.event.RankOutDataEvent;
import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.utils.NetworkUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RedEnvelope2Manager {
    /**
     * Both ids are fixed for the instance and fill the path of every request.
     */
    private final long streamId;
    private final long performerId;
    private RedEventData redEventData;
    private OnRedEnvelope2StatusChangeListener statusListener;
    private GrabRedEnvelopeInfo grabResult = null;
    /**
     * Keyed by envelope id. It holds wins, losses and failures alike; once an outcome arrives,
     * later grabs of that id return it.
     */
    private HashMap<String, GrabRedEnvelopeInfo> grabResultCache = new HashMap<>();
    /**
     * Starts empty, so the first non-empty session passed to updateSession counts as a change.
     */
    private String lastSession = "";

    public RedEnvelope2Manager(OnRedEnvelope2StatusChangeListener listener, long streamId, long performerId) {
        statusListener = listener;
        this.streamId = streamId;
        this.performerId = performerId;
    }


    // 获取红包状态
    public void checkRedEnvelope() {
        timber.log.Timber.e("checkRedEnvelope");

        if (!NetworkUtils.ensureNetwork()) {
            return;
        }

        OldResponseSubscriber<CheckRedEnvelopeAvailableResponse> temp = new OldResponseSubscriber<CheckRedEnvelopeAvailableResponse>() {
            @Override
            public void onResponseSucceed(CheckRedEnvelopeAvailableResponse checkRedEnvelopeAvailableResponse) {
                super.onResponseSucceed(checkRedEnvelopeAvailableResponse);
                timber.log.Timber.e(checkRedEnvelopeAvailableResponse.toString());

                // Stores the data even when it is null, which clears earlier state, but only
                // non-null data reaches the listener.
                setRedEventData(checkRedEnvelopeAvailableResponse.getData());
                if (statusListener != null && checkRedEnvelopeAvailableResponse.getData() != null) {
                    statusListener.onRedEnvelope2Open(checkRedEnvelopeAvailableResponse.getData());
                }
            }
        };
        temp.setRumObject(MonitorHelper.startTrace("Java checkRedEnvelopeAvailable /rest/redbags2/p/{performerUid}/{streamId}", 8));
        ConfigClient
                .getInstance().checkRedEnvelopeAvailable(performerId, streamId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(temp);

    }

    /**
     * Returns true when session differs from the one recorded last, then records it. For example,
     * passing "a" twice returns true, then false.
     */
    public boolean updateSession(String session) {
        boolean result = !lastSession.equals(session);
        lastSession = session;
        return result;
    }

    public RedEventData getRedEventData() {
        return redEventData;
    }

    public GrabRedEnvelopeInfo getLastGrabResult() {
        return grabResult;
    }

    public GrabRedEnvelopeInfo getCachedGrabResult(String envelopeId) {
        return grabResultCache.get(envelopeId);
    }

    /**
     * Returns a cached outcome at once when there is one. Otherwise it starts the request and
     * returns null, and the outcome appears later through getLastGrabResult or
     * getCachedGrabResult.
     */
    public GrabRedEnvelopeInfo grabRedEnvelope2(final String envelopeId) {
        timber.log.Timber.d("grabRedEnvelope streamId=%d, performerId=%d, envelopeId=%s", streamId, performerId, envelopeId);

        if (!NetworkUtils.ensureNetwork()) {
            return null;
        }

        GrabRedEnvelopeInfo caches = grabResultCache.get(envelopeId);
        if (caches != null) {
            return caches;
        }

        // Cleared so that getLastGrabResult returns null until this request finishes.
        grabResult = null;
        OldResponseSubscriber<GrabRedEnvelopeResponse> temp = new OldResponseSubscriber<GrabRedEnvelopeResponse>() {
            @Override
            public void onResponseSucceed(GrabRedEnvelopeResponse grabRedEnvelopeResponse) {
                super.onResponseSucceed(grabRedEnvelopeResponse);


                timber.log.Timber.e(grabRedEnvelopeResponse.toString());

                GrabRedEnvelopeResponse.GrabRedEnvelopeData responseData = grabRedEnvelopeResponse.getData();
                // A win is recognised only by the status "win". Any other status that comes with
                // data gives a non-winning result carrying the server code and amount.
                if (grabRedEnvelopeResponse.isSuccess() && responseData != null) {
                    grabResult = new GrabRedEnvelopeInfo("win".equals(responseData.getStatus()),
                            GrabRedEnvelopeInfo.ResultCode.parse(responseData.getCode()),
                            responseData.getAmount(),
                            envelopeId);
                    grabResultCache.put(envelopeId, grabResult);
                } else {
                    // The no-arg result stands for an unsuccessful grab. It is cached too, so
                    // later grabs of this envelope return it.
                    grabResult = new GrabRedEnvelopeInfo();
                    grabResultCache.put(envelopeId, grabResult);
                }
            }

            @Override
            public void onResponseFailed(int errorCode, String customMsg) {
                super.onResponseFailed(errorCode, customMsg);
                grabResult = new GrabRedEnvelopeInfo();
                grabResultCache.put(envelopeId, grabResult);
            }
        };
        temp.setRumObject(MonitorHelper.startTrace("Java grabRedEnvelope2 /rest/redbags2/d/{performerUid}/{streamId}/{envelopeId}", 8));
        ConfigClient
                .getInstance().grabRedEnvelope(performerId, streamId, envelopeId)
                .timeout(3L, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(temp);
        // Always null when a request is sent; the outcome must be read later.
        return null;
    }

    /**
     * redEventData and lastSession survive the reset. The listener is only set in the constructor,
     * so this instance makes no further callbacks.
     */
    public void reset() {
        statusListener = null;
        grabResult = null;
        grabResultCache.clear();
    }

    // 发送红包
    public void sendRedEnvelope2() {
        if (!NetworkUtils.ensureNetwork()) {
            return;
        }

        timber.log.Timber.e("sendRedEnvelope");
        OldResponseSubscriber<SendRedEnvelope2Response> temp = new OldResponseSubscriber<SendRedEnvelope2Response>() {
            @Override
            public void onResponseSucceed(SendRedEnvelope2Response sendRedEnvelope2Response) {
                super.onResponseSucceed(sendRedEnvelope2Response);
                timber.log.Timber.e(sendRedEnvelope2Response.toString());
                // The send response carries updated event data, from which the listener gets the
                // remaining count through getRedbagsAvailable.
                setRedEventData(sendRedEnvelope2Response.getData());
                if (statusListener != null && redEventData != null) {
                    statusListener.onRedEnvelopeCountChange(redEventData.getRedbagsAvailable());
                }
            }
        };
        temp.setRumObject(MonitorHelper.startTrace("Java sendRedEnvelope /rest/redbags2/b/{performerUid}/{streamId}", 8));
        ConfigClient
                .getInstance().sendRedEnvelope(performerId, streamId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(temp);

    }

    public void setRedEventData(RedEventData data) {
        redEventData = data;
    }

    // 获取手气榜
    public void getRedEnvelopeList2(String envelopeId) {
        if (!NetworkUtils.ensureNetwork()) {
            return;
        }
        OldResponseSubscriber<GetRedEnvelope2Response> temp = new OldResponseSubscriber<GetRedEnvelope2Response>() {
            @Override
            public void onResponseSucceed(GetRedEnvelope2Response getRedEnvelope2Response) {
                super.onResponseSucceed(getRedEnvelope2Response);

                // The per-envelope list goes out as a RankListEvent on the default EventBus rather
                // than to the listener.
                EventBus.getDefault().post(new RankListEvent(getRedEnvelope2Response.getData().getList()));
            }
        };
        temp.setRumObject(MonitorHelper.startTrace("Java sendRedEnvelope /rest/redbags2/h/{performerUid}/{streamId}/{envelopeId}", 8));
        ConfigClient
                .getInstance().getRedEnvelopeList(performerId, streamId, envelopeId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(temp);
    }

    // 单场排行榜
    public void getRedEnvelopeRank2() {
        if (!NetworkUtils.ensureNetwork()) {
            return;
        }
        OldResponseSubscriber<GetRedEnvelope2Response> temp = new OldResponseSubscriber<GetRedEnvelope2Response>() {
            @Override
            public void onResponseSucceed(GetRedEnvelope2Response getRedEnvelope2Response) {
                super.onResponseSucceed(getRedEnvelope2Response);
                // Posts the whole data object as a RankOutDataEvent; only performerId goes into
                // this request.
                EventBus.getDefault().post(new RankOutDataEvent(getRedEnvelope2Response.getData()));
            }
        };
        temp.setRumObject(MonitorHelper.startTrace("Java sendRedEnvelope /rest/redbags2/b/{performerUid}/{streamId}", 8));
        ConfigClient
                .getInstance().getRedEnvelopeRank(performerId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(temp);

    }

    /**
     * Callbacks run from subscribers that observe on AndroidSchedulers.mainThread().
     */
    public interface OnRedEnvelope2StatusChangeListener {
        /**
         * Called after a successful availability check that returned non-null data.
         */
        public void onRedEnvelope2Open(RedEventData data);

        /**
         * Called after a successful send, with the available count from the new event data.
         */
        public void onRedEnvelopeCountChange(long count);
    }


}
