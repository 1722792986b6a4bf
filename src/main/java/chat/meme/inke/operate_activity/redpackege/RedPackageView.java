/*
 * Shows an activity banner made of an icon, a one-time scrolling text and a countdown label built
 * by DateUtils2.formatMinutesSeconds. showRedPackage stores the activity and then does one of two
 * things: it starts the marquee, whose delayed handler message later hides the text and calls
 * scheduleCountdown, or it calls scheduleCountdown directly. scheduleCountdown posts
 * countdownTask, which reposts itself every second until the server-adjusted end time passes.
 * These paths share countdownState and needsFirstMarquee, and detaching from the window cancels
 * all pending handler work and re-arms the marquee.
 */
package chat.meme.inke.operate_activity.redpackege;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.operate_activity.redpackege.bean.RedPackageActivity;
import chat.meme.inke.utils.DateUtils2;

import ludoking.chat.R;

/**
 * 跑马灯横幅区域和倒计时
 */

public class RedPackageView extends RelativeLayout {
    /**
     * Delay before the handler message that ends the first marquee and switches to the countdown.
     */
    private static final long FIRST_DISPLAY_INTERVAL = 10 * 1000;
    /**
     * Delay handed to showTextWithDelay before the marquee text starts to scroll.
     */
    private static final long MST_INTERVAL = 5 * 1000;

    @BindView(R.id.view_icon_view)
    MeMeDraweeView iconView;
    @BindView(R.id.view_text_view)
    MarqueeTextView textView;
    @BindView(R.id.view_text_countdown_view)
    TextView textCountDownView;

    RedPackageActivity actInfo;
    Handler handler = newHandler();

    /**
     * Any message, whatever its what, clears and hides the marquee text and then hands over to
     * scheduleCountdown; the only sender is the first-marquee path in showRedPackage.
     */
    private Handler newHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (textView != null) {
                    textView.showText("");
                    textView.setVisibility(INVISIBLE);
                }
                scheduleCountdown();
            }
        };
    }
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Drops any queued copy of this task, so only one one-second tick chain runs even when
            // scheduleCountdown posts it again while it is already ticking.
            handler.removeCallbacks(countdownTask);
            if (actInfo == null) {
                return;
            }
            // The end time is in seconds. It is scaled to milliseconds for toServerTime and then
            // back to seconds so it can be compared with the local clock. Example: an end 90 s
            // after now gives delta 90, and the repost one second later gives delta 89.
            final long endTime = RtmConnectionManager.toServerTime(actInfo.getEndTime() * 1000) / 1000;
            final long curTime = System.currentTimeMillis() / 1000;
            final long delta = endTime - curTime;

            textView.setVisibility(GONE);
            // At or past the end the countdown stops: state becomes 3, both text views are hidden
            // and the task is not reposted.
            if (delta <= 0) {
                textCountDownView.setText("");
                countdownState = 3;
                textCountDownView.setVisibility(GONE);
                textView.setVisibility(GONE);
            } else {
                final String timeLabel = DateUtils2.formatMinutesSeconds(delta);

                // The marquee text layouts are cleared only when entering the countdown, not on
                // every tick.
                if (countdownState != 2) {
                    textView.clearLayouts();
                }

                textCountDownView.setText(timeLabel);
                handler.postDelayed(this, 1000);

                countdownState = 2;
                textCountDownView.setVisibility(VISIBLE);
                textView.setVisibility(GONE);
            }
        }
    };
    // 1: marquee shown, 2: counting down, 3: stopped
    int countdownState = 3;
    boolean needsFirstMarquee = true;

    public RedPackageView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_operational_redpackage, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Needs actInfo to be set, and both raw times must be positive. If begin is still ahead,
     * countdownTask is posted after the gap; for example, a begin 30 s away waits 30000 ms.
     * Otherwise the task is posted at once as long as the end has not passed.
     */
    private void scheduleCountdown() {
        final long curEndTime = RtmConnectionManager.toServerTime(actInfo.getEndTime() * 1000) / 1000;
        final long curBeginTime = RtmConnectionManager.toServerTime(actInfo.getBeginTime() * 1000) / 1000;
        final long curTime = System.currentTimeMillis() / 1000;
        if (actInfo.getBeginTime() > 0 && actInfo.getEndTime() > 0) {
            if (curBeginTime > curTime) {
                if (handler!=null){
                    handler.postDelayed(countdownTask, Math.abs(curBeginTime - curTime) * 1000);
                    return;
                }
            }
            if (curEndTime >= curTime) {
                if (handler != null) {
                    handler.post(countdownTask);
                }
            }
        }
    }

    public void showRedPackage(final RedPackageActivity info) {
        if (info == null) {
            return;
        }
        actInfo = info;

        // Missing begin or end times are filled from the countdown map. This changes the passed
        // object, which RedPackageManager hands to every registered view.
        if (info.getBeginTime() == 0) {
            info.setBeginTime(info.getCountdownBegin());
        }
        if (info.getEndTime() == 0) {
            info.setEndTime(info.getCountdownEnd());
        }

        if (!TextUtils.isEmpty(info.getImageUrl())) {
            ImageLoader.with(iconView).load(info.getImageUrl());
        }

        // The first call after attach needs non-empty content and no running countdown. The text
        // stays invisible until scrolling starts, and the countdown follows after
        // FIRST_DISPLAY_INTERVAL. Otherwise the flag stays set, and only a countdown that was
        // running (state 2) is scheduled again.
        if (needsFirstMarquee) {
            if (!TextUtils.isEmpty(info.getActivityContent()) && countdownState != 2) {
                countdownState = 1;
                textView.showTextWithDelay(info.getActivityContent(), MarqueeTextView.MarqueeAction.Always_Marquee, MST_INTERVAL);
                textView.setMarqueeListener(new MarqueeTextView.MarqueeListener() {
                    @Override
                    public void startMarqueeShow() {
                        textView.setVisibility(VISIBLE);
                    }

                    @Override
                    public void finish() {
                    }
                });
                textView.setVisibility(INVISIBLE);
                textCountDownView.setVisibility(GONE);
                // needsFirstMarquee is cleared only once the switch message is actually queued, so
                // a view without a handler tries the marquee again on its next call.
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1, FIRST_DISPLAY_INTERVAL);
                    needsFirstMarquee = false;
                }
            } else if (countdownState == 2) {
                scheduleCountdown();
            }
        } else {
            scheduleCountdown();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching sets the handler to null, so a reattached view needs a fresh one before
        // anything can be posted.
        if (handler == null) {
            handler = newHandler();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // A null token removes every pending message and runnable, which stops both the
            // marquee switch and the countdown ticks.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Re-arms the first-marquee path for the next showRedPackage after the view is attached
        // again.
        needsFirstMarquee = true;
    }
}
