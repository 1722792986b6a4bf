/*
 * Shows the logged-in user's contribution leaderboards on four swipeable pages (daily, weekly, 30
 * days and total), with tabs from MeMeMagicIndicator. onCreate builds the title array and the
 * fragment list in matching order, and the inner adapter serves both by index.
 */
package chat.meme.inke.p2pchat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.foundation.WorkaroundFragmentStatePagerAdapter;
import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.indicator.MeMeMagicIndicator;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class P2PAuthenticationContributionActivity extends BaseActivity {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.chart_viewpager) ViewPager viewPager;
    @BindView(R.id.contribution_indicator) MeMeMagicIndicator contributionIndicator;

    /**
     * Holds the pages in tab order; titles must keep the same length and order, because
     * getPageTitle indexes it by position.
     */
    private List<P2PContributionListFragment> contributionFragments = new ArrayList<>();
    private String[] titles;
    private ChartFragmentPagerAdapter pagerAdapter = null;

    /**
     * context must be non-null.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, P2PAuthenticationContributionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_contribution);
        ButterKnife.bind(this);
        setupToolbar(toolbar, getString(R.string.Accompany_me_List));
        titles = new String[] {
                getString(R.string.day_top),
                getString(R.string.week_top),
                getString(R.string.leaderboard_days30),
                getString(R.string.total_top)
        };

        contributionFragments.add(P2PContributionListFragment.newInstance(ChartType.TYPE_DAILY,
                LoginSessionManager.getUid()));
        contributionFragments.add(P2PContributionListFragment.newInstance(ChartType.TYPE_WEEKLY,
                LoginSessionManager.getUid()));
        contributionFragments.add(P2PContributionListFragment.newInstance(ChartType.TYPE_30_DAYS,
                LoginSessionManager.getUid()));
        contributionFragments.add(P2PContributionListFragment.newInstance(ChartType.TYPE_TOTAL,
                LoginSessionManager.getUid()));

        pagerAdapter = new ChartFragmentPagerAdapter(getSupportFragmentManager());
        contributionIndicator.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every page alive from any position; the screen opens
        // on index 2, the 30-day page.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(2);
    }

    public class ChartFragmentPagerAdapter extends WorkaroundFragmentStatePagerAdapter {
        public ChartFragmentPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return contributionFragments.get(position);
        }

        @Override
        public int getCount() {
            // getItem hands out the instances built in onCreate, so the adapter creates no
            // fragments itself.
            return contributionFragments == null ? 0 : contributionFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles == null ? "" : titles[position];
        }

        /**
         * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
         * keeping the existing ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
