/*
 * Floating bingo-activity panel for a live room. show fetches the activity status from the act's
 * statusUrl, and the response drives a countdown text, a marquee title and a three-column gift
 * grid. Real-time messages can replace the gift list directly, while onBingoUpdated refetches the
 * full status for a matching activity id. One Handler runs a countdown task that reposts itself;
 * refreshBingoView and reset clear that Handler's queue before anything new is posted. The gift
 * container grows to 120dp or shrinks to 0 in a 300ms height animation, and the expanded flag
 * decides whether visibility is swapped at the start or at the end.
 */
package chat.meme.inke.operate_activity.room_view.bingo;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.room_view.bingo.bean.BingoActivity;
import chat.meme.inke.operate_activity.room_view.bingo.bean.BingoGiftItem;
import chat.meme.inke.operate_activity.room_view.bingo.bean.RoomBingoRTM;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.NetworkUtils;

import java.util.List;

import ludoking.chat.R;

public class RoomBingoOperateView extends FrameLayout {
    /**
     * Set before each panel animation begins; the animation listener reads it to choose between
     * showing the container at the start and hiding it at the end.
     */
    private boolean expanded = true;
    /**
     * The act from the last show call: its statusUrl is reused for refetches and its targetUrl for
     * panel taps. reset sets it to null, which turns off both.
     */
    private LiveRoomActBean liveRoomAct;
    /**
     * The last status response, which supplies the activity id that updates are matched against,
     * the countdown end time and the alert second.
     */
    private BingoActivity bingoStatus;
    private Handler handler = new Handler();
    private BingoGiftAdapter giftAdapter;

    @BindView(R.id.bingo_root_view)
    View rootView;
    @BindView(R.id.time_countdown_text)
    TextView countDownTimeView;
    @BindView(R.id.operate_bingo_down_view)
    ImageView openView;
    @BindView(R.id.operate_bingo_gift_container)
    View giftContainerView;
    @BindView(R.id.view_bingo_view)
    MarqueeTextView giftContainerTitleView;
    @BindView(R.id.view_bingo_gift_recycler)
    RecyclerView giftRecyclerView;

    public RoomBingoOperateView(Context context) {
        super(context);
        initView();
    }

