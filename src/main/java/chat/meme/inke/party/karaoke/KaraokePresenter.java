/*
 * Drives the karaoke screen. It fetches room song state and joins, pauses, resumes, stops and tops
 * songs through ConfigClient. It also downloads and parses lyric files and relays play progress
 * between clients. Network calls run on the io scheduler and report back on the main thread, and
 * each kept Subscription is cancelled before its call is repeated and again in onDestroy. Incoming
 * Netty messages for four ktv actions and, when Agora is enabled, Agora stream messages become
 * view callbacks on the main thread, each guarded by isDestroy so a destroyed view is not touched.
 * Lyric progress goes out through reportProgress and comes back in through those two channels.
 */
package chat.meme.inke.party.karaoke;

import android.util.Log;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.netty.NettyGroupManager;
import chat.meme.inke.netty.ReceiverRegistry;
import chat.meme.inke.netty.msg.NettyMsgBody;
import chat.meme.inke.netty.receiver.NettyReceiver;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.party.karaoke.db.KaraokeDbPresenter;
import chat.meme.inke.party.karaoke.db.LocalRecord;
import chat.meme.inke.party.karaoke.download.DownloadTask;
import chat.meme.inke.party.karaoke.lrc.LrcDocument;
import chat.meme.inke.party.karaoke.lrc.LrcLine;
import chat.meme.inke.party.karaoke.lrc.LrcParser;
import chat.meme.inke.party.karaoke.media.model.JoinReq;
import chat.meme.inke.party.karaoke.model.BizCode;
import chat.meme.inke.party.karaoke.model.KaraokeInfo;
import chat.meme.inke.party.karaoke.model.PlayPosition;
import chat.meme.inke.party.karaoke.model.PlayPositionFeedback;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CustomToast;
import chat.meme.videosdk.audio.AGEventHandler;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;

