/*
 * Hosts a nested ViewPager of leaderboard ChartFragments whose tab set and parameters depend on an
 * integer type. onCreate restores the type and picks the tabs. onViewCreated either reattaches
 * child pages saved by onSaveInstanceState or builds new ones, then connects the indicator and the
 * page-change analytics. The type and the child pages are saved and restored through the same
 * bundle keys. Visibility hints given to this fragment are passed on to the current child page.
 */
package chat.meme.inke.ranks.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.foundation.FragmentAdapter;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.view.indicator.MeMeContributionIndicator;

import ludoking.chat.R;

public class ContributionFragment extends BaseFragment {
    @BindView(R.id.chart_viewpager)
    public ViewPager viewPager;

    @BindView(R.id.contribution_indicator)
    MeMeContributionIndicator mIndicator;

    /**
     * Selects the tab set and is passed to each ChartFragment. It is a plain field set by
     * newInstance, so it survives recreation only through "extra_type" in saved state.
     */
    private int type = 0;
    private FragmentAdapter adapter = null;

    /**
     * Default tab set; onCreate replaces it with this-week and last-week tabs when type is 4.
     */
    private ChartType[] tabTypes = {
            ChartType.TYPE_DAILY,
            ChartType.TYPE_WEEKLY,
            ChartType.TYPE_MONTHLY,
    };

    public static ContributionFragment newInstance(int type) {
        ContributionFragment fragment = new ContributionFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the type before the check for 4 makes a recreated fragment rebuild the same
        // tab set.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("extra_type", type);
        }

        if (type == 4) {
            tabTypes = new ChartType[]{
                    ChartType.TYPE_THIS_WEEK,
                    ChartType.TYPE_LAST_WEEK,
            };
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contribution;
    }

    @Override
    protected void initData(FragmentState state, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int type = savedInstanceState.getInt("extra_type");
            // Only a positive saved type replaces the current one. This matches
            // onSaveInstanceState, which writes the type only when it is positive.
            if (type > 0) {
                this.type = type;
            }
        }
    }

    @Override
    protected void onViewReady() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (type > 0) {
            outState.putInt("extra_type", type);
        }
        // Each child page is stored under its index as the key, plus a count, so onViewCreated can
        // fetch them back in order. adapter is null until onViewCreated runs; the try covers that
        // and any other failure, and the type has already been written by then.
        try {
            FragmentManager fm = getChildFragmentManager();
            int size = adapter.getCount();
            for (int i = 0; i < size; i++) {
                fm.putFragment(outState, String.valueOf(i), adapter.getItem(i));
            }
            outState.putInt("save_fragment_count", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new FragmentAdapter(getChildFragmentManager());

        // Reattaches the saved child fragments instead of creating new copies. If a restore fails
        // partway, the pages restored so far stay in the adapter.
        if (savedInstanceState != null) {
            try {
                int size = savedInstanceState.getInt("save_fragment_count", 0);
                for (int i = 0; i < size; i++) {
                    ChartFragment fragment =
                        (ChartFragment) getChildFragmentManager().getFragment(savedInstanceState, String.valueOf(i));
                    adapter.addFragment(fragment, fragment.getTitle());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Fresh pages are built only when nothing was restored. A tab type without a matching
        // branch gets a null title.
        if (adapter.getCount() == 0) {
            long userId = PersonalInfoHandler.getUserInfo().getUid();
            for (ChartType type : tabTypes) {
                String title = null;
                if (type == ChartType.TYPE_DAILY) {
                    title = getString(R.string.day_top);
                } else if (type == ChartType.TYPE_WEEKLY) {
                    title = getString(R.string.week_top);
                } else if (type == ChartType.TYPE_MONTHLY) {
                    title = getString(R.string.month_top);
                } else if (type == ChartType.TYPE_FREE_COIN) {
                    title = getString(R.string.banner_free_coin);
                } else if (type == ChartType.TYPE_LIVE_CONTRIBUTOR) {
                    title = getString(R.string.title_live_rank);
                } else if (type == ChartType.TYPE_THIS_WEEK) {
                    title = getString(R.string.list_week);
                } else if (type == ChartType.TYPE_LAST_WEEK) {
                    title = getString(R.string.list_lastweek);
                }

                // When type is 5, every ChartFragment gets a source of 2 instead of 1.
                int source = 1;
                if (this.type == 5) {
                    source = 2;
                }
                adapter.addFragment(
                        ChartFragment.newInstance(title, type, userId, 2, this.type, source), title);
            }
        }

        mIndicator.setupWithViewPager(viewPager);

        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    AnalyticsTracker.traceEventDetailed(
                        "app_hotlist_click",
                        0L, 0L, ((ChartFragment)adapter.getItem(position)).getSource(),
                        "", 0L, "");
                } catch (Throwable t) {
                }
            }
        });
    }

    /**
     * Forwards the hint to the current child page. Before onViewCreated, adapter is null and
     * nothing is forwarded; other failures are only printed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (adapter != null) {
            try {
                Fragment curFragment = adapter.getItem(viewPager.getCurrentItem());
                curFragment.setUserVisibleHint(isVisibleToUser);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
