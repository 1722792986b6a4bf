/*
 * Base for a full-screen, non-hideable bottom sheet that holds the shared countdown, broadcast
 * text and group-socket plumbing. startCountDown registers timerCallback with the global timer
 * under a fixed tag. Each tick posts the whole seconds left to timerHandler, which writes the
 * formatted clock into countDownView, and the finish event runs onCountDownFinished on the main
 * executor. Ticks are shown only while infoRsp is set and its status is not 1. connectNetty joins
 * the room's message group and keeps the request id, and onDestroyView stops the timer, leaves the
 * group and clears pending handler messages.
 */
package chat.meme.inke.operate_activity.fomo_3d;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.netty.NettyGroupManager;
import chat.meme.inke.netty.NettyMessageListener;
import chat.meme.inke.netty.msg.DownLinkDatagram;
import chat.meme.inke.operate_activity.fomo_3d.model.Fomo3DInfoRsp;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.timer.GlobalTimer;
import chat.meme.inke.utils.timer.GlobalTimerRegistry;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.ui.BaseBottomSheet;

import ludoking.chat.R;

public class Fomo3DBaseFragment extends BaseBottomSheet implements BaseContract.BaseLifecycleView<Fomo3DInfoRsp>, NettyMessageListener {

    @BindView(R.id.fomo_3d_top_left_view)
    TextView currentSetNumView;
    @BindView(R.id.fomo_3d_award_view)
    TextView currentAwardView;
    @BindView(R.id.fomo_3d_top_count_down_view)
    TextView countDownView;

    /**
     * Read on every tick; while it is null, ticks are ignored and the clock is not updated.
     */
    public Fomo3DInfoRsp infoRsp;
    /**
     * Set by connectNetty and passed to leaveGroup in onDestroyView; it stays null if connectNetty
     * returned before joining.
     */
    private String nettyRequestId;

