/*
 * Shows the hourly ranking as a bottom sheet with two list pages: the hot list (list type 2) first
 * and the hopeful list (type 1) second. It also has a mm:ss countdown, a rule panel, and a button
 * that switches between the current and the previous hour. Callers create it with newInstance,
 * pass labels and rule values through setHourConfig before the view exists, and feed hot-time
 * state through setDataFetcher or setHotTime. onViewCreated applies the texts, builds the pager,
 * then builds the indicator, which reads the pager's adapter. onAdjustTimer starts a 500 ms
 * countdown. When it reaches zero while the current page shows the current hour, every page
 * reloads.
 */
package chat.meme.inke.hours_rank;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.foundation.FragmentAdapter;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.hours_rank.rank_list.HoursRankListFragment;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.DynamicAnimUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.ui.BaseBottomSheet;
import com.fenvonor.meme.common.ui.ViewPagerBottomSheetBehavior;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class HoursRankSheetFragment extends BaseBottomSheet implements View.OnClickListener, HoursRankContract.IHoursRankView {

    private TextView titleTv;
    private TextView currentRankTv;
    private TextView ruleTv;
    /**
     * Cached hot-time flag. It is set by setHotTime or copied from the data fetcher before list
     * refreshes, and it is read back by isHotTime.
     */
    private boolean hotTime;
    private ImageView ruleIcon;
    private View ruleContentRoot;
    private View contentRoot;
    private NestedScrollView ruleScrollView;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private HoursRankListFragment hotListFragment;
    private HoursRankListFragment hopefulListFragment;
    /**
     * Decreases by 500 on each countdown tick and is clamped at 0.
     */
    private long remainingMillis;
    private DataFetcher dataFetcher;
    /**
     * A value of 1 opens the hopeful page after the first layout. Any other value leaves the hot
     * page showing. Defaults to 2 when the argument is missing.
     */
    private int defaultType;
    private FragmentAdapter pagerAdapter;
    private long anchorId;
    private TextView timeTv;
    /**
     * Formats a duration, not a clock time: updateTimeText sets UTC so 125000 ms shows "02:05".
     * The minutes wrap past an hour, so 3700000 ms (61 min 40 s) shows "01:40".
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

    private String topN, titleText, lastHourText, hourText, hotTabTitle, hopefulTabTitle, ruleTopN;
    private int ruleThreshold;

    /**
     * 更新hotTime状态
     */
    private void refreshHotTime() {
        // Without a fetcher the last cached value is kept.
        if (dataFetcher != null) {
            hotTime = dataFetcher.isHotTime();
        }
    }


    private String getHourLabel() {
        // Falls back to the string resource when setHourConfig supplied no hour title.
        return TextUtils.isEmpty(hourText)?getString(R.string.hourtop):hourText;
    }

    private HoursRankListFragment getCurrentListFragment() {
        try {
            // Any exception, such as when the pager is not yet set up, is logged and yields null.
            // Callers skip their work on null.
            return (HoursRankListFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getLastHourLabel() {
        return TextUtils.isEmpty(lastHourText)?getString(R.string.hourtop_lasthour):lastHourText;
    }

    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            // 这里有n个页面title
            @Override
            public int getCount() {
                // The title count follows the pager adapter, so setupPager must run before this
                // navigator is attached.
                return pagerAdapter.getCount();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(getResources().getColor(R.color.white));
                int lineHeight = DisplayUtils.dpToPx(getContext(), 2f);
                // The corner radius is twice the line height, so the 2dp line gets a 4dp radius,
                // both in pixels.
                linePagerIndicator.setRoundRadius(lineHeight * 2);
                linePagerIndicator.setLineHeight(lineHeight);
                linePagerIndicator.setLineWidth(DisplayUtils.dpToPx(getContext(), 28f));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView commonPagerTitleView = new ColorTransitionPagerTitleView(context);
                commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                commonPagerTitleView.setNormalColor(getResources().getColor(R.color.white_60));
                commonPagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                commonPagerTitleView.setText(pagerAdapter.getPageTitle(index));
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps the pager to that page. ViewPagerHelper.bind below
                        // keeps the indicator in step when the user swipes.
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

        });
        magicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void setupPager() {
        // Paints the first page's gradient before any page-change callback has fired.
        updateBackground(0);
        pagerAdapter = new FragmentAdapter(getChildFragmentManager());
        hotListFragment = HoursRankListFragment.newInstance(2, anchorId);
        hopefulListFragment = HoursRankListFragment.newInstance(1, anchorId);
        // An empty tab title from setHourConfig falls back to the built-in string.
        pagerAdapter.addFragment(hotListFragment, TextUtils.isEmpty(hotTabTitle) ? getString(R.string.hourtop_hot) : hotTabTitle);
        pagerAdapter.addFragment(hopefulListFragment, TextUtils.isEmpty(hopefulTabTitle) ? getString(R.string.hourtop_hopeful) : hopefulTabTitle);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateBackground(position);
                try {
                    // When the sheet uses ViewPagerBottomSheetBehavior, it is told to update its
                    // nested scrolling child after each page change. Any failure is only logged.
                    if (getBehavior() != null) {
                        if (getBehavior() instanceof ViewPagerBottomSheetBehavior) {
                            ((ViewPagerBottomSheetBehavior) getBehavior()).updateNestedScrollingChild();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Logs "star" for page 0 (hot) and "new" for any other page.
                AnalyticsTracker.traceEventDetailed("hour_rank_tab", RtmConnectionManager.getCurrentUid(), RtmConnectionManager.getCurrentUid(), "", "",
                        0L, position == 0 ? "star" : "new"
                );
            }
        });

        if (defaultType == 1) {
            // Waits for the first layout pass, removes itself so it runs only once, then switches
            // to page 1 without animation.
            viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    viewPager.setCurrentItem(1, false);
                }
            });
        }
    }

    /**
     * 静态创建方法
     *
     * @param anchorId
     * @param defaultType
     * @return
     */
    public static HoursRankSheetFragment newInstance(long anchorId, int defaultType) {
        HoursRankSheetFragment fragment = new HoursRankSheetFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onCreate.
        bundle.putLong("anchor_id", anchorId);
        bundle.putInt("default_type", defaultType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 计时结束后刷新所有列表的数据
     */
    private void refreshOnTimeout() {
        HoursRankListFragment fragment = getCurrentListFragment();
        // The reload happens only if the visible page is in current-hour mode (rankTime 0). When
        // the last hour is showing, the countdown ending changes nothing.
        if (fragment != null && fragment.getRankTime() == 0) {
            refreshCurrentList();
            refreshOtherLists();
        }
    }

    /**
     * 刷新当前数据
     */
    private void refreshCurrentList() {
        // Pulls fresh hot-time state from the fetcher first so the page's refreshHotTimeState sees
        // it before reloading.
        refreshHotTime();
        HoursRankListFragment fragment = getCurrentListFragment();
        if (fragment != null) {
            fragment.refreshHotTimeState();
            fragment.loadRankList();
        }
    }

    /**
     * 刷新其它非当前分页的数据列表状态
     */
    private void refreshOtherLists() {
        try {
            refreshHotTime();
            int count = pagerAdapter.getCount();
            int currentPosition = viewPager.getCurrentItem();
            // Every page except the visible one is refreshed. One failing cast or call stops the
            // loop for the remaining pages, and the error is logged.
            for (int i = 0; i < count; i++) {
                if (i != currentPosition) {
                    HoursRankListFragment fragment = (HoursRankListFragment) pagerAdapter.getItem(i);
                    fragment.refreshHotTimeState();
                    fragment.loadRankList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否显示规则内容
     *
     * @param show
     */
    private void setRuleVisible(boolean show) {
        // The rank content becomes INVISIBLE rather than GONE, so it keeps its space while the
        // rule panel covers it. Nested scrolling is enabled only while the rules show.
        ruleContentRoot.setVisibility(show ? View.VISIBLE : View.GONE);
        contentRoot.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        ruleIcon.setImageResource(show ? R.drawable.live_pop_ic_back_white : R.drawable.live_pop_ic_rule_white);
        ruleScrollView.setNestedScrollingEnabled(show);
    }

    private void startCountdown() {
        if (timeTv != null) {
            // Removing any pending tick before posting keeps repeated onAdjustTimer calls from
            // stacking runnables. The first tick comes after 500 ms.
            timeTv.removeCallbacks(countdownRunnable);
            timeTv.postDelayed(countdownRunnable, 500);
        }
    }

    private void stopCountdown() {
        if (timeTv != null) {
            timeTv.removeCallbacks(countdownRunnable);
        }
    }

    /**
     * 显示当前榜单
     */
    private void showCurrentRank() {
        HoursRankListFragment fragment = getCurrentListFragment();
        if (fragment != null) {
            int rankTime = fragment.getRankTime();
            int newRankTime = 0;
            // Toggles between current hour (rankTime 0) and last hour (-1). Any non-zero value, -1
            // included, switches back to 0. The title names the list being shown, the button names
            // the other list, and the timer appears only for the current hour.
            if (rankTime == 0) {
                newRankTime = -1;
                timeTv.setVisibility(View.GONE);
                currentRankTv.setText(getHourLabel());
                titleTv.setText(getLastHourLabel());
            } else {
                timeTv.setVisibility(View.VISIBLE);
                currentRankTv.setText(getLastHourLabel());
                titleTv.setText(getHourLabel());
            }
            fragment.setRankTime(newRankTime);
            // The other pages are put into the same mode, so switching tabs keeps the same hour.
            setListRankTime(newRankTime);
        }
    }

    /**
     * 显示隐藏规则内容
     */
    private void toggleRule() {
        int ruleVisibility = ruleContentRoot.getVisibility();
        // INVISIBLE is treated like GONE, so the panel opens from either hidden state.
        setRuleVisible(ruleVisibility == View.GONE || ruleVisibility == View.INVISIBLE);
    }

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (timeTv == null) {
                return;
            }
            try {
                timeTv.removeCallbacks(this);
                // For example, onAdjustTimer(1200) ticks to 700, then 200, then -300, which is
                // clamped to 0. The third tick stops rescheduling and calls refreshOnTimeout once.
                remainingMillis -= 500;
                if (remainingMillis < 0) {
                    remainingMillis = 0;
                }
                updateTimeText();
                if (remainingMillis <= 0) {
                    refreshOnTimeout();
                } else {
                    timeTv.postDelayed(this, 500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 更新时间文案
     */
    private void updateTimeText() {
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String text = timeFormat.format(new Date(remainingMillis));
        timeTv.setText(text);
    }

    /**
     * 更新背景
     *
     * @param position
     */
    private void updateBackground(int position) {
        // Does nothing before the view exists or after it is gone.
        if (getView() == null) {
            return;
        }
        // Page 0 gets one gradient and every other page the second.
        if (position == 0) {
            getView().setBackground(getResources().getDrawable(R.drawable.bg_corner_top_8dp_ff5a5b_to_ff6c99));
        } else {
            getView().setBackground(getResources().getDrawable(R.drawable.bg_corner_top_8dp_bb77fb_to_8466f3));
        }
    }

    /**
     * 设置其它列表的计时状态
     *
     * @param rankTime
     */
    private void setListRankTime(int rankTime) {
        try {
            int count = pagerAdapter.getCount();
            int currentPosition = viewPager.getCurrentItem();
            for (int i = 0; i < count; i++) {
                if (i != currentPosition) {
                    HoursRankListFragment fragment = (HoursRankListFragment) pagerAdapter.getItem(i);
                    fragment.setRankTime(rankTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyTexts(){
        // Only non-empty values replace the texts already in the layout. showCurrentRank later
        // switches between the hour labels.
        if(!TextUtils.isEmpty(titleText)){
            titleTv.setText(titleText);
        }
        if(!TextUtils.isEmpty(lastHourText)){
            currentRankTv.setText(lastHourText);
        }
    }

    /**
     * Supplies live hot-time state; refreshHotTime reads it before list reloads.
     */
    public interface DataFetcher {
        /**
         * 是否互助时间
         * @return
         */
        boolean isHotTime();

    }

    /**
     * 更新互助的状态
     *
     * @param isHot
     */
    public void updateHotStatus(boolean isHot,String topN) {
        // Returns early when the cached flag already matches. Otherwise it pushes the state and
        // topN to every page without changing the cached hotTime; setHotTime or refreshHotTime
        // update that.
        if (hotTime == isHot) {
            return;
        }
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            HoursRankListFragment fragment = (HoursRankListFragment) pagerAdapter.getItem(i);
            fragment.setHotTimeState(isHot,topN);
        }
    }

    public void setDataFetcher(DataFetcher dataFetcher) {
        this.dataFetcher = dataFetcher;
    }

    public void setHotTime(boolean hotTime) {
        this.hotTime = hotTime;
    }

    public void setHourConfig(String title, String lastHourTitle, String hourTitle, String hotTitle, String hopefulTitle, int threshold, String rankTopN, String topN) {
        // These values are only stored. onViewCreated reads them for the title, tab titles and
        // rule text, so this must be called before the view is created for them to show.
        this.titleText = title;
        this.lastHourText=lastHourTitle;
        this.hourText=hourTitle;
        this.hotTabTitle = hotTitle;
        this.hopefulTabTitle = hopefulTitle;
        this.ruleThreshold = threshold;
        this.ruleTopN = rankTopN;
        this.topN = topN;
    }

    /**
     * 获取topN值
     * @return
     */
    @Override
    public String getTopN(){
        return topN;
    }

    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
        behavior.setHideable(true);
        try {
            // The peek height is 0.66 of getScreenDimension(false), truncated. For example, 1920
            // gives 1267. The view's layout height is then set to that peek height, and failures
            // are only logged.
            behavior.setPeekHeight((int)(DisplayUtils.getScreenDimension(false) * 0.66f));
            getView().getLayoutParams().height = behavior.getPeekHeight();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isHotTime() {
        return hotTime;
    }

    @Override
    public void onAdjustTimer(long millis) {
        // The timer becomes visible only for a positive value, but counting starts either way.
        // With 0, the first tick stays at 0 and goes straight to refreshOnTimeout.
        remainingMillis = millis;
        updateTimeText();
        if (millis > 0) {
            timeTv.setVisibility(View.VISIBLE);
        }
        startCountdown();
    }

    @Override
    public void onCheckHelping() {
        setRuleVisible(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hour_rank_current_tv:
                // Switching hours also closes the rule panel so the swapped list is visible.
                showCurrentRank();
                setRuleVisible(false);
                break;
            case R.id.hour_rank_refresh:
                // Spins the refresh icon one full turn backwards while the visible page reloads.
                DynamicAnimUtils.startAnimations(DynamicAnimUtils.createRotationAnim(view,0.75f,200f,0f,-360f));
                refreshCurrentList();
                setRuleVisible(false);
                break;
            case R.id.hour_rank_rule:
                toggleRule();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The -1 and 2 defaults apply only when a key is missing. Without any arguments both
            // fields stay 0.
            anchorId = bundle.getLong("anchor_id", -1);
            defaultType = bundle.getInt("default_type", 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_hours_rank_root, null, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending countdown tick so it no longer runs on the timer view after the
        // fragment is destroyed.
        stopCountdown();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        titleTv = view.findViewById(R.id.hours_rank_title_tv);
        currentRankTv = view.findViewById(R.id.hour_rank_current_tv);
        currentRankTv.setOnClickListener(this);
        timeTv = view.findViewById(R.id.hour_rank_time_tv);
        ruleContentRoot = view.findViewById(R.id.hour_rank_rule_content_root);
        try {
            ruleScrollView = view.findViewById(R.id.hour_rank_rule_root);
            ruleScrollView.setNestedScrollingEnabled(false);
            ruleTv = view.findViewById(R.id.hour_rank_rule_tv);
            String thresholdText=String.valueOf(ruleThreshold);
            // The rule text takes the threshold twice, then the rank topN and the topN from
            // setHourConfig. A failure here is logged so the rest of the setup still runs.
            ruleTv.setText(getString(R.string.hourtop_rules_bb,thresholdText,thresholdText,ruleTopN,topN));
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentRoot = view.findViewById(R.id.hour_rank_content_root);
        view.findViewById(R.id.hour_rank_refresh).setOnClickListener(this);
        ruleIcon = view.findViewById(R.id.hour_rank_rule);
        ruleIcon.setOnClickListener(this);
        magicIndicator = view.findViewById(R.id.hour_rank_indicator);
        viewPager = view.findViewById(R.id.hour_rank_vp);
        // The order matters: texts first, then the pager, whose adapter setupIndicator reads for
        // titles and count.
        applyTexts();
        setupPager();
        setupIndicator();

        // Tapping anywhere on the sheet background closes the rule panel.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRuleVisible(false);
            }
        });
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

}
