/*
 * Hosts a two-page bottom sheet. onViewCreated builds the pager adapter before the tab strip,
 * because setupIndicator reads the adapter and returns early while it is null. The ids come from
 * the fragment arguments written by newInstance, and updateIds can later push new ids into child
 * lists that already exist. Callers set the starting tab and the viewer agent through setters. The
 * tab choice is applied once, on the first layout pass, and the agent is forwarded whenever the
 * viewer list exists. Taps in either list come back through onItemClick and leave as bus events.
 */
package chat.meme.inke.live.panel;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.adapter.UserItemClickInterceptor;
import chat.meme.inke.agent.AgentManager;
import chat.meme.inke.event.ShowUserCardEvent;
import chat.meme.inke.foundation.BaseLandscapeAbleBottomSheet;
import chat.meme.inke.foundation.FragmentAdapter;
import chat.meme.inke.live.viewer.ViewerListFragment;
import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.ranks.view.ContributionListFragment;
import chat.meme.inke.utils.DisplayUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.ui.ViewPagerBottomSheetBehavior;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet with two tabs: the contribution ranking for liveUid and the viewer list for
 * streamId. It intercepts item clicks from both lists, so a tapped user becomes a ShowUserCardEvent
 * here.
 */
public class CaAPanel extends BaseLandscapeAbleBottomSheet implements UserItemClickInterceptor {
    /**
     * Both ids are read from the arguments in onCreate and replaced by updateIds. They stay 0 when
     * no arguments were set.
     */
    private long streamId, liveUid;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private FragmentAdapter fragmentAdapter;
    private ContributionListFragment contributionFragment;
    private ViewerListFragment viewerFragment;
    /**
     * Only the value 2 selects the viewer tab; 0, 1 or any other value opens the contribution tab.
     * It must be set before the first layout pass, because it is read only once, in the layout
     * listener.
     */
    private int initialPage;
    /**
     * Kept so it can be handed to the viewer list when setupViewPager creates that list, in case
     * setViewerAgent ran first.
     */
    private AgentManager viewerAgent;


    /**
     * Builds the tab strip from the adapter and the pager. It does nothing until setupViewPager
     * and the view lookups in onViewCreated have run.
     */
    private void setupIndicator() {
        if (fragmentAdapter == null || magicIndicator == null || viewPager == null) {
            return;
        }

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return fragmentAdapter.getCount();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(DisplayUtils.dpToPx(getContext(), 9.0F));
                indicator.setColors(getResources().getColor(R.color.color_ff1e76));
                int lineHeight = DisplayUtils.dpToPx(getContext(), 2.0F);

                // The radius is twice the line height; for example, a 2dp line gets a 4dp radius
                // in pixels, which is more than half the height, so both ends are fully rounded.
                indicator.setRoundRadius( 2*lineHeight) ;
                indicator.setLineHeight(lineHeight);
                indicator.setLineWidth(DisplayUtils.dpToPx(getContext(), 46.0F));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_a0a0a0));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_ff1e76));
                // Title indices follow the adapter order: 0 is contribution and 1 is the audience
                // list.
                simplePagerTitleView.setText(fragmentAdapter.getPageTitle(index));
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator line and the title colors in step with pager swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Adding order fixes the page indices: contribution at 0 and viewer list at 1. The layout
     * listener in onViewCreated relies on these indices.
     */
    private void setupViewPager() {
        fragmentAdapter = new FragmentAdapter<>(getChildFragmentManager(), 2);
        contributionFragment = ContributionListFragment.newInstance(null, ChartType.TYPE_LIVE_CONTRIBUTOR, liveUid, 1, 1);
        contributionFragment.setItemClickInterceptor(this);
        viewerFragment = ViewerListFragment.newInstance(streamId);
        viewerFragment.setClickInterceptor(this);
        // The agent may still be null here; setViewerAgent passes it in later if so.
        viewerFragment.setAgentChecker(viewerAgent);
        fragmentAdapter.addFragment(contributionFragment, getString(R.string.the_contribution));
        fragmentAdapter.addFragment(viewerFragment, getString(R.string.audience_list));
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                try {
                    // After each page change, the sheet behavior re-picks its nested scrolling
                    // child, so vertical drags follow the list on the page now shown. Any failure
                    // is only logged.
                    if (getBehavior() != null && getBehavior() instanceof ViewPagerBottomSheetBehavior) {
                        ((ViewPagerBottomSheetBehavior) getBehavior()).updateNestedScrollingChild();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * These keys must match the ones read back in onCreate.
     */
    public static CaAPanel newInstance(long liveUid, long streamId) {

        Bundle args = new Bundle();
        args.putLong("live_uid", liveUid);
        args.putLong("stream_id", streamId);
        CaAPanel fragment = new CaAPanel();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Works before or after the view exists. The fields are always updated, so a later
     * setupViewPager uses the new ids, and child lists that already exist get the new id and a
     * refresh.
     */
    public void updateIds(long liveUid, long streamId) {
        this.streamId = streamId;
        this.liveUid = liveUid;
        if (contributionFragment != null) {
            contributionFragment.setUid(liveUid);
            contributionFragment.refreshIfReady();
        }
        if (viewerFragment != null) {
            viewerFragment.setStreamId(streamId);
            viewerFragment.refreshIfReady();
        }
    }


    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> mBehavior) {
        // The sheet is not hideable, so dragging down does not dismiss it. The peek is 354dp, and
        // the root view height is set to that same pixel value, so the content is exactly as tall
        // as the peek. Any exception, such as getView() returning null, is only logged.
        mBehavior.setHideable(false);
        try {
            mBehavior.setPeekHeight(DisplayUtils.dpToPx(getContext(), 354.0F));
            int peekHeight = mBehavior.getPeekHeight();
            getView().getLayoutParams().height = peekHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            streamId = arguments.getLong("stream_id");
            liveUid = arguments.getLong("live_uid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contribution_audience_root, container, false);
    }

    @Override
    public void onItemClick(long uid) {
        EventBus.getDefault().post(new ShowUserCardEvent(uid, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        magicIndicator = view.findViewById(R.id.fragment_ca_indicator);
        viewPager = view.findViewById(R.id.fragment_ca_vp);
        setupViewPager();
        setupIndicator();

        // Tab selection waits for the first layout pass. The listener removes itself at once, so
        // it runs only once.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // initial page 2 opens the audience list tab
                if (initialPage == 2) {
                    viewPager.setCurrentItem(1);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        });

    }

    public void refreshViewers() {
        if (viewerFragment != null) {
            viewerFragment.refreshIfReady();
        }
    }

    public void setInitialPage(int initialPage) {
        this.initialPage = initialPage;
    }

    public void setViewerAgent(AgentManager agent) {
        this.viewerAgent = agent;
        if (viewerFragment != null) {
            viewerFragment.setAgentChecker(agent);
        }
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetOpaque;
    }
}