import com.google.gson.reflect.TypeToken;
import com.fenvonor.meme.common.download.DownloadManager2;
import com.fenvonor.meme.common.download.ForwardingCallback;
import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.HttpHandler;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import ludoking.chat.R;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KaraokePresenter extends BaseLifecyclePresenter
        implements KaraokeContract.IPresenter, NettyReceiver<Object> {

    private static final String TAG = "KaraokePresenter";

    /**
     * There is one subscription per request kind. Each is cancelled before its method starts a new
     * request, and all six are cancelled in onDestroy, so only the latest request of a kind can
     * reach the view.
     */
    private Subscription currentInfoSubscription;
    private Subscription joinSubscription;
    private Subscription stopSingSubscription;
    private Subscription topSongSubscription;
    private Subscription lrcSubscription;
    private final KaraokeContract.IView view;
    private Subscription pauseSubscription;
    private final KaraokeDbPresenter dbPresenter;
    /**
     * Set only when isAgoraEnabled() is true at construction, and removed from the voice engine in
     * onDestroy.
     */
    private AGEventHandler eventHandler;

    public KaraokePresenter(KaraokeContract.IView iView) {
        super(iView.getLifecycle());
        this.view = iView;
        dbPresenter = new KaraokeDbPresenter();
        // Registers for four ktv action names on group -1, the same group that joinSing checks and
        // reportProgress sends to. onReceiveNettyText switches on these names, and onDestroy
        // unregisters.
        ReceiverRegistry.getInstance().register(-1, "ktv_push_process", this);
        ReceiverRegistry.getInstance().register(-1, "ktv_start_sing", this);
        ReceiverRegistry.getInstance().register(-1, "ktv_pause_sing", this);
        ReceiverRegistry.getInstance().register(-1, "ktv_continue_sing", this);

        if (isAgoraEnabled()) {
            eventHandler = new AGEventHandler() {
                @Override
                public void onStreamMessage(int uid, int streamID, byte[] data) {
                    super.onStreamMessage(uid, streamID, data);
                    try {
                        // Stream payloads are the UTF-8 JSON that reportProgress sends through
                        // sendLrcPosition. A null parse result is ignored, and any exception is
                        // logged instead of propagating into the engine callback.
                        String json = new String(data, StandardCharsets.UTF_8);
                        PlayPositionFeedback positionFeedback = JsonUtils.fromJson(json, PlayPositionFeedback.class);
                        if (positionFeedback != null) {
                            // The view update is posted to the main executor and checks isDestroy
                            // again when it runs, because the presenter may be destroyed in
                            // between.
                            runOnMainThread(() -> {
                                if (!isDestroy()) {
                                    view.onLrcFeedback(positionFeedback.getLrcPlayPosition());
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onStreamMessage: ", e);
                    }
                }
            };

            AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).addEventHandler(eventHandler);

        }
    }

    /**
     * Null-safe cancel used before every reassignment and in onDestroy. On a subscription that has
     * already finished it does nothing.
     */
    private void unsubscribeIfActive(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void loadLrc(final String lrcLocalFilePath) {
        // Cancelling the previous parse means only the most recently requested file reaches
        // onLrcReady.
        unsubscribeIfActive(lrcSubscription);
        lrcSubscription = Observable.<ArrayList<LrcLine>>create(subscriber -> {
            LrcDocument lrcDocument = LrcParser.parseFile(lrcLocalFilePath);
            if (lrcDocument != null) {
                subscriber.onNext(lrcDocument.getLines());
            } else {
                // A file that parses to no document is passed on as a null list, so onLrcReady
                // must accept null.
                subscriber.onNext(null);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<LrcLine>>() {
            @Override
            public void onNext(ArrayList<LrcLine> lrcLines) {
                if(isDestroy()){
                    return;
                }
                view.onLrcReady(lrcLines);
            }

            @Override
            public void onCompleted() {

            }

            // An exception thrown while parsing ends here, and neither onLrcReady nor
            // onLrcLoadFailed is called.
            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * result.result is the file written to the .tmp path. Renaming it to the final path lets later
     * FileUtils.fileExists checks find it, so the next checkAndDownloadLrc loads it directly. If
     * the rename fails, nothing is loaded and the view is not notified.
     */
    private void moveDownloadedLrc(DownloadResult<File> result, final String targetPath) {
        File value = result.result;
        if (value != null) {
            boolean success = value.renameTo(new File(targetPath));
            if (success && !isDestroy()) {
                loadLrc(targetPath);
            }
        }
    }

    private void notifyLrcLoadFailed() {
        if (isDestroy()) {
            return;
        }
        view.onLrcLoadFailed();
    }


    /**
     * Returns the local lyric path only when the file is already on disk, after starting an async
     * parse of it. Otherwise it returns null and the result arrives later through onLrcReady or
     * onLrcLoadFailed. Example: if buildLocalPath gives P and P is missing, the download writes
     * P.tmp, and on success P.tmp is renamed to P and parsed.
     */
    @Override
    public String checkAndDownloadLrc(String musicName, String lrcUrl) {
        final String localPath = DownloadTask.buildLocalPath(musicName, lrcUrl);
        boolean isFileExist = FileUtils.fileExists(localPath);
        if (!isFileExist) {
            // Downloading to a .tmp sibling keeps a partly written file from passing the existence
            // check above.
            final String targetPath = localPath + ".tmp";
            FileDownloadCallback<File> callback = new FileDownloadCallback<File>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    notifyLrcLoadFailed();
                }

                @Override
                public void onSuccess(DownloadResult<File> result) {
                    moveDownloadedLrc(result, localPath);
                }
            };

            // A fresh task id is generated for each call, and a null handler sends control to the
            // branch below.
            HttpHandler<File> handler = DownloadManager2.getInstance().download(
                    DownloadManager2.getInstance().generateTaskId(),
                    lrcUrl,
                    targetPath,
                    callback);
            if (handler == null) {
                // The same URL is already downloading: hook into the running task instead.
                handler = DownloadManager2.getInstance().findHandlerByPath(targetPath);
                // No running task was found for that path, so nothing will report back for this
                // call.
                if (handler == null) {
                    return null;
                }

                FileDownloadCallback<File> wrapper = handler.getCallback();
                // The running task's callback is replaced by a ForwardingCallback built around it.
                // Its overrides route completion to this presenter's move-and-load path or its
                // failure path.
                handler.setCallback(
                        new ForwardingCallback<File>(wrapper) {
                            @Override
                            public void onFailure(HttpException error, String msg) {
                                notifyLrcLoadFailed();
                            }

                            @Override
                            public void onSuccess(DownloadResult<File> result) {
                                moveDownloadedLrc(result, localPath);
                            }
                        }
                );

            }
        } else {
            loadLrc(localPath);
        }
        // isFileExist was read before any download started, so a call that begins a download still
        // returns null.
        return isFileExist ? localPath : null;
    }

    @Override
    public void getCurrentInfo() {
        unsubscribeIfActive(currentInfoSubscription);
        // Queries the current song state for this room group and user. Success and failure both
        // arrive on the main thread and are dropped after destroy.
        currentInfoSubscription = ConfigClient.getInstance().getKaraokeCurrentInfo
                (RtmConnectionManager.getGroupId(), RtmConnectionManager.getCurrentUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<KaraokeInfo>("ktv/curInfo") {
                    @Override
                    public void onResponseSucceed(KaraokeInfo karaokeInfo) {
                        super.onResponseSucceed(karaokeInfo);
                        if (isDestroy()) {
                            return;
                        }
                        view.onBusinessSuccess(karaokeInfo);
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);
                        if (isDestroy()) {
                            return;
                        }
                        view.onBusinessFailed(msg);
                    }
                });
    }

    @Override
    public LocalRecord getLocalInfo(long songId) {
        // Synchronous lookup keyed by song id and the logged-in uid, so records are kept per user.
        return dbPresenter.findRecord(songId, LoginSessionManager.getUid());
    }

    @Override
    public void joinSing(long songId) {
        // Without membership in Netty group -1 the join is refused locally. A toast is shown and a
        // failed karaoke joinSing event is logged, and no request is sent.
        if (!NettyGroupManager.getInstance().isGroupJoined(-1)) {
            CustomToast.makeTextFromResource(StreamingApplication.getInstance(), R.string.ktv_library_join_failed).show();
            LogBuilder builder = LogBuilder.create("karaoke");
            builder.putDetail("sub-flow", "joinSing");
            builder.putDetail("flow-result", "failed");
            builder.send();
            return;
        }
        unsubscribeIfActive(joinSubscription);
        JoinReq joinReq = new JoinReq(RtmConnectionManager.getGroupId(), RtmConnectionManager.getCurrentUid(), songId);
        joinSubscription = ConfigClient.getInstance().joinKtv(joinReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BizCode>("ktv/join") {
                    @Override
                    public void onResponseSucceed(BizCode bizCode) {
                        super.onResponseSucceed(bizCode);
                        if (isDestroy()) {
                            return;
                        }
                        if (bizCode == null) {
                            return;
                        }
                        // Maps the server business code to a toast: 0 is joined, 3 is not
                        // available, and anything else is the generic failure. For example, code 5
                        // shows ktv_failed_join, and a null body shows no toast.
                        int code = bizCode.code;
                        int resId;
                        switch (code) {
                            case 0:
                                resId = R.string.ktv_library_join_success;
                                break;
                            case 3:
                                resId = R.string.ktv_library_notavailable;
                                break;
                            default:
                                resId = R.string.ktv_failed_join;
                                break;
                        }
                        CustomToast.makeTextFromResource(StreamingApplication.getInstance(), resId).show();
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);
                        if (isDestroy()) {
                            return;
                        }
                        CustomToast.makeTextFromResource(StreamingApplication.getInstance(), R.string.ktv_failed_join).show();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further Netty callbacks, and each in-flight request of the six
        // tracked kinds is then cancelled. resumeSing requests are not stored, so they are not
        // cancelled here.
        ReceiverRegistry.getInstance().unregister(this);
        unsubscribeIfActive(currentInfoSubscription);
        unsubscribeIfActive(joinSubscription);
        unsubscribeIfActive(stopSingSubscription);
        unsubscribeIfActive(topSongSubscription);
        unsubscribeIfActive(lrcSubscription);
        unsubscribeIfActive(pauseSubscription);
        AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).removeEventHandler(eventHandler);
    }

    @Override
    public void onReceiveNettyText(String content, String msgType, int groupType, long tagInstanceId) {
        // Each case hands its view call to the main executor and checks isDestroy again inside the
        // runnable, because destruction can happen before the runnable runs.
        if(msgType == null) {
            return;
        }
        switch (msgType) {
            case "ktv_start_sing":
                NettyMsgBody<KaraokeInfo> body = JsonUtils.fromJsonType(content,
                        new TypeToken<NettyMsgBody<KaraokeInfo>>() {
                        }.getType());
                // A message whose body or data does not parse is ignored.
                if (body == null || body.getData() == null) {
                    return;
                }
                if (isDestroy()) {
                    return;
                }
                runOnMainThread(() -> {
                    if (isDestroy()) {
                        return;
                    }
                    view.onKaraokeStateChanged(body.getData());
                });
                break;
            case "ktv_push_process":
                // isLrcFeedbackDisabled() returns false, so this case always returns here. Lyric
                // progress therefore reaches onLrcFeedback only through the Agora stream handler.
                if (!isLrcFeedbackDisabled()) {
                    return;
                }
                NettyMsgBody<PlayPositionFeedback> pushProcessBody = JsonUtils.fromJsonType(content,
                        new TypeToken<NettyMsgBody<PlayPositionFeedback>>() {
                        }.getType());
                if (pushProcessBody == null || pushProcessBody.getData() == null) {
                    return;
                }
                if (isDestroy()) {
                    return;
                }
                runOnMainThread(() -> {
                    if (isDestroy()) {
                        return;
                    }
                    view.onLrcFeedback(pushProcessBody.getData().getLrcPlayPosition());
                });
                break;
            // For continue and pause no payload is read; only the action name matters.
            case "ktv_continue_sing":
                runOnMainThread(() -> {
                    if (isDestroy()) {
                        return;
                    }
                    view.onKaraokeResume();
                });
                break;
            case "ktv_pause_sing":
                runOnMainThread(() -> {
                    if (isDestroy()) {
                        return;
                    }
                    view.onKaraokePause();
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void pauseSing(long uid) {
        unsubscribeIfActive(pauseSubscription);
        // The request carries the engine's mixing position read at call time, together with the
        // fixed value 2L.
        int position = AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).getCurrentMixingPosition();
        // The response is handled only by the base ResponseSubscriber, so no view or toast
        // feedback follows.
        pauseSubscription =
                ConfigClient.getInstance()
                        .pauseSing(RtmConnectionManager.getGroupId(), uid, position, 2L)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe((new ResponseSubscriber<>("ktv/pause")));
    }

    /**
     * Used by the Netty and Agora callbacks to move view calls onto the application's main
     * executor.
     */
    protected void runOnMainThread(Runnable runnable) {
        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(runnable);
    }

    @Override
    public void reportProgress(long duration, long total, boolean isMainScreen) {
        // Sends progress on up to two channels. Only the main-screen client broadcasts a
        // PlayPosition as a ktv_push_process action over Netty group -1. When Agora is enabled,
        // every caller also sends a PlayPositionFeedback stamped with System.currentTimeMillis
        // over the stream channel, which the constructor's handler decodes on the receiving side.
        // Both messages pair the passed duration with the engine's current mixing position.
        int position = AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).getCurrentMixingPosition();
        if (isMainScreen) {
            NettyMsgBody<PlayPosition> body = new NettyMsgBody<>();
            body.setData(new PlayPosition(duration, position));
            body.setAction("ktv_push_process");
            NettyGroupManager.getInstance().sendBizMessage(-1, JsonUtils.toJson(body));
        }
        if (isAgoraEnabled()) {
            PlayPositionFeedback positionFeedback = new PlayPositionFeedback(duration, position, System.currentTimeMillis());
            AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).sendLrcPosition(JsonUtils.toJson(positionFeedback));
        }

    }

    @Override
    public void resumeSing(long uid) {
        int position = AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).getCurrentMixingPosition();
        // Uses the same arguments as pauseSing, but the subscription is not stored. A repeated
        // call does not cancel an earlier one, and onDestroy cannot cancel it.
        ConfigClient.getInstance().resumeSing(RtmConnectionManager.getGroupId(), uid, position, 2L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((new ResponseSubscriber<>("ktv/play")));
    }

    @Override
    public void stopSing(int reason, long songId) {
        // The reason code is passed through unchanged, and the response is handled only by the
        // base subscriber.
        unsubscribeIfActive(stopSingSubscription);
        stopSingSubscription = ConfigClient.getInstance()
                .singOver(RtmConnectionManager.getGroupId(), songId, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<>("ktv/singOver"));
    }

    @Override
    public void topSong(long id) {
        unsubscribeIfActive(topSongSubscription);
        topSongSubscription = ConfigClient.getInstance().topSong(RtmConnectionManager.getGroupId(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BizCode>("ktv/topSong") {
                    @Override
                    public void onResponseSucceed(BizCode bizCode) {
                        super.onResponseSucceed(bizCode);
                        // A success with code 0 is silent. A non-zero code or a request failure
                        // shows the same ktv_failed_top toast, and a null body shows nothing.
                        if (bizCode != null) {
                            if (isDestroy()) {
                                return;
                            }
                            if (bizCode.code != 0) {
                                CustomToast.makeTextFromResource(StreamingApplication.getInstance(), R.string.ktv_failed_top).show();
                            }
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);
                        if (isDestroy()) {
                            return;
                        }
                        CustomToast.makeTextFromResource(StreamingApplication.getInstance(), R.string.ktv_failed_top).show();
                    }
                });
    }

    /**
     * Fixed switch; always off.
     */
    public static boolean isLegacyMode() {
        return false;
    }

    /**
     * Fixed switch; when on, lyric progress pushed over Netty is applied to the view.
     */
    public static boolean isLrcFeedbackDisabled() {
        return false;
    }

    /**
     * Fixed switch; when on, lyric progress is exchanged over the Agora stream channel.
     */
    public static boolean isAgoraEnabled() {
        return true;
    }
}
