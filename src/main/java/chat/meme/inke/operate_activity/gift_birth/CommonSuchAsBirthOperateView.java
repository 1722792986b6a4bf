/*
 * Shows a room activity entry with an icon, a background image, a status text loaded from the
 * server and, for gift-pack activities, a live countdown and an optional delayed auto-open.
 * bindActivity is the entry point: it stores the bean, loads the images, fetches the status
 * through loadStatus, parses the JSON extension into ExtentionsBean and, for GIFTPACK, schedules
 * message 112 and a CountdownRunnable on one shared Handler. Both the delayed message and a tap
 * end in clickListener.onItemClick with GIFTPACK, and a tap cancels the message if it is still
 * pending. The view registers with the default EventBus when it is built and when it is attached,
 * and detaching calls reset, which drops the bean, clears every pending handler item and
 * unregisters.
 */
package chat.meme.inke.operate_activity.gift_birth;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.event.TotalCountEvent;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.room_view.bottom.OnBottomOperateClickListener;
import chat.meme.inke.operate_activity.room_view.normal.RoomNormalOperateView;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class CommonSuchAsBirthOperateView extends RoomNormalOperateView {

    /**
     * Set by bindActivity; it gates the toast a tap shows when the extension says the anchor
     * cannot buy.
     */
    private boolean showTipEnabled;
    /**
     * Parsed from bean.extension in bindActivity; it keeps the value from an earlier bind when the
     * new bean has an empty extension.
     */
    private ExtentionsBean       extension;

    /**
     * Shared by the auto-open message (what 112) and the countdown runnable, so reset can cancel
     * both with one removeCallbacksAndMessages(null).
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 112 is acted on; it is the delayed auto-open scheduled in bindActivity.
            if (msg.what == 112) {
                OnBottomOperateClickListener listener = CommonSuchAsBirthOperateView.this.clickListener;
                if (listener != null) {
                    listener.onItemClick(RoomOperateCode.GIFTPACK, CommonSuchAsBirthOperateView.this.roomActBean);
                }
            }
        }
    };

    public CommonSuchAsBirthOperateView(Context context) {
        super(context);
        // The check avoids registering twice, since onAttachedToWindow also registers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void showStatusText(ActivityContent activityContent) {
        String content = activityContent.activityContent;
        if (TextUtils.isEmpty(content)) {
            this.textBgView.setVisibility(View.GONE);
            this.textView.setVisibility(View.GONE);
        } else {
            // The content is measured against 7dp and 30dp, converted to pixels, to decide whether
            // it would be cut off.
            boolean isContentTooLong = CommonUtils.isTextTruncated(content,
                        DisplayUtils.dpToPxDefault(7.0F),
                        DisplayUtils.dpToPxDefault(30.0F));
            // Text that would not fit scrolls as a marquee (showText) instead of plain setText.
            if (isContentTooLong) {
                this.textView.showText(content);
            } else {
                this.textView.setText(content);
            }
            this.textView.setVisibility(View.VISIBLE);
            this.textBgView.setVisibility(View.VISIBLE);
            // A color is applied only when one is given; otherwise the current text color stays.
            if (!TextUtils.isEmpty(activityContent.contentColor)) {
                this.textView.setTextColor(Color.parseColor(activityContent.contentColor));
            }
        }
    }

    @Override
    public void reset() {
        // Clears the bean so a later bind starts fresh; removing with a null token cancels every
        // pending item on this handler, both the auto-open and the countdown ticks.
        this.roomActBean = null;
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        // After this a detached view no longer receives TotalCountEvent; onAttachedToWindow
        // registers it again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void loadStatus(String statusUrl) {
        // The request runs on the io scheduler and the result arrives on the main thread, because
        // showStatusText changes views; a null body leaves the text as it was.
        ConfigClient.getInstance().commonSuchAsBirthStatus(NetworkUtils.buildUrl(statusUrl))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<ActivityContent>() {
                        @Override
                        public void onResponseSucceed(ActivityContent data) {
                            if (data == null) {
                                return;
                            }

                            showStatusText(data);
                        }
                    });
    }

    @Override
    public void bindActivity(LiveRoomActBean bean, boolean showTipEnabled) {
        // A null bean is ignored and leaves the previous binding in place.
        if (bean == null) {
            return;
        }
        this.showTipEnabled = showTipEnabled;
        this.roomActBean = bean;
        this.targetUrl = bean.targetUrl;
        if (!TextUtils.isEmpty(bean.url)) {
            ImageLoader.with(this.iconView).load(bean.url);
        }
        // The background is shown as soon as its image is set, even before any status text
        // arrives.
        if (!TextUtils.isEmpty(bean.smallUrl)) {
            ImageLoader.with(this.textBgView).load(bean.smallUrl);
            this.textBgView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(bean.statusUrl)) {
            loadStatus(bean.statusUrl);
        }

        if (!TextUtils.isEmpty(bean.extension)) {
            this.extension = JsonUtils.fromJson(bean.extension, ExtentionsBean.class);
            RoomOperateCode code = bean.activityCode();
            // Only gift-pack activities get the auto-open and the countdown; for other codes the
            // parsed extension is just kept.
            if (code == RoomOperateCode.GIFTPACK) {
                try {
                    if (this.extension == null) {
                        return;
                    }

                    if (this.extension.popup) {
                        // delayPopTime is in seconds; for example 5 becomes a 5000 ms delay before
                        // message 112 fires.
                        int delay = this.extension.delayPopTime * 1000;
                        countdownHandler.sendEmptyMessageDelayed(112, delay);
                    }

                    // end and the current time are both compared in seconds; while the end has not
                    // passed, the countdown starts at once, otherwise the text is fixed at zero.
                    long end = this.extension.endTime;
                    long currentTime = RtmConnectionManager.toServerTime(System.currentTimeMillis()) / 1000;
                    if (currentTime <= end) {
                        countdownHandler.post(new CountdownRunnable(end));
                    } else {
                        this.textView.setText("00:00:00");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick
    @Override
    public void onClickView(View view) {
        // Cancels a pending auto-open so that a manual tap is not followed by a second onItemClick
        // later.
        countdownHandler.removeMessages(112);

        // The toast only adds a notice; the click is still forwarded below whether or not it
        // shows.
        if (this.roomActBean.activityCode() == RoomOperateCode.GIFTPACK) {
            if (this.showTipEnabled && this.extension != null
                        && !this.extension.anchorCanBuy) {
                CustomToast.makeText(getContext(),
                            getContext().getResources().getString(R.string.birthday_giftpackage8),
                            Toast.LENGTH_SHORT).show();
            }
        }
        if (this.clickListener != null) {
            this.clickListener.onItemClick(RoomOperateCode.GIFTPACK, this.roomActBean);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TotalCountEvent event) {
        // A count of -1 is the only value that triggers a reload of the operate entries.
        if (event.count == -1) {
            if (this.clickListener != null) {
                this.clickListener.reloadOperate();
            }
        }
    }


    /**
     * Ticks once a second on countdownHandler and rewrites textView with the remaining time until
     * the end passes.
     */
    private class CountdownRunnable implements Runnable {

        public long endTime;

        public CountdownRunnable(long endTime) {
            this.endTime = endTime;
        }

        @Override
        public void run() {
            try {
                // Removing any queued copies of itself first keeps at most one pending tick per
                // runnable, even if run is called again before the next post fires.
                countdownHandler.removeCallbacks(this);
                // endTime is in seconds, so it is scaled to milliseconds before the difference is
                // taken; for example 3725500 ms left becomes 3725 seconds after the division.
                long countDown = RtmConnectionManager.toServerTime(endTime * 1000) - System.currentTimeMillis();
                countDown = countDown / 1000;
                // Once the end has passed, the chain stops without reposting and the listener
                // reloads, so no negative time is shown.
                if (countDown < 0) {
                    if ((CommonSuchAsBirthOperateView.this.clickListener) != null) {
                        CommonSuchAsBirthOperateView.this.clickListener.reloadOperate();
                    }
                    return;
                }

                String value = DateUtils2.formatElapsed(countDown, true);
                CommonSuchAsBirthOperateView.this.textView.setText(value);

                // The reschedule is the last step, so an exception above it ends the countdown.
                countdownHandler.postDelayed(this, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
