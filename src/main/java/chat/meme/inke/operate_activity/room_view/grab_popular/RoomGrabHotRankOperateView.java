/*
 * Room widget for the grab-hot-rank activity that shows a count beside a countdown. loadStatus
 * fetches status off the main thread and stores it. It then either reports the activity inactive
 * and asks the bottom-operate listener to reload, or starts the countdown. Live RTM messages for
 * the same activity id restart the countdown in place. Each finished countdown triggers a fresh
 * loadStatus, so the view keeps polling while an activity is bound.
 */
package chat.meme.inke.operate_activity.room_view.grab_popular;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.room_view.BaseCountDownOperateView;
import chat.meme.inke.operate_activity.room_view.bottom.OnBottomOperateClickListener;
import chat.meme.inke.operate_activity.room_view.grab_popular.bean.GrabHotRankMessage;
import chat.meme.inke.operate_activity.room_view.grab_popular.bean.GrabHotRankStatusResponse;
import chat.meme.inke.operate_activity.room_view.right.OnOperateStateChangeListener;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.NetworkUtils;

import ludoking.chat.R;

public class RoomGrabHotRankOperateView extends BaseCountDownOperateView {

    @BindView(R.id.view_text_count_view) TextView countView;

    /**
     * Last status from loadStatus; onRtmMessage compares its activity id against incoming messages
     * and ignores every message until this is set.
     */
    private GrabHotRankStatusResponse hotRankStatus;

    private OnOperateStateChangeListener stateListener;

    public RoomGrabHotRankOperateView(Context context) {
        super(context);
    }

    /**
     * Starts the inherited countdown over the begin..end range and reveals the count label;
     * loadStatus passes 0,0 when the server sends an empty countdown map.
     */
    private void showCountdown(long begin, long end, int count) {
        startCountDown(begin, end);
        countView.setText(String.valueOf(count));
        countView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the state listener after the base reset, so later status or message callbacks report
     * to no one until a new listener is set.
     */
    @Override public void reset() {
        super.reset();
        stateListener = null;
    }

    @Override public View getLayoutView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_operate_grab_hot_rank, this, true);
    }

    @Override public void loadStatus(String statusUrl) {

        ConfigClient.getInstance().grabHotRankStatus(NetworkUtils.buildUrl(statusUrl))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<GrabHotRankStatusResponse>() {
            @Override public void onResponseSucceed(GrabHotRankStatusResponse response) {
                if (response == null) {
                    return;
                }
                // Stored before branching, so RTM messages can still be matched when this response
                // reports the activity inactive.
                hotRankStatus = response;
                // A count of 0 or no countdown map ends the activity: the listener hears false and
                // the bottom bar is told to reload its operate views.
                if (response.count == 0 || response.countdown == null) {
                    if (stateListener != null) {
                        stateListener.onStateChanged(false, roomActBean.activityCode());
                    }

                    OnBottomOperateClickListener clickListener = RoomGrabHotRankOperateView.this.clickListener;
                    if (clickListener != null) {
                        clickListener.reloadOperate();
                    }
                } else {
                    // In this branch count is nonzero and the map is present; an empty map still
                    // shows the count, with a zero-length countdown.
                    if (response == null || response.countdown == null || response.countdown.isEmpty()) {

                        showCountdown(0, 0, response.count);
                    } else {

                        showCountdown(response.countdown.get("begin"), response.countdown.get("end"), response.count);
                    }
                }
            }
        });
    }

    @Override public void bindActivity(LiveRoomActBean bean, boolean fullLoadStatusUrl) {
        super.bindActivity(bean, fullLoadStatusUrl);
    }

    @Override public void onRtmMessage(String action, String details) {
        // Messages are ignored while hidden, so a hidden view's countdown changes only on its next
        // loadStatus.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            GrabHotRankMessage message = JsonUtils.fromJson(details, GrabHotRankMessage.class);
            // The action inside the JSON must equal the action the message arrived with; a parse
            // failure or null message lands in the catch and is only logged.
            if (TextUtils.equals(message.action, action)) {
                if (message.actData == null || hotRankStatus == null) {
                    return;
                }

                // Messages for any other activity id are dropped.
                if (message.activityId != hotRankStatus.activityId) {
                    return;
                }
                // The running countdown is cancelled before restarting so only one timer runs; a
                // message without a countdown leaves the displayed count as it was.
                if (message.actData.countdown != null && !message.actData.countdown.isEmpty()) {
                    cancelCountDown();
                    showCountdown(message.actData.countdown.get("begin"), message.actData.countdown.get("end"), message.actData.count);
                }

                // Any matching message reports the activity active, even one that carried no
                // countdown.
                if (stateListener != null) {
                    stateListener.onStateChanged(true, roomActBean.activityCode());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The generated binding wires the root view to this method through a debounced click listener.
     */
    @OnClick @Override public void onClickView(View view) {
        if (stateListener != null) {
            stateListener.onClickOperateView();
        }
    }

    /**
     * Each finished countdown reloads status from the bound activity's URL, which either starts
     * the next countdown or reports the activity over.
     */
    @Override public void onCountDownFinished() {
        if (roomActBean == null) {
            return;
        }
        loadStatus(roomActBean.statusUrl);
    }

    public void setOnOperateStateChangeListener(OnOperateStateChangeListener listener) {
        this.stateListener = listener;
    }
}
