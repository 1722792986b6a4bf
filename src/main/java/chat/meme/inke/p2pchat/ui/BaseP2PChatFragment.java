/*
 * Base fragment for a call in progress: setters fill in the call's data, and a Timer task ticking
 * every 500 ms counts call time and reports each new whole second to subclasses as "mm:ss" text
 * and as a second count. The order is setStartTime, createTimer, then startTimer; without
 * createTimer the task is built but never scheduled. It registers with EventBus in onCreate and
 * unregisters in onDestroyView. On destroy it cancels the timer, releases TextRTMManager unless
 * isUserEnterPipMode() says otherwise, and clears the APNG loader's memory cache. sendRtmMessage
 * serializes a message to JSON, flattens line breaks and sends it on the chat's id.
 */
package chat.meme.inke.p2pchat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.p2pchat.model.P2PUser;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.SendBroadcastGroupCallback;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.JsonUtils;

import com.obterex.RTMClient;
import com.quavatro.meelivevideo.p2pchat.engine.P2PEngine;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class BaseP2PChatFragment extends BaseP2PFragment implements P2PEngine.OnUserOfflineListener {
    protected boolean incoming;
    private long startTime;
    protected long chatId;
    protected String channelName;
    protected P2PUser peerUser;
    protected boolean pipMode;
    protected boolean callEnded;
    protected String peerId;
    protected String peerNick;

    protected int callPrice;

    /**
     * Runs on the Timer's own thread, so onDurationText and onElapsedSeconds are not called on the
     * main thread.
     */
    static class CallDurationTask extends TimerTask {
        private WeakReference<BaseP2PChatFragment> fragmentRef;
        /**
         * Starts at 0, so the 0th second is never reported.
         */
        private long lastSecond;

        /**
         * Begins at the start-time offset in milliseconds and grows by 500 per run.
         */
        private long elapsedMillis;

        CallDurationTask(BaseP2PChatFragment fragment, long startTime) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.elapsedMillis = startTime;
        }

        /**
         * Example: 65 gives "01:05"; there is no hour field, so 3725 gives "62:05".
         */
        private String formatPeriod(long timeSeconds) {
            String endStr;
            long mimute = timeSeconds / 60;
            long second = timeSeconds % 60;
            endStr = mimute < 10 ? "0" + mimute : mimute + "";
            endStr += ":";
            endStr += second < 10 ? "0" + second : second + "";
            return endStr;
        }

        long getElapsedMillis() {
            return elapsedMillis;
        }

        @Override
        public void run() {
            // Each run adds 500 ms, so a new second appears on about every other run. Example with
            // startTime 0: run one reaches 500 ms, second 0, equal to lastSecond, so nothing is
            // reported; run two reaches 1000 ms and reports "00:01". With startTime 1500 the first
            // run reaches 2000 ms and reports "00:02".
            elapsedMillis += 500L;
            long currentSecond = elapsedMillis / 1000L;
            if (currentSecond != lastSecond) {
                lastSecond = currentSecond;
            } else {
                return;
            }

            if (fragmentRef == null) {
                return;
            }

            if (fragmentRef.get() == null) {
                return;
            }

            // Only reached when the whole second has changed.
            fragmentRef.get().onDurationText(formatPeriod(lastSecond));
            fragmentRef.get().onElapsedSeconds(lastSecond);
        }
    }

    /**
     * Null until startTimer(), which is why getElapsedTime() can return 0.
     */
    private CallDurationTask timerTask;
    private Timer timer;

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCallPrice(int callPrice) {
        this.callPrice = callPrice;
    }

    public void setPipMode(boolean pipMode) {
        this.pipMode = pipMode;
    }

    public boolean isFromPipMode() {
        return pipMode;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    public void setPeerUser(P2PUser peerUser) {
        this.peerUser = peerUser;
    }

    public void setPeerNick(String peerNick) {
        this.peerNick = peerNick;
    }

    /**
     * get duration text from timer task
     */
    protected void onDurationText(String durationText) {

    }

    /**
     * get elapsed seconds from timer task
     */
    protected void onElapsedSeconds(long seconds) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    protected void openMainActivity() {
        Intent mainIntent = IntentUtil.createAccountIntent(getContext(), false, 0);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mainIntent);
    }

    /**
     * Subclasses override this; with the default false, onDestroy always releases TextRTMManager.
     */
    public boolean isUserEnterPipMode() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isUserEnterPipMode()) {
            TextRTMManager.getInstance().release();
        }
        
        // Cancelling the Timer also stops the duration task scheduled on it.
        if (timer != null) {
            timer.cancel();
        }

        com.github.sahasbhop.apngview.ApngImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUserOffline(int i, int i1) {

    }

    @Override
    public void onPause() {
        super.onPause();
        com.github.sahasbhop.apngview.ApngImageLoader.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.github.sahasbhop.apngview.ApngImageLoader.getInstance().resume();
    }

    protected void createTimer() {
        timer = new Timer();
    }

    /**
     * Returns milliseconds counted by the task, including the start offset, or 0 before
     * startTimer().
     */
    public long getElapsedTime() {
        if (timerTask != null) {
            return timerTask.getElapsedMillis();
        }
        return 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A new task starts again from startTime; it is scheduled only if createTimer() ran first,
     * with the first run at once and later runs every 500 ms.
     */
    protected void startTimer() {
        timerTask = new CallDurationTask(this, startTime);

        if (this.timer != null) {
            this.timer.scheduleAtFixedRate(timerTask, 0, 500L);
        }
    }

    /**
     * Turns each run of CR or LF characters into a single space; null gives an empty string.
     */
    private String stripNewlines(String source) {
        String returned = "";
        if (source != null) {
            returned = source.replaceAll("(\\r|\\n)+", " ");
        }

        return returned;
    }

    protected void sendRtmMessage(RTMMessage rtmMessage, byte messageType) {
        // Nothing is sent when serialization yields an empty string.
        String langJson = JsonUtils.toJson(rtmMessage);
        if (TextUtils.isEmpty(langJson)) {
            return;
        }

        // Line breaks are flattened in the JSON text, the payload that is actually sent.
        langJson = stripNewlines(langJson);
        rtmMessage.setChatContent(stripNewlines(rtmMessage.getChatContent()));

        // Each message gets the next request id from the client's generator and goes out on this
        // fragment's chatId.
        RtmConnectionManager.sendMessage(chatId, RTMClient.RequestIdGenerator.nextId(), messageType,
                langJson, new SendBroadcastGroupCallback());
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }
}
