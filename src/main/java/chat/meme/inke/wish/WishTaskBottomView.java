/*
 * A bottom panel for wish tasks: it inflates its layout, binds its child views, and shows the
 * user's diamond count, a horizontal list of top tasks and a vertical list of bottom tasks. Data
 * arrives through the WishTaskManager.onDataListener callbacks, which pass the lists to setTopTask
 * and setBottomTask. Each adapter is built on the first delivery and refilled on later ones. The
 * manager given to setManager is handed to each adapter only when that adapter is built, so it
 * must be set before the first data arrives. Tapping the title toggles a bubble notice, and hide
 * dismisses that bubble before hiding the panel.
 */
package chat.meme.inke.wish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.adapter.WishTaskBottomAdapter;
import chat.meme.inke.adapter.WishTaskTopAdapter;
import chat.meme.inke.bean.WishTaskBottomInfo;
import chat.meme.inke.bean.WishTaskTopInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.bubble.ArrowDirection;
import chat.meme.inke.view.bubble.BubblePopupWindow;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

public class WishTaskBottomView extends RelativeLayout implements WishTaskManager.onDataListener {
    @BindView(R.id.wish_task_bottom_recyclerview)
    RecyclerView mWishTaskBottomRecyclerview;
    @BindView(R.id.wish_task_horizontal_recyclerview)
    RecyclerView mWishTaskHorizontalRecyclerview;
    @BindView(R.id.wish_task_count_text)
    TextView wishTaskCountText;
    @BindView(R.id.wish_task_title)
    TextView wishTaskSubTitleText;
    @BindView(R.id.wish_task_title_text)
    TextView wishTaskTitleText;
    /**
     * Null until the first top list arrives, then reused for every later update.
     */
    private WishTaskTopAdapter topAdapter;
    /**
     * Null until the first bottom list arrives, then reused for every later update.
     */
    private WishTaskBottomAdapter bottomAdapter;
    private Context context;
    private OnWishTaskHideListener hideListener;
    /**
     * Passed to both adapters when they are built, so a later setManager call does not reach
     * adapters that already exist.
     */
    private WishTaskManager hideNotice;
    /**
     * Built on the first toggleNotice call and kept for later toggles; hide dismisses it if it is
     * showing.
     */
    private BubblePopupWindow noticePopup;

