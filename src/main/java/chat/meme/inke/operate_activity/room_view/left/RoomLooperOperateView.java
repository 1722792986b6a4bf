/*
 * Hosts an auto-scrolling horizontal pager of room activity items, in one of two layouts picked by
 * initView, which must run before any adapter is set because the pager and indicator come from
 * that layout. The view keeps its own dataList of beans, which drives the page-visibility
 * callbacks. For the small right-side pager it pulls the hot rank and gold egg items out of the
 * list and adds them back only when the state listener reports that they should show. Helpers for
 * countdown status views and web views are created or rebound through the adapter listener, and
 * they are released along with the pager when the view leaves its window.
 */
package chat.meme.inke.operate_activity.room_view.left;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.manager.BaseRoomManager;
import chat.meme.inke.manager.LiveRoomCountdownManager;
import chat.meme.inke.manager.LiveRoomWebManager;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessChatStatusEntity;
import chat.meme.inke.operate_activity.room_view.bottom.OnBottomOperateClickListener;
import chat.meme.inke.operate_activity.room_view.competition.IGiftCompetitionService;
import chat.meme.inke.operate_activity.room_view.grab_popular.GrabHotRankController;
import chat.meme.inke.operate_activity.room_view.right.OnOperateStateChangeListener;
import chat.meme.inke.operate_activity.room_view.right.RightSmallOperatePagerAdapter;
import chat.meme.inke.rtm.RtmCeremonyData;
import chat.meme.inke.utils.CollectionUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.RtmStatusView;
import chat.meme.inke.view.bubble.BubblePopupWindow;