    public RoomBingoOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The result arrives on the main thread, so bingoStatus and the views are updated there. A
     * null response keeps the previous status.
     */
    private void fetchBingoStatus(String url) {
        ConfigClient.getInstance()
                .bingoStatus(NetworkUtils.buildUrl(url))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BingoActivity>() {
                    @Override
                    public void onResponseSucceed(BingoActivity response) {
                        if (response == null) {
                            return;
                        }
                        bingoStatus = response;
                        refreshBingoView();
                    }
                });
    }

    private void initGiftList() {
        giftRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        giftAdapter = new BingoGiftAdapter();
        giftRecyclerView.setAdapter(giftAdapter);
        // Touches on the grid go to the container's onTouchEvent, so a tap on a gift can reach the
        // container's click handling.
        giftRecyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return giftContainerView.onTouchEvent(event);
            }
        });
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bingo_operate, this, true);
        ButterKnife.bind(this);
    }

    private void fillGiftImages(List<BingoGiftItem> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Replaces an item's imageUrl whenever the cache knows its gift id; items with unknown ids
        // keep the URL they already had.
        for (BingoGiftItem bingoGiftItem : data) {
            GiftItem item = GiftCache.getInstance().getItem(bingoGiftItem.giftId);
            if (item != null) {
                bingoGiftItem.imageUrl = item.getShowUrl();
            }
        }
    }

    private void animateGiftPanel(int startHeight, int endHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Each frame sets the container height and requests a layout, so the container
                // resizes smoothly over the 300ms.
                giftContainerView.getLayoutParams().height = value;
                giftContainerView.requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When opening, the container is made visible before it grows. When closing, it is
                // hidden only after it reaches zero height, so it never disappears mid-animation.
                if (expanded) {
                    openView.setVisibility(GONE);
                    giftContainerView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!expanded) {
                    openView.setVisibility(VISIBLE);
                    giftContainerView.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    private void refreshBingoView() {
        // Removes any queued countdown first, so a fresh status never leaves two tasks ticking.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (bingoStatus == null) {
            return;
        }
        // A status of 1 starts a countdown to endTime; any other status shows a fixed "00:00".
        if (bingoStatus.status == 1) {
            handler.post(new CountdownTask(bingoStatus.endTime));
        } else {
            countDownTimeView.setText("00:00");
        }
        if (!TextUtils.isEmpty(bingoStatus.activityContent)) {
            giftContainerTitleView.showText(bingoStatus.activityContent);
        }
        // The adapter is null after reset, so it is rebuilt here before the new gifts are set.
        if (giftAdapter == null) {
            initGiftList();
        }
        fillGiftImages(bingoStatus.giftList);
        giftAdapter.setGifts(bingoStatus.giftList);
    }

    public void show(LiveRoomActBean act) {
        if (act == null) {
            return;
        }
        if (TextUtils.isEmpty(act.statusUrl)) {
            return;
        }
        // The layout manager and adapter are recreated on every show, which drops the gifts of any
        // earlier act.
        initGiftList();
        liveRoomAct = act;
        fetchBingoStatus(act.statusUrl);
        setVisibility(VISIBLE);
        giftContainerTitleView.setAutoSpeed(true);
        openView.setVisibility(GONE);
        // Opens the gift panel only if it is not already visible, which avoids a second expand
        // animation.
        if (giftContainerView.getVisibility() != VISIBLE) {
            onOpenGiftPanelClick();
        }
    }

    /**
     * Also called when the view is detached from its window, so a detached view keeps no pending
     * countdown callbacks.
     */
    public void reset() {
        liveRoomAct = null;
        giftAdapter = null;
        bingoStatus = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        setVisibility(GONE);
    }

    /**
     * Updates the grid only while the view is visible and the message's activityId matches the
     * current status. A message without actData or a gift list changes nothing, and any exception
     * is caught and printed.
     */
    public void onRtmMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (getVisibility() != VISIBLE) {
            return;
        }
        try {
            RoomBingoRTM rtm = JsonUtils.fromJson(msg, RoomBingoRTM.class);
            if(rtm.activityId != bingoStatus.actId)
                return;
            if (rtm == null) {
                return;
            }
            if (rtm.actData == null) {
                return;
            }
            if (rtm.actData.giftList == null) {
                return;
            }
            if (giftAdapter == null) {
                if (getVisibility() != VISIBLE) {
                    return;
                }
                initGiftList();
            }
            fillGiftImages(rtm.actData.giftList);
            giftAdapter.setGifts(rtm.actData.giftList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refetches only when the view is visible, an act has been shown, a status is held and id
     * equals that status's actId. The new response then goes through refreshBingoView.
     */
    public void onBingoUpdated(long id) {
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (liveRoomAct == null) {
            return;
        }
        if (bingoStatus == null) {
            return;
        }
        if (id != bingoStatus.actId) {
            return;
        }
        fetchBingoStatus(liveRoomAct.statusUrl);
    }

    /**
     * Fullscreen removes the top margin; otherwise the view sits 86dp from the top. The cast
     * requires the parent to supply MarginLayoutParams.
     */
    public void setFullscreenLayout(boolean full) {
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        if (full) {
            params.topMargin = 0;
        } else {
            params.topMargin = DisplayUtils.dpToPxDefault(86f);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @OnClick
    public void onCloseGiftPanelClick() {
        expanded = false;
        // Shrinks the panel from 120dp to 0. The open arrow comes back only when the animation
        // ends.
        animateGiftPanel(DisplayUtils.dpToPxDefault(120f), 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    @OnClick
    public void onGiftPanelClick() {
        if (liveRoomAct == null) {
            return;
        }
        SchemaRouter.handleSchema(getContext(), liveRoomAct.targetUrl);
    }

    @OnClick
    public void onOpenGiftPanelClick() {
        expanded = true;
        // Grows the panel from 0 to 120dp. The open arrow is hidden as soon as the animation
        // starts.
        animateGiftPanel(0, DisplayUtils.dpToPxDefault(120f));
    }


    /**
     * Ticks once a second by reposting itself on handler until the end time has passed.
     */
    private class CountdownTask implements Runnable {
        public long endTime;

        public CountdownTask(long endTime) {
            this.endTime = endTime;
        }

        @Override
        public void run() {
            try {
                // Removes any queued copy of this task first, so reposting never doubles the tick
                // rate.
                handler.removeCallbacks(this);
                // endTime is in seconds: it is turned into milliseconds, passed through
                // RtmConnectionManager.toServerTime, and compared with the local clock. For
                // example, a difference of 90500ms gives 90 seconds.
                long totalSeconds = (RtmConnectionManager.toServerTime(endTime * 1000L) - System.currentTimeMillis()) / 1000L;
                // Once the end time has passed, the task returns without reposting and the last
                // text stays on screen.
                if (totalSeconds < 0) {
                    return;
                }
                // When the remaining seconds equal alertSeconds, a collapsed panel is reopened.
                // This needs a tick to land on exactly that second.
                if (totalSeconds == bingoStatus.alertSeconds) {
                    if (giftContainerView.getVisibility() != View.VISIBLE) {
                        onOpenGiftPanelClick();
                    }
                }
                String timeStr = DateUtils2.formatMinutesSeconds(totalSeconds);
                countDownTimeView.setText(timeStr);
                handler.postDelayed(this, 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
