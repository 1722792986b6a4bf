/*
 * Shows the floating window for a one-to-one call and counts its elapsed time on a background
 * timer. Every 50 ms the timer advances durationMs and posts a text update, and every 10 s of
 * counted time it sends a heartbeat for the stream. The constructor reads the starting time, the
 * caller flag and the hint text from the extension map and starts the timer at once, before any
 * view exists. getView later inflates the layout, tracks window attachment in shown, and registers
 * a call-quit push handler and an engine offline listener. destroyPanel leaves the stream and
 * shuts down the engine, while hidePanel only stops the timer, removes the window and drops the
 * push listener.
 */
package chat.meme.inke.pip;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.NetworkState;
import chat.meme.inke.bean.parameter.HeartBeatParams;
import chat.meme.inke.bean.parameter.WatchParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.PingInfo;
import chat.meme.inke.handler.LiveActionDispatcher;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.p2pchat.P2PChatPush;
import chat.meme.inke.p2pchat.presenter.P2PEngineProxy;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.schema.WatchStreamAction;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogUploader;

import com.quavatro.meelivevideo.p2pchat.engine.P2PEngine;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import ludoking.chat.R;

public class P2PPipPanel implements PipPanel, P2PEngine.OnUserOfflineListener {

    private final Context context;
    private final long streamId;
    private final HeartBeatParams heartBeatParams;
    /**
     * Elapsed call time in milliseconds, seeded from "time_cost". The timer thread advances it by
     * 50 per tick and the UI thread reads it for display.
     */
    private long durationMs;
    private Timer timer;
    private PipPanel.OnPipLifeCycleListener lifeCycleListener;
    private PipPanel.OnViewportListener viewportListener;
    private PipContainer container;
    /**
     * True only between window attach and detach or teardown. It gates ping reporting and makes
     * onInterceptDestroyEvent block closing.
     */
    private boolean shown;
    private TextView timeView;
    private P2PChatPush.CallQuitPushHandler callQuitHandler;
    /**
     * Posted to timeView so the TextView is only touched on the UI thread, never from the Timer
     * thread.
     */
    private Runnable timeUpdater = new Runnable() {
        private String formatTime(long duration) {
            // Example: 125 s gives 2 minutes and 5 seconds, so "02:05". Minutes are not wrapped
            // into hours, so 3725 s gives "62:05".
            long minutes = duration / 60;
            long seconds = duration % 60;
            String text = "";
            text += minutes < 10 ? ("0" + minutes) : minutes;
            text += ":";
            text += seconds < 10 ? ("0" + seconds) : seconds;
            return text;
        }

        @Override
        public void run() {
            if (timeView != null) {
                // Integer division drops the partial second, so 1999 ms shows as "00:01".
                timeView.setText(formatTime(durationMs / 1000));
            }
        }
    };
    private String enterHintText;
    private boolean isCaller;

    public P2PPipPanel(Context context, long streamId, HashMap<String, String> extension) {
        this.context = context;
        this.streamId = streamId;

        if (extension != null) {
            String timeCostText = extension.get("time_cost");
            // isDigitsOnly rejects signs and decimal points, so "-5" or "1.5" leaves durationMs at
            // 0. A digit string beyond the long range makes parseLong throw NumberFormatException
            // out of the constructor.
            if (!TextUtils.isEmpty(timeCostText) && TextUtils.isDigitsOnly(timeCostText)) {
                durationMs = Long.parseLong(timeCostText);
            }

            String callerText = extension.get("is_caller");
            if (!TextUtils.isEmpty(callerText)) {
                // Boolean.valueOf is true only for "true" in any letter case; any other text gives
                // false.
                isCaller = Boolean.valueOf(callerText);
            }

            enterHintText = extension.get("enter_hint_text");
        }

        // One params object is built here and reused for every heartbeat.
        heartBeatParams = new HeartBeatParams(this.streamId);

        //  启动本地计时器
        timer = new Timer();
        // Runs on the Timer's own thread, first tick immediately and then every 50 ms. timeView
        // stays null until getView, so early ticks only advance the count and may send heartbeats.
        timer.scheduleAtFixedRate(new TimerTask() {

            private long lastTime;

            @Override
            public void run() {
                // Elapsed time comes from counting ticks, not from reading the clock.
                durationMs += 50;

                //  通知主线程显示
                if (timeView != null) {
                    timeView.post(timeUpdater);
                }

                // lastTime starts at 0. From a zero start the first heartbeat goes out at 10000
                // ms. If time_cost was 25000, the first tick reaches 25050 and sends one at once,
                // and the next follows at 35050.
                if (durationMs - lastTime >= 10000) {
                    lastTime = durationMs;
                    sendHeartBeat(heartBeatParams);
                }
            }
        }, 0, 50);
    }