import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.UltraViewPagerIndicator;
import com.tmall.ultraviewpager.UltraViewPagerView;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class RoomLooperOperateView extends FrameLayout {
    private UltraViewPager viewPager;
    private LeftOperatePagerAdapter leftAdapter;
    private RightSmallOperatePagerAdapter rightAdapter;
    private UltraViewPagerIndicator indicator;
    private OnOperateChangeListener operateChangeListener;
    private GrabHotRankController grabPopularController;
    private BubblePopupWindow tipPopup;

    /**
     * Web page helpers, matched to pages by bean id through findHolderById; all are destroyed and
     * cleared in release.
     */
    private ArrayList<LiveRoomWebManager> webHolders = new ArrayList<>();
    /**
     * Countdown helpers for status pages, matched by bean id the same way and released in release.
     */
    private ArrayList<LiveRoomCountdownManager> rtmHolders = new ArrayList<>();
    /**
     * The view's own copy of the items given to the adapter; page positions index into it, and
     * after each change it is handed back to the right adapter through setBeanList.
     */
    private List<LiveRoomActBean> dataList = new ArrayList<>();
    private Context context;

    public RoomLooperOperateView(Context context) {
        super(context);
    }

    /**
     * Reports the item on the page that became current, read from getCurrentItem.
     */
    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            notifyItemVisible(viewPager.getCurrentItem());
        }
    };

    /**
     * Positions at or past the end of dataList return quietly, with no callback and no tip.
     */
    private void notifyItemVisible(int position) {
        if (dataList == null) {
            return;
        }
        if (dataList.size() <= position) {
            return;
        }
        LiveRoomActBean item = dataList.get(position);
        if (item == null) {
            return;
        }
        if (operateChangeListener != null) {
            operateChangeListener.onOperateVisible(item);
        }
        // The hot rank tip shows only in right-pager mode, and only once until resetTip sets
        // tipEnabled again.
        if (rightAdapter != null
                && item.activityCode() == RoomOperateCode.HOTRANK
                && tipEnabled
        ) {
            if (getContext() != null) {
                showTip(getRootView(), getContext().getString(R.string.popular_followtoast));
            }
        }
    }

    /**
     * Cleared whenever a tip is shown; resetTip sets it back, so the hot rank toast appears once
     * per reset.
     */
    private boolean tipEnabled = true;

    private void showTip(View view, String tipString) {
        if (view == null) {
            return;
        }
        // A request while a tip is showing only dismisses it and returns, so repeated triggers
        // toggle the bubble rather than stacking popups.
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
            return;
        }
        int[] position = new int[2];
        getLocationOnScreen(position);
        // Places the bubble 48 dp, converted to pixels, above this view's top on screen, anchored
        // top-right and pulled 19 dp in from the right.
        float tipShowY = position[1] - DisplayUtils.dpToPxDefault(48f);
        BubblePopupWindow.Builder builder = new BubblePopupWindow.Builder(getContext(),
                R.layout.popup_grab_hotrank_tips);
        if (!TextUtils.isEmpty(tipString)) {
            builder.setText(tipString);
        }
        tipPopup = builder.showAtLocation2(
                view,
                Gravity.TOP | Gravity.RIGHT,
                -DisplayUtils.dpToPxDefault(19f),
                (int) tipShowY);
        // The tip closes itself after 5000 ms.
        tipPopup.scheduleAutoDismiss(5000);
        tipEnabled = false;
    }

    /**
     * Linear search for the first holder whose getRoomId equals the given id, which callers pass
     * as a bean id; an empty list or a negative id gives null, and callers treat null as no
     * holder.
     */
    private <T extends BaseRoomManager> T findHolderById(ArrayList<T> holders, long roomId) {
        if (!CollectionUtils.isEmpty(holders) && roomId >= 0) {
            for (T holder : holders) {
                if (holder.getRoomId() == roomId) {
                    return holder;
                }
            }
        }
        return null;
    }

    /**
     * Clears and refills the existing list, so dataList holds its own copy, separate from the list
     * the adapter receives.
     */
    private void updateDataList(List<LiveRoomActBean> beans) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.clear();
        dataList.addAll(beans);
    }

    private void configureAutoScroll(List<LiveRoomActBean> beans) {
        // More than one item turns on infinite looping, auto scroll every 20000 ms and a visible
        // indicator; a single item or an empty list turns looping off and passes -1 as the scroll
        // interval.
        if (!CollectionUtils.isEmpty(beans) && beans.size() > 1) {
            viewPager.setInfiniteLoop(true);
            viewPager.setAutoScroll(20000);
            indicator.setViewPager((UltraViewPagerView) viewPager.getViewPager());
            indicator.setVisibility(VISIBLE);
        } else {
            viewPager.setInfiniteLoop(false);
            viewPager.setAutoScroll(-1);
        }
    }

    public void updateCountdown(long roomId) {
        // Skipped while this view is not visible; otherwise every countdown helper is reset for
        // the room.
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (!CollectionUtils.isEmpty(rtmHolders)) {
            for (LiveRoomCountdownManager rtmHolder : rtmHolders) {
                rtmHolder.resetForRoom(roomId);
            }
        }
    }

    public void resetTip() {
        tipEnabled = true;
    }

    public void onOperateUpdate(LiveRoomActBean bean, int optType, long position, boolean byMyself) {
        // Updates made by others always remove the matching item without re-adding it, whatever
        // optType is.
        if (!byMyself) {
            updateOperateItem(bean, false);
        } else {
            switch (optType) {
                // For your own updates, type 1 shows the item again; types 2, 3 and 4 all go to
                // updateContent with the bean's content.
                case 1:
                    updateOperateItem(bean, true);
                    break;
                case 2:
                    //update content
                case 3:
                case 4:
                    updateContent(bean.content, optType, position);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Removes the first item that has the same activity code, then appends the bean when appear is
     * true, so a re-shown item moves to the last page; for example, with codes [A, HOTRANK, B],
     * updating HOTRANK with appear true gives [A, B, HOTRANK].
     */
    public void updateOperateItem(LiveRoomActBean bean, boolean appear) {
        if (bean == null) {
            return;
        }
        // An empty list is seeded with the bean, which the loop below then finds and removes, so
        // the result is the bean alone if appear is true and an empty list if it is false.
        if (dataList == null || dataList.isEmpty()) {
            dataList = new ArrayList<>();
            dataList.add(bean);
        }
        try {
            int i;
            int finalIndex = -1;
            for (i = 0; i < dataList.size(); i++) {
                if (bean.activityCode() == dataList.get(i).activityCode()) {
                    finalIndex = i;
                    break;
                }
            }
            if (finalIndex >= 0) {
                // A gold egg item being replaced becomes goldEggBean, so onStateChangedGoldEgg
                // re-inserts the newer bean.
                if (bean.activityCode() == RoomOperateCode.GOLDEGG) {
                    setGoldEggBean(bean);
                }
                dataList.remove(finalIndex);
            }
            if (appear) {
                dataList.add(bean);
            }
            // If no right adapter has been set, this call throws, the catch below swallows the
            // exception, and the pager is not refreshed.
            rightAdapter.setBeanList(dataList);
            viewPager.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the list object itself: in-place updates reach callers, but a list replaced in
     * updateOperateItem or the state listener does not.
     */
    public List<LiveRoomActBean> getDataList() {
        return dataList;
    }

    public RoomLooperOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window releases the adapter and helpers, so a view that is attached again
        // needs its adapter set again.
        release();
    }

    public void release() {
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter instanceof LeftOperatePagerAdapter) {
                ((LeftOperatePagerAdapter) adapter).release();
            } else if (adapter != null && adapter instanceof RightSmallOperatePagerAdapter) {
                ((RightSmallOperatePagerAdapter) adapter).clearItems();
            }
            // Detaching the adapter and the page listener stops page callbacks into this view
            // after release.
            viewPager.setAdapter(null);
            viewPager.setOnPageChangeListener(null);
        }
        // Each helper is shut down before its list is cleared, so no destroyed helper stays
        // reachable through findHolderById.
        if (!CollectionUtils.isEmpty(webHolders)) {
            for (LiveRoomWebManager webHolder : webHolders) {
                webHolder.destroy();
            }
            webHolders.clear();
        }
        if (!CollectionUtils.isEmpty(rtmHolders)) {
            for (LiveRoomCountdownManager rtmHolder : rtmHolders) {
                rtmHolder.release();
            }
            rtmHolders.clear();
        }
    }

    /**
     * Sets up the left activity pager: dataList gets a copy of the beans, and adapterListener
     * receives the page creation and removal events.
     */
    public void setActPagerAdapter(List<LiveRoomActBean> beans, boolean canLoop) {
        if (viewPager != null) {
            updateDataList(beans);
            leftAdapter = new LeftOperatePagerAdapter(beans, adapterListener);
            leftAdapter.setLooping(canLoop);
            viewPager.setOnPageChangeListener(pageChangeListener);
            viewPager.setAdapter(leftAdapter);

            configureAutoScroll(beans);
        }
    }

    /**
     * Where the hot rank and gold egg items sat in the list given to setSmallRightPagerAdapter,
     * plus the removed beans held until the state listener adds them back; -1 and null mean
     * absent.
     */
    private int hotRankIndex = -1;
    private LiveRoomActBean hotRankBean = null;
    private int goldEggIndex = -1;
    private LiveRoomActBean goldEggBean = null;

    public void setGoldEggBean(LiveRoomActBean bean) {
        this.goldEggBean = bean;
    }

    public void setOnOperateChangeListener(OnOperateChangeListener listener) {
        this.operateChangeListener = listener;
    }

    /**
     * Builds the right-side pager. The hot rank and gold egg items are removed from the caller's
     * beans list itself before the adapter sees it. The hot rank item comes back only after its
     * status fetch reports true, and the gold egg item comes back at once for hosts but is dropped
     * for guests.
     */
    public void setSmallRightPagerAdapter(List<LiveRoomActBean> beans, boolean guest, String roomId, IGiftCompetitionService giftCompetitionService, OnBottomOperateClickListener listener) {
        if (viewPager != null) {
            hotRankIndex = -1;
            goldEggIndex = -1;
            // If a code appears more than once, the last index wins.
            for (int i = 0; i < beans.size(); i++) {
                if (beans == null || beans.get(i) == null) {
                    continue;
                }
                if (beans.get(i).activityCode() == RoomOperateCode.GOLDEGG) {
                    goldEggIndex = i;
                    continue;
                }
                if (beans.get(i).activityCode() == RoomOperateCode.HOTRANK) {
                    hotRankIndex = i;
                }
            }
            if (hotRankIndex != -1) {
                hotRankBean = beans.remove(hotRankIndex);
            } else {
                hotRankBean = null;
                hotRankIndex = -1;
            }
            if (goldEggIndex != -1) {
                // removing the hot rank item shifts a later gold egg item one place forward
                int removeIndex = hotRankIndex != -1 && goldEggIndex > hotRankIndex ? goldEggIndex - 1 : goldEggIndex;
                // For guests the item is removed, goldEggBean keeps its earlier value, and the
                // re-insert below is skipped.
                if (guest) {
                    beans.remove(removeIndex);
                } else {
                    goldEggBean = beans.remove(removeIndex);
                }
            } else {
                goldEggBean = null;
                goldEggIndex = -1;
            }
            updateDataList(beans);
            // The adapter is given the trimmed beans list, while dataList holds a separate copy
            // that the state callbacks extend.
            rightAdapter = new RightSmallOperatePagerAdapter(beans, roomId, guest);
            rightAdapter.setGiftCompetitionService(giftCompetitionService);
            rightAdapter.setBottomClickListener(listener);
            rightAdapter.setOperateStateChangeListener(stateListener);
            viewPager.setOnPageChangeListener(pageChangeListener);
            viewPager.setAdapter(rightAdapter);

            configureAutoScroll(beans);

            if (hotRankBean != null) {
                if (grabPopularController == null) {
                    grabPopularController = new GrabHotRankController();
                }
                grabPopularController.setStateListener(stateListener);
                // The hot rank item returns to the pager only through
                // stateListener.onStateChanged, once this status check reports check as true.
                grabPopularController.fetchStatus(hotRankBean.statusUrl, RoomOperateCode.HOTRANK);
            }
            if (goldEggBean != null && !guest) {
                if (stateListener != null) {
                    // Hosts re-insert the gold egg item right away through the same state
                    // callback.
                    stateListener.onStateChangedGoldEgg(true, RoomOperateCode.GOLDEGG);
                }
            }
        }
    }

    /**
     * @param show true: small operate pager layout, false: activity pager layout
     */
    public void initView(Context context, boolean show) {
        // The context is kept for resources and is cast to Activity when helpers are created, so
        // status or web pages need an Activity here.
        this.context = context;
        LayoutInflater.from(context).inflate(
                show ? R.layout.layout_small_operate_viewpager : R.layout.layout_act_viewpager,
                this, true);
        viewPager = findViewById(R.id.ultra_viewpager);
        indicator = findViewById(R.id.ultra_viewpager_indivator);
        viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        viewPager.setFocusableInTouchMode(true);
        viewPager.setSrcollSensitivity(3);
        indicator.setGravity(Gravity.CENTER_HORIZONTAL);
        // Indicator dots are white when focused, use the white_40 color otherwise, and have a
        // radius of 2 dp converted to pixels.
        indicator.setOrientation(UltraViewPager.Orientation.HORIZONTAL).setFocusColor(this.context.getResources().getColor(R.color.white))
                .setNormalColor(this.context.getResources().getColor(R.color.white_40))
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                        this.context.getResources().getDisplayMetrics()));
    }

    /**
     * This method and the two below forward to the right adapter and do nothing before
     * setSmallRightPagerAdapter has run.
     */
    public void updateContent(String content, int type, long position) {
        if (rightAdapter != null) {
            rightAdapter.dispatchBingoUpdate(content, type, position);
        }
    }

    public void updateGuessStatus(GuessChatStatusEntity rtm, List<LiveRoomActBean> dataList) {
        if (rightAdapter != null) {
            rightAdapter.updateGuessingStatus(rtm, dataList);
        }
    }

    public void updateRightSmallText(String flag, String content) {
        if (rightAdapter != null) {
            rightAdapter.receiveRtm(flag, content);
        }
    }


    public void updateCeremony(RtmCeremonyData data, long roomId) {
        // Only the helper whose id matches gets the ceremony data; if none matches, the update is
        // dropped.
        LiveRoomCountdownManager rtmStatusHolder = findHolderById(rtmHolders, roomId);
        if (rtmStatusHolder != null) {
            rtmStatusHolder.updateCeremony(data);
        }
    }

    public void resumeWebViews() {
        if (!CollectionUtils.isEmpty(webHolders)) {
            for (LiveRoomWebManager webHolder : webHolders) {
                webHolder.resume();
            }
        }
    }

    public void pauseWebViews() {
        if (!CollectionUtils.isEmpty(webHolders)) {
            for (LiveRoomWebManager webHolder : webHolders) {
                webHolder.pause();
            }
        }
    }

    /**
     * Keeps one helper per bean id: a new status or web page either creates a helper or rebinds
     * the existing one to the new view, because the adapter recreates its pages whenever the data
     * changes.
     */
    private OperateAdapterListener adapterListener = new OperateAdapterListener() {

        @Override
        public void onRtmViewReady(LiveRoomActBean bean, RtmStatusView rtmView) {
            LiveRoomCountdownManager mgr = findHolderById(rtmHolders, bean.id);
            if (mgr == null) {
                rtmHolders.add(new LiveRoomCountdownManager((Activity) context, bean, rtmView));
            } else {
                mgr.bindView(bean, rtmView);
            }
        }

        @Override
        public void onWebViewReady(LiveRoomActBean bean, WebView view) {
            LiveRoomWebManager mgr = findHolderById(webHolders, bean.id);
            if (mgr == null) {
                webHolders.add(new LiveRoomWebManager((Activity) context, view, bean));
            } else {
                mgr.replaceWebView(view);
            }
        }

        @Override
        public void onViewDestroyed(LiveRoomActBean bean, Object loadingView) {
            // A page destroyed with no bean, which happens when the adapter's list was empty, is
            // unbound from every countdown helper, with the object cast to RtmStatusView.
            if (bean == null) {
                if (!CollectionUtils.isEmpty(rtmHolders)) {
                    for (LiveRoomCountdownManager rtmHolder : rtmHolders) {
                        rtmHolder.unbindView((RtmStatusView) loadingView);
                    }
                }
                return;
            }
            if (bean.activityCode() == RoomOperateCode.RTMSTATUS) {
                LiveRoomCountdownManager mgr = findHolderById(rtmHolders, bean.id);
                if (mgr != null) {
                    mgr.unbindView((RtmStatusView) loadingView);
                }
            } else if (bean.activityCode() == RoomOperateCode.WEBVIEW) {
                LiveRoomWebManager mgr = findHolderById(webHolders, bean.id);
                if (mgr != null) {
                    mgr.destroy();
                }
            }
        }
    };

    /**
     * Re-inserts the held-back hot rank and gold egg items when their state reports check as true.
     */
    private OnOperateStateChangeListener stateListener = new OnOperateStateChangeListener() {
        @Override
        public void onStateChanged(boolean check, RoomOperateCode code) {
            if (!check) {
                return;
            }
            if (hotRankBean == null) {
                return;
            }
            if (dataList == null || dataList.isEmpty()) {
                dataList = new ArrayList<>();
            }
            // The identity check keeps the same bean from being added twice.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) == hotRankBean) {
                    return;
                }
            }
            // The item goes back to its original index while that index is inside the list, and to
            // the end otherwise; for example, with saved index 3 and a two-item list, it is
            // appended.
            if (hotRankIndex >= 0 && hotRankIndex < dataList.size()) {
                dataList.add(hotRankIndex, hotRankBean);
            } else {
                dataList.add(hotRankBean);
            }
            rightAdapter.setBeanList(dataList);
            viewPager.refresh();
        }

        @Override
        public void onStateChangedGoldEgg(boolean check, RoomOperateCode code) {
            if (!check) {
                return;
            }
            if (goldEggBean == null) {
                return;
            }
            if (dataList == null || dataList.isEmpty()) {
                dataList = new ArrayList<>();
            }
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) == goldEggBean) {
                    return;
                }
            }
            if (goldEggIndex >= 0 && goldEggIndex < dataList.size()) {
                dataList.add(goldEggIndex, goldEggBean);
            } else {
                dataList.add(goldEggBean);
            }
            rightAdapter.setBeanList(dataList);
            viewPager.refresh();
            // Unlike the hot rank path, this also re-runs the auto-scroll setup, so gaining a
            // second item turns on looping and the indicator.
            configureAutoScroll(dataList);
            rightAdapter.notifyDataSetChanged();
        }

        @Override
        public void onUpdateOperateView(RoomOperateCode code, LiveRoomActBean bean, boolean appear, boolean visible) {
            // The appear flag is not used; only visible decides whether the item is re-added.
            updateOperateItem(bean, visible);
        }

        @Override
        public void onClickOperateView() {
            if (getContext() != null) {
                // Each click shows the countdown tip, or dismisses it if it is already showing,
                // without checking tipEnabled.
                showTip(RoomLooperOperateView.this.getRootView(), getContext().getString(R.string.popular_countdowntoast));
            }
        }
    };

    /**
     * Receives the item on each newly selected page.
     */
    public interface OnOperateChangeListener {
        void onOperateVisible(LiveRoomActBean bean);
    }
}
