/*
 * Drives an achievement entry in a live room: an icon, an optional small background, a scrolling
 * text line and a countdown. bindData stores the bean, takes resource data from
 * OperateResourceManager or requests it, and asks the presenter for the activity status.
 * onLoadComplete later re-reads the resources and rebuilds the time keys. doCallbackStatus either
 * shows the activity text or, when completeGifts is non-empty, starts a countdown. A single
 * Handler carries the once-per-second countdown task and two message codes, and RTM messages for
 * the same activity restart the countdown, show the completion text for 15 seconds, or re-check
 * the status.
 */
package chat.meme.inke.operate_activity.room_view.achievement;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.event.KeyValueEvent;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.manager.OperateResourceManager;
import chat.meme.inke.operate_activity.OnOperateResourceListener;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView;
import chat.meme.inke.operate_activity.room_view.achievement.presenter.AchievementPresenter;
import chat.meme.inke.operate_activity.room_view.achievement.presenter.IAchievementService;
import chat.meme.inke.operate_activity.room_view.achievement.resource.AchievementResourceModel;
import chat.meme.inke.operate_activity.room_view.achievement.resource.AchievementRtm;
import chat.meme.inke.operate_activity.room_view.bottom.OnBottomOperateClickListener;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RoomAchievementOperateView extends BaseRoomOperateView implements
        IAchievementService.IViewCallBackService, OnOperateResourceListener {

    @BindView(R.id.view_icon_view)
    MeMeDraweeView iconView;
    @BindView(R.id.view_text_background)
    MeMeDraweeView smallBgView;
    @BindView(R.id.view_text_view)
    MarqueeTextView textView;
    @BindView(R.id.item_operate_fun_point)
    ImageView pointView;
    @BindView(R.id.view_text_countdown_view)
    TextView textCountDownView;

    private AchievementPresenter presenter;

    private AchievementData callbackStatus;

    private AchievementResourceModel.AchievementResourceData resourceData;

    /**
     * Message codes on the shared handler: countDownMsg hides the marquee and shows the countdown
     * again, and hideMsg restores the activity text.
     */
    private int countDownMsg = 1;
    private int hideMsg = 2;

    /**
     * Maps seconds-remaining values, parsed from timeContent keys, to their original string key.
     * It is cleared on every parse, so only the current resource data's keys remain.
     */
    private Map<Long, String> timeKeyMap = new HashMap<>();

    /**
     * Keys must be whole numbers, e.g. {"60":..,"10":..} gives {60→"60", 10→"10"}. A non-numeric
     * key throws and is caught, keeping only the keys parsed before it. Null resource data or an
     * empty timeContent leaves the map empty.
     */
    private void parseTimeKeys() {
        timeKeyMap.clear();
        if (resourceData != null && resourceData.timeContent != null) {
            try {
                if (TextUtils.isEmpty(resourceData.timeContent)) {
                    return;
                }
                JSONObject json = new JSONObject(resourceData.timeContent);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    timeKeyMap.put(Long.valueOf(key), key);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public RoomAchievementOperateView(Context context) {
        super(context);
        initView();
    }

    public RoomAchievementOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_operational_achievement, this, true);
        ButterKnife.bind(this);

        presenter = new AchievementPresenter();
        presenter.setCallback(this);

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (countDownMsg == msg.what) {
                // removeMessages only drops messages with the given code, so the posted countdown
                // task keeps ticking. Clearing marqTimeKey stops the task from replaying that
                // key's text.
                handler.removeMessages(hideMsg);
                handler.removeMessages(countDownMsg);
                if (roomActBean != null) {
                    roomActBean.marqTimeKey = "";
                }
                textView.setVisibility(GONE);
                textCountDownView.setVisibility(VISIBLE);
            } else if (hideMsg == msg.what) {
                handler.removeMessages(hideMsg);
                // Needs a status from the presenter; if none has arrived yet, the message changes
                // nothing.
                if (callbackStatus != null) {
                    showText(callbackStatus.activityContent);
                }
            }
        }
    };


    private void startCountDown(long end) {
        // Clearing all pending work first keeps a single countdown task running and drops any
        // queued text switches.
        handler.removeCallbacksAndMessages(null);
        // end is in seconds, and both sides are compared in whole seconds. An end that is not in
        // the future leaves the views as they are.
        long serverEndTime = RtmConnectionManager.toServerTime(end * 1000) / 1000;
        long serverTime = System.currentTimeMillis() / 1000;
        if (serverTime < serverEndTime) {
            textView.setVisibility(GONE);
            textCountDownView.setVisibility(VISIBLE);
            handler.post(new AchievementCountDownTask(end));
        }
    }

    private void showText(String value) {
        // The text and the countdown never show together: the countdown view is hidden on every
        // call, and an empty value hides both.
        textCountDownView.setVisibility(GONE);
        if (TextUtils.isEmpty(value)) {
            textView.setVisibility(GONE);
        } else {
            // Text that would be truncated is handed to the marquee to scroll; otherwise old
            // marquee layouts are cleared and the text is shown plainly.
            boolean result
                    = CommonUtils.isTextTruncated(value, DisplayUtils.dpToPxDefault(7.0F), DisplayUtils.dpToPxDefault(30.0F));
            if (result) {
                textView.showText(value);
            } else {
                textView.clearLayouts();
                textView.setText(value);
            }
            textView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void reset() {
        // Removes the countdown task and both message codes.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void doCallbackStatus(AchievementData status) {
        if (status == null) {
            return;
        }
        // Kept so that later text restores (hideMsg and the countdown end) and the RTM activity-id
        // check can use it.
        callbackStatus = status;

        // A null or empty completeGifts shows the activity text. Otherwise status.countDown, an
        // end time in seconds, starts the countdown.
        if (callbackStatus.completeGifts == null || callbackStatus.completeGifts.isEmpty()) {
            showText(callbackStatus.activityContent);
        } else {
            //countdown
            startCountDown(callbackStatus.countDown);
        }
    }

    public void bindData(LiveRoomActBean actBean) {
        this.roomActBean = actBean;

        // Read before the null check, so a null bean still refreshes resourceData.
        resourceData = OperateResourceManager.getInstance().getAchievementData();

        if (actBean == null) {
            return;
        }
        // When resources are missing, this view becomes the manager's listener and a fetch starts;
        // onLoadComplete then supplies the data.
        if (resourceData == null) {
            OperateResourceManager.getInstance().setResourceListener(this);
            OperateResourceManager.getInstance().fetchResourceFrom(actBean.seqId,
                    "ACHIEVEMENT", actBean.statusUrl);
        }

        ImageLoader.with(iconView).load(actBean.url);
        // The small background is only ever made visible here, never hidden.
        if (!TextUtils.isEmpty(actBean.smallUrl)) {
            ImageLoader.with(smallBgView).load(actBean.smallUrl);
            smallBgView.setVisibility(VISIBLE);
        }

        // If resources are still missing, the time-key map stays empty until onLoadComplete parses
        // it again.
        parseTimeKeys();

        //请求callback status
        if (!TextUtils.isEmpty(actBean.statusUrl) && presenter != null) {
            presenter.doCheckStatus(actBean.statusUrl);
        }
        textView.setAutoSpeed(true);

        setVisibility(VISIBLE);
    }

    public void onRtmMessage(String actionType, String data) {
        // Messages are ignored unless this view is visible.
        if (getVisibility() != VISIBLE) {
            return;
        }

        try {
            AchievementRtm rtm = JsonUtils.fromJson(data, AchievementRtm.class);
            // A message is handled only if its action equals actionType, it carries actData, and
            // it matches the current status's activity id. Before the first status arrives, every
            // message is dropped; a parse failure is caught below.
            if (TextUtils.equals(rtm.action, actionType)) {
                if (rtm.actData == null || callbackStatus == null) {
                    return;
                }
                if (callbackStatus.actId != rtm.activityId) {
                    return;
                }
                if (rtm.actData.isTypeOne()) {
                    handler.removeMessages(hideMsg);
                    // startCountDown clears the handler anyway. An end time that has already
                    // passed leaves the current text showing.
                    startCountDown(rtm.actData.countDown);
                } else if (rtm.actData.isTypeTwo()) {
                    // show the completion text, then the activity text again after 15 seconds
                    handler.removeCallbacksAndMessages(null);
                    showText(resourceData != null ? resourceData.collectComplete : null);
                    handler.sendEmptyMessageDelayed(hideMsg, 15 * 1000);
                } else if (rtm.actData.isTypeThree()) {
                    // Drops all pending work and requests the status again, so the next status
                    // result picks text or countdown afresh.
                    handler.removeCallbacksAndMessages(null);
                    if (presenter != null && roomActBean != null) {
                        presenter.doCheckStatus(roomActBean.statusUrl);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler == null) {
            handler = new Handler();
        }
    }

    @OnClick({R.id.root_achievement_view})
    public void onClickRootView() {
        if (roomActBean == null) {
            return;
        }
        // A target URL takes precedence; only without one is the click passed to the listener with
        // the bean's activity code.
        if (!TextUtils.isEmpty(roomActBean.targetUrl)) {
            SchemaRouter.handleSchema(getContext(), roomActBean.targetUrl);
        } else {
            if (clickListener != null) {
                clickListener.onItemClick(roomActBean.activityCode(), roomActBean);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    @Override
    public void onLoadComplete() {
        // A running countdown is not restarted. The task reads resourceData and the map on each
        // tick, so it picks up the new data within a second.
        resourceData = OperateResourceManager.getInstance().getAchievementData();
        // Replaces the existing time keys with those of the loaded data.
        parseTimeKeys();
    }

    private class AchievementCountDownTask implements Runnable {
        public long endTime;

        public AchievementCountDownTask(long endTime) {
            this.endTime = endTime;
        }

        @Override
        public void run() {
            try {
                // Removing itself first avoids doubled ticks if the task was posted more than
                // once.
                handler.removeCallbacks(this);
                // Requests resources again on every tick while they are missing; roomActBean must
                // be non-null here.
                if (resourceData == null) {
                    OperateResourceManager.getInstance().fetchResourceFrom(roomActBean.seqId,
                            "ACHIEVEMENT", roomActBean.statusUrl);
                }

                long serverTime = RtmConnectionManager.toServerTime(endTime * 1000);
                long systemTime = System.currentTimeMillis();
                // The remainder is truncated to whole seconds; e.g. 60,700 ms left gives 60.
                long later = (serverTime - systemTime) / 1000;
                // Past the end, all pending work is dropped, the stored key is cleared, and the
                // countdown is emptied and hidden. The activity text shows again if a status
                // exists, and the task is not reposted, so it stops.
                if (later < 0) {
                    handler.removeCallbacksAndMessages(null);
                    roomActBean.marqTimeKey = "";
                    textCountDownView.setText("");
                    textCountDownView.setVisibility(GONE);
                    if (callbackStatus != null) {
                        showText(callbackStatus.activityContent);
                    }
                } else {
                    if (resourceData == null) {
                        // Without resource data, only the countdown text updates until it loads.
                        textCountDownView.setText(DateUtils2.formatMinutesSeconds(later));
                        handler.postDelayed(this, 1000L);
                        return;
                    }
                    // A key fires only on the tick whose whole-second remainder equals it. For key
                    // "60", the tick with 60 s left shows that key's text, posts a KeyValueEvent,
                    // schedules the switch back to the countdown after 15 s, and stores the key in
                    // marqTimeKey.
                    if (timeKeyMap != null && !timeKeyMap.isEmpty()) {
                        if (timeKeyMap.containsKey(later)
                                && !TextUtils.isEmpty(timeKeyMap.get(later))) {
                            //根据时间定时播放文本
                            showText(resourceData.getContentByKey(timeKeyMap.get(later), true));
                            EventBus.getDefault().post(new KeyValueEvent(timeKeyMap.get(later),
                                    roomActBean.targetUrl));
                            handler.sendEmptyMessageDelayed(countDownMsg, 15 * 1000);
                            roomActBean.marqTimeKey = timeKeyMap.get(later);
                        } else if (!TextUtils.isEmpty(roomActBean.marqTimeKey) && textView.getVisibility() != VISIBLE) {
                            showText(resourceData.getContentByKey(roomActBean.marqTimeKey, true));
                            handler.sendEmptyMessageDelayed(countDownMsg, 5 * 1000);
                            roomActBean.marqTimeKey = "";
                        }
                    }
                    // The countdown text updates on every tick, even while the marquee text is
                    // covering it.
                    String countDown = DateUtils2.formatMinutesSeconds(later);
                    textCountDownView.setText(countDown);
                    handler.postDelayed(this, 1000L);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