    /**
     * Cancelling stops future ticks, and nulling makes repeat calls no-ops. removeCallbacks drops
     * an update that was already posted but has not run. Only the constructor creates a timer, so
     * after this call the count stays frozen for the life of this object.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timeView != null) {
            timeView.removeCallbacks(timeUpdater);
        }
    }

    private void expand() {
        if (viewportListener != null) {
            viewportListener.onExpand();
        }
    }

    /**
     * Fire-and-forget leave request on the IO scheduler; the plain subscriber ignores the result.
     */
    private void leaveStream() {
        WatchParams body = new WatchParams();
        body.setAction(WatchStreamAction.ACTION_LEAVE);
        body.setStreamId(streamId);

        FpnnClient.watchStream(null, null, rx.schedulers.Schedulers.io(), null, body, new SimpleSubscriber<>(null));
    }

    private void unregisterPushListener() {
        if (callQuitHandler != null) {
            RtmConnectionManager.getPushDispatcher().removeListener(callQuitHandler);
        }
    }

    /**
     * container is nulled after removal so a second call skips the removal. removeView throws if
     * the view is not attached; that exception is caught and printed here.
     */
    private void removeWindow() {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null && container != null) {
                windowManager.removeView(container);
                container = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The subscriber times the request from onStart to its outcome. On a reply carrying a positive
     * server time, it updates the shared time offset before recording the result.
     */
    private void sendHeartBeat(final HeartBeatParams body) {
        FpnnClient.sendHeartBeat(null
                , BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), null, body, new SimpleSubscriber<ObjectReturn<PingInfo>>(null) {
                    long startTime = System.currentTimeMillis();
                    Map<String, String> stats = new HashMap<>();

                    void reportPing(boolean success, long pingTime) {
                        // Nothing is recorded once the window is hidden or destroyed, including
                        // responses that arrive after teardown.
                        if (!shown) {
                            return;
                        }

                        if (stats == null) {
                            stats = new HashMap<>();
                        }

                        long duration = System.currentTimeMillis() - startTime;
                        stats.put("duration", String.valueOf(duration));
                        stats.put("status", success ? "success" : "failure");
                        stats.put("stream-id", String.valueOf(streamId));

                        // Only failed pings on the caller side are uploaded. Successful pings and
                        // pings from the callee side only fill the local map.
                        if (isCaller && !success) {
                            LogUploader.getInstance().log("actor.biz.p", stats, null);
                        }
                    }

                    @Override
                    public void onNext(ObjectReturn<PingInfo> ret) {
                        super.onNext(ret);
                        if (ret == null) {
                            return;
                        }

                        PingInfo info = ret.getReturnObject(PingInfo.class);
                        if (info == null) {
                            return;
                        }

                        //  同步时间
                        if (info.time > 0) {
                            //  服务器时间, 用来修正移动设备
                            RtmConnectionManager.setTimeOffset(info.time - System.currentTimeMillis());
                        }

                        reportPing(true, info.time);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        reportPing(false, 0);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (stats == null) {
                            stats = new HashMap<>();
                        }
                        // Restarts the clock at subscription time, replacing the value taken when
                        // the subscriber was built.
                        startTime = System.currentTimeMillis();
                        stats.put("start-time", String.valueOf(startTime));
                        stats.put("start-time2", NetworkState.dateFormat.format(new Date(startTime)));
                    }
                });
    }