    public WishTaskBottomView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WishTaskBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public WishTaskBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The view turns invisible at once in both modes. Only the animated path runs
     * slide_out_bottom; when that animation ends it calls the hide listener and then clears it, so
     * one listener fires for at most one hide. A hide without animation never calls the listener.
     */
    public void hide(boolean animated) {
        if (noticePopup != null) {
            if (noticePopup.isShowing()) {
                noticePopup.dismiss();
            }
        }

        if (animated) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (hideListener != null) {
                        hideListener.onHide();
                    }
                    hideListener = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(animation);
        }
        setVisibility(View.INVISIBLE);
    }

    public void init() {
        // Attaches the layout to this view as its root, so ButterKnife.bind below can find the
        // required child ids; binding before inflating would not find them.
        LayoutInflater.from(context).inflate(R.layout.wish_task_bottom_view, this, true);
        ButterKnife.bind(this);

        // Reads the diamond count once at creation; setWishText refreshes it later.
        wishTaskCountText.setText(CommonUtils.formatLong(PersonalInfoHandler.getUserInfo().vDiamonds));

        // swallow clicks so they don't reach the views behind
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        wishTaskTitleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleNotice();
            }
        });
    }

    /**
     * The first call builds the bubble with a bottom arrow, a 5-second auto dismiss and a
     * tap-to-dismiss listener, then shows it. Later calls dismiss it if it is showing and show it
     * again otherwise. Showing uses a y offset of minus 120dp from the title text, so the bubble
     * sits above the title rather than below it.
     */
    public void toggleNotice() {
        if (noticePopup == null) {
            int[] location = new int[2];
            getLocationInWindow(location);
            BubblePopupWindow.Builder builder = new BubblePopupWindow.Builder(getContext(), R.layout.item_wish_task_notice_bubble);
            builder.setArrowDirection(ArrowDirection.BOTTOM);
            builder.setCornerRadius(DisplayUtils.dpToPx(getContext(), 8.0f));
            builder.setArrowPosition(DisplayUtils.dpToPx(getContext(), 10.0f));
            builder.setArrowHeight(DisplayUtils.dpToPx(getContext(), 50.0f));
            builder.setAutoDismissMillis(TimeUnit.SECONDS.toMillis(5));
            builder.setClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noticePopup != null) {
                        noticePopup.dismiss();
                    }
                }
            });
            String text = getResources().getString(R.string.wish_task_notice);
            builder.setText(text);

            noticePopup = builder.build();
            noticePopup.setOutsideTouchable(true);
            noticePopup.setWidth((int) getResources().getDimension(R.dimen.red_envelope_notice_width));
            noticePopup.showAsDropDown(wishTaskTitleText, 0, -DisplayUtils.dpToPx(getContext(), 120.0f));
        } else {
            if (noticePopup.isShowing()) {
                noticePopup.dismiss();
            } else {
                noticePopup.showAsDropDown(wishTaskTitleText, 0, -DisplayUtils.dpToPx(getContext(), 120.0f));
            }

        }

    }


    @OnClick({R.id.wish_back_click_view})
    public void onClickBackView(View view) {
        // Ignores taps once the panel is invisible, so a second tap after hide does not restart
        // the slide-out animation.
        if (getVisibility() != VISIBLE) {
            return;
        }
        hide(true);
    }


    @Override
    public void onGetBottomWishTask(List<WishTaskBottomInfo> bottomList) {
        setBottomTask(bottomList);
    }

    @Override
    public void onGetTopWishTask(List<WishTaskTopInfo> topList) {
        setTopTask(topList);
    }

    /**
     * The minimum height is the item count times one row dimension; for example, 3 items with a
     * 60px row give 180px. It is set again on every update, so the list grows or shrinks with the
     * data.
     */
    public void setBottomTask(List<WishTaskBottomInfo> list) {
        if (bottomAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            mWishTaskBottomRecyclerview.setLayoutManager(layoutManager);
            bottomAdapter = new WishTaskBottomAdapter(getContext(), list, hideNotice);
            mWishTaskBottomRecyclerview.setMinimumHeight(list.size() * ((int) getResources().getDimension(R.dimen.wish_task_bottom_recycler_height)));
            mWishTaskBottomRecyclerview.setAdapter(bottomAdapter);
        } else {
            mWishTaskBottomRecyclerview.setMinimumHeight(list.size() * ((int) getResources().getDimension(R.dimen.wish_task_bottom_recycler_height)));
            bottomAdapter.setItems(list);
        }
    }

    public void setHideListener(OnWishTaskHideListener listener) {
        hideListener = listener;
    }

    public void setManager(WishTaskManager wishTaskManager) {
        hideNotice = wishTaskManager;
    }

    /**
     * Expects a non-empty list: the first item's title becomes the subtitle, and an empty list
     * throws before any adapter work.
     */
    public void setTopTask(List<WishTaskTopInfo> list) {
        wishTaskSubTitleText.setText(list.get(0).getTitle());
        if (topAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL,
                    false);
            mWishTaskHorizontalRecyclerview.setLayoutManager(layoutManager);
            topAdapter = new WishTaskTopAdapter(getContext(), list, hideNotice);
            mWishTaskHorizontalRecyclerview.setAdapter(topAdapter);
        } else {
            topAdapter.setItems(list);
        }
    }

    /**
     * Re-reads the diamond count from the current user info and formats it the same way init does.
     */
    public void setWishText() {
        wishTaskCountText.setText(CommonUtils.formatLong(PersonalInfoHandler.getUserInfo().vDiamonds));
    }
}
