/*
 * Shows a gift competition entry in a live room that cycles through ranked gift icons.
 * bindActivity fetches competition status for the current user. handleCompetitionInfo then tells
 * the listener whether to show the bar icon and pop window, stores the rank list, plays an entry
 * animation and starts RankScroller three seconds after it ends. RankScroller runs on the app's
 * main handler and shows one rank every twenty seconds. Once the current list is exhausted, it
 * swaps in the list pushed by setRankData. Taps open the target URL and notify the click listener.
 */
package chat.meme.inke.operate_activity.room_view.competition;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.GiftComResp;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView;

import com.fenvonor.meme.common.BaseApplication;

import java.util.List;

import ludoking.chat.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GiftCompetitionView extends BaseRoomOperateView {

    private Context context;
    private String targetUrl;

    @BindView(R.id.iv_bipin)
    ImageView iv_icon;
    @BindView(R.id.tv_bipin)
    TextView tv_bipin;

    /**
     * Host callback for the bar icon and the pop window. It is cleared by reset, and it is used
     * only while set.
     */
    private IGiftCompetitionService rankListener;

    /**
     * Ranks being cycled now. RankScroller replaces it with nextRankList when exhausted.
     */
    private List<GiftComResp.GiftRank> rankList;
    /**
     * Latest list pushed through setRankData. It takes over once rankList runs out and is then set
     * to null.
     */
    private List<GiftComResp.GiftRank> nextRankList;

    private RankScroller rankScroller = new RankScroller();

    public GiftCompetitionView(Context context) {
        super(context);
        initView(context);
    }

    public GiftCompetitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.layout_gift_com_act, this, true);
        ButterKnife.bind(this);
    }

    /**
     * A null item, or one without a drawable, falls back to the default icon with no animation.
     * Otherwise the gift drawable shows at full alpha with the out animation. The rank text is set
     * in every case.
     */
    private void showRankIcon(GiftItem item, String rank) {
        if (item == null) {
            iv_icon.setImageResource(R.drawable.ic_bipin);
        } else {
            iv_icon.clearAnimation();
            Drawable drawable = item.getMsgDrawable();
            if (drawable == null) {
                iv_icon.setImageResource(R.drawable.ic_bipin);
            } else {
                drawable.setAlpha(255);
                iv_icon.setImageDrawable(drawable);
                Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.gift_com_out);
                iv_icon.startAnimation(outAnim);
            }
        }
        tv_bipin.setText(rank);
    }

    /**
     * A challengeGift above zero shows the bar icon, plus the pop window when showPop is set and
     * the gift is cached. Zero or less hides the icon. The scroller is stopped and rewound before
     * the new list is stored.
     */
    private void handleCompetitionInfo(GiftComResp.DataInfo data) {
        if (data == null) {
            return;
        }
        if (rankListener != null) {
            if (data.challengeGift > 0) {
                rankListener.showGiftComBarIcon(VISIBLE);
                // show window
                if (data.showPop) {
                    GiftItem item = GiftCache.getInstance().getItem(data.challengeGift);
                    if (item != null) {
                        rankListener.showGiftComPopWindow(item);
                    }
                }
            } else {
                rankListener.showGiftComBarIcon(GONE);
            }
        }
        rankScroller.stop();
        rankList = data.giftRank;
        rankScroller.index = 0;
        Animation inAnim = AnimationUtils.loadAnimation(context, R.anim.gift_com_boxin);
        inAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_bipin.setText(R.string.week_star_v2_competition);
                // Cycling starts 3000 ms after the entry animation ends, unless it is already
                // running.
                rankScroller.start(3000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_icon.startAnimation(inAnim);
    }

    /**
     * Stops cycling and drops the listeners and the bound activity. Both rank lists and targetUrl
     * are kept.
     */
    @Override
    public void reset() {
        if (rankScroller != null) {
            rankScroller.stop();
        }
        rankListener = null;
        clickListener = null;
        roomActBean = null;
    }

    /**
     * A null bean is ignored. Status is fetched on the io scheduler and applied on the main
     * thread, and a null response or null data leaves the view unchanged.
     */
    public void bindActivity(LiveRoomActBean actBean) {
        if (actBean == null) {
            return;
        }

        roomActBean = actBean;
        targetUrl = roomActBean.targetUrl;
        ConfigClient.getInstance().giftComStatus(RtmConnectionManager.getCurrentUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldResponseSubscriber<GiftComResp>() {
                    @Override
                    public void onResponseSucceed(GiftComResp resp) {
                        super.onResponseSucceed(resp);
                        if (resp == null || resp.data == null) {
                            return;
                        }
                        handleCompetitionInfo(resp.data);
                    }

                    @Override
                    public void onResponseFailed(int error, String message) {
                        super.onResponseFailed(error, message);
                    }
                });
    }

    /**
     * Stores the pushed list and starts the scroller at once. If the scroller is already running,
     * the start call does nothing and the list waits until the current list is exhausted.
     */
    public void setRankData(GiftComResp.GiftComData rankData) {
        if (rankData != null) {
            nextRankList = rankData.activityContentRtm;
            if (rankScroller != null) {
                rankScroller.start(0);
            }
        }
    }

    @OnClick(R.id.gift_com_root_view)
    public void onClickRootView() {
        SchemaRouter.handleSchema(context, targetUrl);
        if (clickListener != null && roomActBean != null) {
            clickListener.onItemClick(roomActBean.activityCode(), roomActBean);
        }
    }

    public void setOnGiftCompetitionListener(IGiftCompetitionService listener) {
        rankListener = listener;
    }

    /**
     * Shows one rank per run and reposts itself. The running flag blocks double starts and makes
     * stale posted runs exit.
     */
    private class RankScroller implements Runnable {
        boolean running = false;
        int index = 0;

        /**
         * Does nothing while running. Otherwise it clears any pending post, then posts immediately
         * when delay is 0 and after delay ms otherwise.
         */
        void start(long delay) {
            if (running) {
                return;
            }
            running = true;
            StreamingApplication.mainHandler.removeCallbacks(this);
            if (delay != 0) {
                StreamingApplication.mainHandler.postDelayed(this, delay);
            } else {
                StreamingApplication.mainHandler.post(this);
            }
        }

        void stop() {
            StreamingApplication.mainHandler.removeCallbacks(this);
            running = false;
        }

        @Override
        public void run() {
            // Removes any other queued copy, so at most one run stays pending.
            StreamingApplication.mainHandler.removeCallbacks(this);
            if (!running) {
                return;
            }
            // With no list, the default icon and label show and cycling stops.
            if (rankList == null) {
                showRankIcon(null, BaseApplication.getContext().getString(R.string.week_star_v2_competition));
                running = false;
                index = 0;
                return;
            }
            // When the current list is empty or used up, it switches to nextRankList if that has
            // entries, and otherwise stops and rewinds. For example, with two ranks the first two
            // runs show indexes 0 and 1, and the third run either swaps lists or stops.
            if (rankList.isEmpty() || index >= rankList.size()) {
                if (nextRankList == null || nextRankList.isEmpty()) {
                    running = false;
                    index = 0;
                    return;
                }
                timber.log.Timber.d("");
                rankList = nextRankList;
                nextRankList = null;
                index = 0;
            }
            GiftComResp.GiftRank rank = rankList.get(index);
            // A gift missing from the cache is skipped by reposting after 1 ms. A rank that is
            // shown stays for 20000 ms.
            long timeout = 20000;
            GiftItem item = GiftCache.getInstance().getItem(rank.giftId);
            if (item == null) {
                timeout = 1;
                index ++;
            } else {
                showRankIcon(item, rank.rank + "");
                index ++;
            }
            StreamingApplication.mainHandler.postDelayed(this, timeout);
        }
    }
}