    /**
     * shown is cleared first, so heartbeat replies still in flight stop reporting. The timer and
     * push listener stop before the stream is left. The engine calls are wrapped so a failure
     * there is only printed and does not stop the remaining cleanup steps. This method does not
     * notify the lifecycle listener itself.
     */
    @Override
    public void destroyPanel() {
        shown = false;
        stopTimer();
        unregisterPushListener();

        leaveStream();
        removeWindow();

        try {
            RtmConnectionManager.updateRoomState(0, 0, false);
            LiveActionDispatcher.quit();
            TextRTMManager.getInstance().clearMessages();

            P2PEngineProxy.getInstance().leave();
            P2PEngineProxy.getInstance().destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getEnterHintText() {
        return enterHintText;
    }

    @Override
    public PipContainer getView(LayoutInflater inflater) {
        // Inflated without a parent because the view becomes a top-level window that PipManager
        // adds.
        container = (PipContainer) inflater.inflate(R.layout.pip_p2p_layout, null);

        container.setMovable(true);

        //  注册点击事件监听器
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expand();
            }
        });

        // shown follows real window attachment, not the time getView returns.
        container.getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
            @Override
            public void onWindowAttached() {
                shown = true;
            }

            @Override
            public void onWindowDetached() {
                shown = false;
            }
        });

        timeView = container.findViewById(R.id.pip_p2p_time);
        //  注册挂断消息通知
        callQuitHandler = new P2PChatPush.CallQuitPushHandler() {
            @Override
            public void onCallQuit(long sid) {
                //  关闭悬浮窗
                destroyPanel();

                if (lifeCycleListener != null) {
                    lifeCycleListener.onPipDestroy();
                }
            }
        };

        // Registered once per getView call and removed in hidePanel and destroyPanel.
        RtmConnectionManager.getPushDispatcher().addListener(callQuitHandler);

        //  注册用户离线监听器
        P2PEngineProxy.getInstance().setOnUserOfflineListener(this);

        return container;
    }

    /**
     * Unlike destroyPanel, this neither leaves the stream nor stops the engine. The timer still
     * stops, though, so the displayed time and heartbeats do not resume.
     */
    @Override
    public void hidePanel() {
        shown = false;
        stopTimer();
        removeWindow();
        unregisterPushListener();
    }

    @Override
    public boolean isMute() {
        return P2PEngineProxy.getInstance().isRemoteAudioMuted();
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    public void mute(boolean mute) {
        P2PEngineProxy.getInstance().muteRemoteAudio(mute);
    }

    public long getDurationMs() {
        return durationMs;
    }

    /**
     * 阻止销毁,弹出toast提示
     */
    @Override
    public boolean onInterceptDestroyEvent(Context context, PipPanel.OnDestroyInterceptCallback callback) {
        // While the window is shown, destroy is blocked with a toast and the callback is never
        // invoked. PipManager then skips closing.
        if (shown) {
            if (context != null) {
                try {
                    Toast.makeText(context, R.string.chat_prompt_callin, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // Offline events for the logged-in user's own uid are ignored.
        if (uid == LoginSessionManager.getUid()) {
            return;
        }

        // Only reasons 0 and 1 tear the panel down. The teardown is posted to the container so it
        // runs on the UI thread; if the container is already gone, nothing happens.
        if (reason == 0 || reason == 1) {
            if (container != null) {
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        destroyPanel();
                    }
                });
            }
        }
    }

    @Override
    public void setOnPipLifeCycleListener(PipPanel.OnPipLifeCycleListener listener) {
        lifeCycleListener = listener;
    }

    @Override
    public void setOnViewportListener(PipPanel.OnViewportListener listener) {
        viewportListener = listener;
    }
}