    // 倒计时相关变量
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1212 carries a countdown, and its obj is the seconds left as a Long
            // posted by onTick; for example 125000 ms left arrives as 125.
            int what = msg.what;
            if (what != 1212) {
                return;
            }
            // A queued message can run after the fragment is detached or its views are unbound, so
            // those cases are skipped.
            if (Fomo3DBaseFragment.this.isDetached()) {
                return;
            }
            if (countDownView == null) {
                return;
            }
            if (msg.obj != null) {
                String text = DateUtils2.formatElapsed((Long) msg.obj, true);
                text = getContext().getResources().getString(R.string.fomo_clock) + text;
                countDownView.setText(text);
            }
        }
    };

    /**
     * Returns without joining when the system config, its netty port or the saved login is
     * missing, or when the uid is 0. Otherwise it registers this fragment for onReceiveMsg before
     * joining.
     */
    protected void connectNetty(Fomo3DInfoRsp infoRsp, long streamId) {
        SystemConfig systemConfig = SettingsHandler.getSystemConfig();
        LoginResponse loginResponse = SettingsHandler.loadLoginResponse();
        if (systemConfig == null || systemConfig.configData == null ||
                systemConfig.configData.nettyPort == null ||
                loginResponse == null || LoginSessionManager.getUid() == 0) {
            return;
        }
        NettyGroupManager.getInstance().addMessageListener(this);
        nettyRequestId = NettyGroupManager.getInstance().joinRoom(
                systemConfig.configData.nettyPort.host,
                systemConfig.configData.nettyPort.port,
                LoginSessionManager.getUid(),
                infoRsp.clientGroupId,
                streamId,
                7,
                loginResponse.getSessionToken());
    }

    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
        // Makes the sheet non-hideable; an exception from the behavior is printed and otherwise
        // ignored, so setup continues.
        super.onBehaviorReady(behavior);
        try {
            behavior.setHideable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetOpaque;
    }

    @Override
    protected boolean shouldRemoveImmediately() {
        return true;
    }

    /**
     * Builds up to three segments, each preceded by two spaces. The two winner segments appear
     * only when willWinName is non-empty, and the price segment always appears. A null response
     * gives an empty buffer. The first segment shows cow6SetNum minus one, so 5 shows 4.
     */
    public StringBuffer buildBroadcastText(Fomo3DInfoRsp rsp) {
        StringBuffer broadcastStr = new StringBuffer();
        if (rsp == null) {
            return broadcastStr;
        }

        if (!TextUtils.isEmpty(rsp.willWinName)) {
            broadcastStr.append("  ");
            String fomo_brocast_3 = getResources().getString(R.string.fomo_brocast_3,
                    rsp.willWinName, (rsp.cow6SetNum - 1));
            broadcastStr.append(fomo_brocast_3);
        }

        broadcastStr.append("  ");
        String fomo_brocast_4 = getResources().getString(R.string.fomo_brocast_4, CommonUtils.formatInt(rsp.setPrice), CommonUtils.formatInt(rsp.tenProfit));
        broadcastStr.append(fomo_brocast_4);

        if (!TextUtils.isEmpty(rsp.willWinName)) {
            broadcastStr.append("  ");
            String fomo_brocast_5 = getContext().getResources().getString(R.string.fomo_brocast_5, rsp.willWinName);
            broadcastStr.append(fomo_brocast_5);
        }
        return broadcastStr;
    }

    @Override
    public void onDestroyView() {
        // Stops the timer before leaving the group, then removes every queued handler message, so
        // pending ticks do not reach the torn-down view.
        super.onDestroyView();
        stopCountDown();
        NettyGroupManager.getInstance().removeMessageListener(this);
        NettyGroupManager.getInstance().leaveGroup(nettyRequestId, null);
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Takes seconds and runs the shared timer in milliseconds with one-second ticks, so 90 becomes
     * 90000 ms. The callback is added after restartTimer and before startTimer.
     */
    protected void startCountDown(long second) {
        GlobalTimerRegistry.getInstance().restartTimer(second * 1000, 1000, timerTag, true);
        // 注册倒计时
        GlobalTimerRegistry.getInstance().addCallback(timerTag, timerCallback);
        GlobalTimerRegistry.getInstance().startTimer(timerTag);
    }

    /**
     * Cancels the timers under the tag, which is the same fixed string for every instance of this
     * class.
     */
    protected void stopCountDown() {
        GlobalTimerRegistry.getInstance().cancelTimers(timerTag);
    }

    /**
     * Run through the main executor when the timer finishes; it does nothing here.
     */
    public void onCountDownFinished() {
    }

    /**
     * Called from onTick when sixty whole seconds remain; it does nothing here.
     */
    public void onCountDownAlmostOver() {

    }

    /**
     * Keys this fragment's timer and callback in GlobalTimerRegistry.
     */
    private String timerTag = "fomo3DCountDownTimer";
    // 倒计时回调
    public GlobalTimer.Callback timerCallback = new GlobalTimer.Callback() {
        @Override
        public void onTick(long millisWillFinish) {
            if (infoRsp == null) {
                return;
            }
            // While status is 1, ticks are ignored and the clock text keeps its last value.
            if (infoRsp.status != 1) {
                if (timerHandler != null) {
                    Message msg = timerHandler.obtainMessage(1212, millisWillFinish / 1000);
                    timerHandler.sendMessage(msg);
                }

                // Integer division means any time left from 60000 to 60999 ms fires this; for
                // example 60400 ms gives 60.
                if (millisWillFinish / 1000 == 60) {
                    onCountDownAlmostOver();
                }
            }
        }

        @Override
        public void onFinish() {
            // The hook goes through the main executor instead of running inline in the timer
            // callback.
            StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(() -> {
                onCountDownFinished();
            });
        }

        @Override
        public boolean ignore() {
            return false;
        }
    };

    @Override
    public void onReceiveMsg(DownLinkDatagram datagram) {

    }
}
