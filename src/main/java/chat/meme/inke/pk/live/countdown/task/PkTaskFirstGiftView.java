/*
 * Runs the first-gift task: a countdown, a click tip, and a win animation. The animation is
 * triggered by a group push that reports the first kill. Each instance registers a push listener
 * when it is built, and onStopCountDown unregisters it and clears the handler. When the
 * pkFirstKill push arrives, the main executor calls showFirstGiftAnimation. That method replaces
 * the container's content with the animation layout, plays a sound, and posts two delayed handler
 * messages. The first message shows the portrait and the second empties the container and notifies
 * the listener.
 */
package chat.meme.inke.pk.live.countdown.task;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.app_body_resource.BodyResourceManager;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.p2pchat.RawSoundPlayer;
import chat.meme.inke.pk.live.countdown.OnPkCountDownListener;
import chat.meme.inke.pk.live.countdown.bean.PlayerInfo;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.thrift.TException;
import com.obterex.NoOpPushHandler;

import com.fenvonor.meme.common.utils.AppUtils;

import ludoking.chat.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PkTaskFirstGiftView extends PKTaskBaseView {

    /**
     * This is set from the inflated layout by each showFirstGiftAnimation call. Message 2 does
     * nothing while it is still null.
     */
    MeMeDraweeView portraitView;

    /**
     * The handler is created without a Looper argument, so it runs on the looper of the thread
     * that constructs the view. Message 1 tears the animation down and message 2 shows the
     * portrait.
     */
    public Handler firstKillHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (container == null) return;
            if (msg.what == 1) { //还原
                // Any other queued restore is dropped as well, so one restore ends every animation
                // still waiting.
                firstKillHandler.removeMessages(1);
                container.removeAllViews();

                // The listener is told the sequence is finished only after the container has been
                // emptied.
                if (listener != null) listener.onFinish();
            }else if (msg.what == 2){//显示头像
                firstKillHandler.removeMessages(2);
                if (msg.obj == null) return;
                if (portraitView == null) return;
                PlayerInfo playerInfo = (PlayerInfo) msg.obj;
                // count carries the invisible flag and name carries the portrait URL. When
                // NobleUtils.isBaron accepts count, the fixed invisible avatar replaces the URL.
                // An empty URL falls back to the default cover.
                if (NobleUtils.isBaron(playerInfo.count)) {
                    ImageLoader.with(portraitView).loadResource(NobleUtils.getInvisibleAvatarRes());
                } else {
                    if (TextUtils.isEmpty(playerInfo.name))
                        ImageLoader.with(portraitView).loadResource(R.drawable.default_cover);
                    else {
                        ImageLoader loader = ImageLoader.with(portraitView);
                        loader.placeholder(R.drawable.default_cover);
                        loader.loadUrl(playerInfo.name);
                    }
                }
                // The portrait becomes visible here, 1200 ms after the animation starts.
                portraitView.setVisibility(VISIBLE);
            }
        }
    };

    public PkTaskFirstGiftView(Context context) {
        super(context);
        // Each instance adds its own push listener, and onStopCountDown is where that listener is
        // removed.
        RtmConnectionManager.getPushDispatcher().addListener(pushMsgListener);
    }

    @Override
    public void onTenTicks() {
        if (this.titleView == null) return;
        if (container == null) return;
        // The tip stays in place while there is no container or the view is not attached.
        if (!attached) return;
        container.removeView(titleView);
        titleView = null;
        ticks = 0;
        tickEnabled = false;
    }

    @Override
    public void onCountDownClick() {
        if (titleView != null) return;
        titleView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_pk_2_0_task_tip, null, false);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String tips1 = getContext().getResources().getString(R.string.pk_firstgift_tips1);
        String tips2 = getContext().getResources().getString(R.string.pk_firstgift_tips2);
        String tips3 = getContext().getResources().getString(R.string.pk_firstgift_tips3);
        builder.append(tips1 + tips2 + tips3);
        builder.setSpan(new ForegroundColorSpan(0xffffcc00),
                tips1.length(), tips1.length() + tips2.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        titleView.setText(builder);
        titleView.setBackground(AppUtils.createRoundRectDrawable(0x66000000, DisplayUtils.dpToPxDefault(19.0F)));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtils.dpToPxDefault(4.0F), 0, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(titleView, 1, params);

        ticks = 0;
        tickEnabled = true;
    }

    @Override
    public void onStopCountDown() {
        // Pending portrait and restore messages are cancelled. A stop during the animation
        // therefore leaves the animation views in place and skips onFinish.
        if (firstKillHandler != null) firstKillHandler.removeCallbacksAndMessages(null);
        RtmConnectionManager.getPushDispatcher().removeListener(pushMsgListener);
    }
    public void startFirstKillCountDown(OnPkCountDownListener listener, boolean onlyWeb){
        if (matchedModel == null) return;
        long now = System.currentTimeMillis();
        int wait = 0;
        // doubleKillBT and doubleKillET are seconds. For example, 300 - 240 gives a 60-second
        // window.
        int total = (int) (this.matchedModel.doubleKillET - this.matchedModel.doubleKillBT); //总时长,单位：秒
        if (now > RtmConnectionManager.toServerTime(matchedModel.doubleKillBT * 1000L)){ //已开始,只计剩余秒数
            // Same truncation as above: 45,900 ms left gives a wait of 45.
            wait = (int) ((RtmConnectionManager.toServerTime(matchedModel.doubleKillET * 1000L) - now) / 1000L);
        } else wait = total;

        showCountDown(wait, total, getContext().getResources().getString(R.string.pk_firstkill),
                R.drawable.pk_ic_firstkill_1,
                R.drawable.bg_pk_task_first_gift_progress, listener, onlyWeb);

        TextRTMManager.getInstance().enqueueMessage(new RTMMessage(100007, getResources().getString(R.string.pk_firstgift_chat)));
    }

    public void showFirstGiftAnimation(boolean mapUp, PlayerInfo appearedPlayerInfo){
        if (getContext() == null) return;
        if (container == null) return;
        if (!attached) return;
        // The running countdown is stopped and its icon reset before the container is cleared for
        // the animation layout.
        if (countDownView != null) countDownView.stopCountDown();
        resetCdIcon();
        container.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_pk_2_0_first_gift_webp, null, false);
        MeMeDraweeView appearView = (MeMeDraweeView) view.findViewById(R.id.pk_2_first_gift_webp_view);
        portraitView = (MeMeDraweeView) view.findViewById(R.id.pk_2_first_gift_portrait_view);
        TextView msgView = (TextView) view.findViewById(R.id.pk_2_first_gift_msg_view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, DisplayUtils.dpToPxDefault(12.0F), 0, 0);
        container.addView(view, params);

        // mapUp picks the blue animation and blue message background, otherwise the red ones are
        // used. A local webp file is used when it exists, or else the image URL from
        // getImageValue.
        if (BodyResourceManager.getInstance().isFileExists(BodyResourceManager.getInstance().getWebpPath(mapUp ? "pk_anmt_firstkill_blue" : "pk_anmt_firstkill_red"))) {
            ImageLoader.with(appearView).loadUrl(BodyResourceManager.getInstance().getWebpPath(mapUp ? "pk_anmt_firstkill_blue" : "pk_anmt_firstkill_red"));
        } else {
            String url = BodyResourceManager.getInstance().getImageValue(mapUp ? "pk_anmt_firstkill_blue" : "pk_anmt_firstkill_red");
            ImageLoader.with(appearView).loadUrl(url);
        }
        msgView.setBackground(AppUtils.createRoundRectDrawable(Color.parseColor(mapUp ? "#990075ff" : "#99ff1e76"), DisplayUtils.dpToPxDefault(11.0F)));

        // The sound controller is stored in sessionController.
        sessionController = RawSoundPlayer.playWithStream(getContext(), R.raw.pk_2_first_gift, false, AudioManager.STREAM_MUSIC);

        // Timeline: the portrait appears at 1200 ms, then at 6000 ms message 1 clears the
        // container and calls onFinish.
        Message message = firstKillHandler.obtainMessage(2, appearedPlayerInfo);
        firstKillHandler.sendMessageDelayed(message, 1200);
        firstKillHandler.sendEmptyMessageDelayed(1, 6000);
    }

    NoOpPushHandler pushMsgListener = new NoOpPushHandler() {
        @Override
        public void push_group_msg(long dataMessageId, long dataSeq, byte action, String payload, long timeline, int version) throws TException {
            super.push_group_msg(dataMessageId, dataSeq, action, payload, timeline, version);
            // Only group pushes with action 106 are examined, and only a JSON action of
            // pkFirstKill starts the animation. optString returns an empty string for a missing
            // key, so the equals call has a value to compare.
            if (action == 106) {

                try {
                    JSONObject json = new JSONObject(payload);
                    if (json.optString("action").equals("pkFirstKill")) {
                        // Parsing happens on the thread that delivers the push. The view work is
                        // handed to the main executor.
                        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                PlayerInfo info = new PlayerInfo();
                                info.name = json.optString("firstPortrait");
                                json.optLong("uid");
                                info.count = json.optInt("invisible");
                                int result = json.optInt("result");
                                // A result of 0 selects mapUp, which is the blue animation, and
                                // any other value selects red.
                                boolean isMapUp = result == 0 ? true : false;
                                showFirstGiftAnimation(isMapUp, info);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Malformed payloads are only logged, so no animation starts.
                    e.printStackTrace();
                }
            }

        }
    };
}
