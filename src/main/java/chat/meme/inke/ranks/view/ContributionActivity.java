/*
 * Shows one user's contribution leaderboard as swipeable tabs, one ChartFragment per tab. Callers
 * build the launch Intent with one of the static factories, which store the uid, the start tab, a
 * background and, optionally, the tab list as ChartType descriptions. onCreate reads these back
 * from the intent or from saved state, maps the tab list to ChartTypes, and fills the shared
 * fragments list. It then connects the pager, its adapter and the indicator. The inner adapter
 * reads that same list, so removeFragment changes what the pager shows.
 */
package chat.meme.inke.ranks.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.foundation.WorkaroundFragmentStatePagerAdapter;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.view.indicator.MeMeContributionIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.log.Logger;
import ludoking.chat.R;

public class ContributionActivity extends BaseActivity {
    @BindView(R.id.chart_viewpager)
    ViewPager viewPager;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.bg_activity_contribution)
    MeMeDraweeView background;

    @BindView(R.id.contribution_indicator)
    MeMeContributionIndicator contributionIndicator;

    @BindView(R.id.bg_activity_back)
    ImageView backTransIv;

    /**
     * Set from the "extra_uid" extra or from saved state; onCreate closes the screen when it is
     * zero or negative.
     */
    private long userId;

    private String backgroundUrl;
    private int backgroundResId;

    /**
     * Backing list for the pager: the inner adapter reads pages, count and titles straight from
     * it, and index i is pager position i. It is filled once in onCreate and afterwards only
     * shrunk by removeFragment.
     */
    private List<ChartFragment> fragments = new ArrayList<>();
    private ChartFragmentPagerAdapter pagerAdapter = null;

    /**
     * When the extra is absent the activity is finished and userId keeps its default of 0, so the
     * positivity check in onCreate also rejects it.
     */
    private void readUidFromIntent(Intent intent) {
        if (intent.hasExtra("extra_uid")) {
            userId = intent.getLongExtra("extra_uid", -1L);
        } else {
            finish();
        }
    }

    public static Intent createIntent(Context context, long uid, int whichItem, String bgUrl) {
        return new Intent(context, ContributionActivity.class)
                .putExtra("extra_uid", uid)
                .putExtra("extra_which_item", whichItem)
                .putExtra("extra_bg_url", bgUrl);
    }

    /**
     * Stores each type's description rather than the enum, so onCreate can map the strings back
     * with ChartType.getType. The background is a drawable resource id, which makes onCreate hide
     * backTransIv.
     */
    public static Intent createIntentWithTypesAndBgResId(
            Context context, long uid, ChartType[] types, int whichItem, int bgResId) {
        ArrayList<String> tabs = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            tabs.add(types[i].getDescription());
        }
        return new Intent(context, ContributionActivity.class)
                .putStringArrayListExtra("extra_tabs", tabs)
                .putExtra("extra_uid", uid)
                .putExtra("extra_which_item", whichItem)
                .putExtra("extra_bg_resource_id", bgResId);
    }

    /**
     * Same as the resource-id variant, but with a background image URL that onCreate loads
     * blurred.
     */
    public static Intent createIntentWithTypesAndBgUrl(
            Context context, long uid, ChartType[] types, int whichItem, String bgUrl) {
        ArrayList<String> tabs = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            tabs.add(types[i].getDescription());
        }
        return new Intent(context, ContributionActivity.class)
                .putStringArrayListExtra("extra_tabs", tabs)
                .putExtra("extra_uid", uid)
                .putExtra("extra_which_item", whichItem)
                .putExtra("extra_bg_url", bgUrl);
    }

    @OnClick(R.id.icon_back)
    public void clickBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contribution);
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawable(null);

        titleTv.setText(getString(R.string.contri_chart));

        // On first creation the start tab comes from the intent, defaulting to index 2. After
        // recreation it is the page that onSaveInstanceState stored.
        int whichItem = 0;
        if (savedInstanceState == null) {
            readUidFromIntent(getIntent());
            whichItem = getIntent().getIntExtra("extra_which_item", 2);
            backgroundUrl = getIntent().getStringExtra("extra_bg_url");
            backgroundResId = getIntent().getIntExtra("extra_bg_resource_id", 0);
        } else {
            userId = savedInstanceState.getLong("extra_uid");
            whichItem = savedInstanceState.getInt("extra_which_item");
            backgroundUrl = savedInstanceState.getString("extra_bg_url");
            backgroundResId = getIntent().getIntExtra("extra_bg_resource_id", 0);
        }

        // A missing or non-positive uid ends the screen before any fragment or adapter is built.
        if (userId <= 0) {
            finish();
            return;
        }

        // A URL background is loaded blurred over a placeholder. A resource id only sets blur and
        // placeholder on the same view and hides backTransIv. When both are present, both blocks
        // run.
        if (!TextUtils.isEmpty(backgroundUrl)) {
            ImageLoader builder = ImageLoader.with(background);
            builder.blur(10);
            builder.placeholder(R.drawable.bg_alertview_alert);
            builder.load(backgroundUrl);
        }

        if (backgroundResId != 0) {
            ImageLoader builder = ImageLoader.with(background);
            builder.blur(10);
            builder.placeholder(backgroundResId);
            backTransIv.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        ChartType[] tabArray = null;
        // Converts the stored descriptions back to ChartTypes. Any exception while parsing is
        // logged and leaves tabArray null. Both null and an empty list fall back to the four
        // default tabs below.
        if (intent != null && intent.hasExtra("extra_tabs")) {
            try {
                ArrayList<String> tabs = intent.getStringArrayListExtra("extra_tabs");
                ChartType[] parsedTabs = new ChartType[tabs.size()];
                for (int i = 0; i < tabs.size(); i++) {
                    parsedTabs[i] = ChartType.getType(tabs.get(i));
                }
                tabArray = parsedTabs;
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        if (tabArray == null || tabArray.length == 0) {
            tabArray = new ChartType[] {
                ChartType.TYPE_DAILY, ChartType.TYPE_WEEKLY, ChartType.TYPE_30_DAYS, ChartType.TYPE_TOTAL
            };
        }

        // Each recognised type adds one fragment with a title and a source string that page-change
        // analytics reads. Types not listed add nothing, so fragments can be shorter than
        // tabArray. Only the free-coin tab passes 2 as the first of the two trailing numbers.
        for (int i = 0; i < tabArray.length; i++) {
            ChartType type = tabArray[i];

            if (type == ChartType.TYPE_DAILY) {
                fragments.add(ChartFragment.newInstanceWithSource(
                    getString(R.string.chart_daily),
                    ChartType.TYPE_DAILY, userId, "daily", 1, 2));
            } else if (type == ChartType.TYPE_WEEKLY) {
                fragments.add(ChartFragment.newInstanceWithSource(
                    getString(R.string.chart_weekly),
                    ChartType.TYPE_WEEKLY, userId, "weekly", 1, 2));
            } else if (type == ChartType.TYPE_TOTAL) {
                fragments.add(ChartFragment.newInstanceWithSource(
                    getString(R.string.chart_total),
                    ChartType.TYPE_TOTAL, userId, "total", 1, 2));
            } else if (type == ChartType.TYPE_30_DAYS) {
                fragments.add(ChartFragment.newInstanceWithSource(
                    getString(R.string.leaderboard_days30),
                    ChartType.TYPE_30_DAYS, userId, "period", 1, 2));
            } else if (type == ChartType.TYPE_FREE_COIN) {
                fragments.add(ChartFragment.newInstanceWithSource(
                    getString(R.string.banner_free_coin),
                    ChartType.TYPE_FREE_COIN, userId, "free_coin", 2, 2));
            } else if (type == ChartType.TYPE_LIVE_CONTRIBUTOR) {
                fragments.add(ChartFragment.newInstanceWithSource(
                    getString(R.string.title_live_rank),
                    ChartType.TYPE_LIVE_CONTRIBUTOR, userId, "stream", 1, 2));
            }
        }

        pagerAdapter = new ChartFragmentPagerAdapter(getSupportFragmentManager());
        contributionIndicator.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so with the four default
        // tabs every page stays created while swiping.
        viewPager.setOffscreenPageLimit(3);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int index) {
                // Reports the selected tab's source. Any error is swallowed so tracking cannot
                // interrupt paging.
                try {
                    AnalyticsTracker.traceEventDetailed(
                        "app_hotlist_click",
                        0L, 0L, fragments.get(index).getSource(), "", 0L, "");
                } catch (Throwable t) {
                    // do nothing
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // whichItem is checked against the fragments actually built. With the four default tabs,
        // the default of 2 opens the 30-day tab; if only two fragments exist, the pager starts at
        // 0.
        int startPosition = whichItem < fragments.size() ? whichItem : 0;
        viewPager.setCurrentItem(startPosition);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("extra_uid", userId);
        // Saves the visible page rather than the launch value, so recreation reopens the tab the
        // user was on.
        outState.putInt("extra_which_item", viewPager.getCurrentItem());
        outState.putString("extra_bg_url", backgroundUrl);
        outState.putInt("extra_bg_resource_id", backgroundResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Removes the first entry that is the same object as fragment (identity, not equals) and
     * notifies the adapter. A null fragment, or one not in the list, changes nothing.
     */
    public void removeFragment(ChartFragment fragment) {
        if (fragments == null || fragment == null) {
            return;
        }
        Iterator<ChartFragment> it = fragments.iterator();
        while (it.hasNext()) {
            ChartFragment item = it.next();
            if (item == fragment) {
                it.remove();
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    /**
     * Pages come straight from the activity's fragments list, so positions, count and titles
     * always follow that list.
     */
    public class ChartFragmentPagerAdapter extends WorkaroundFragmentStatePagerAdapter {
        public ChartFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            if (fragments == null) {
                return 0;
            } else {
                return fragments.size();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (fragments == null) {
                return "";
            }
            return fragments.get(position).getTitle();
        }

        /**
         * Returning POSITION_NONE for every page makes the ViewPager drop and rebuild all pages on
         * notifyDataSetChanged, which is what lets removeFragment take a page out.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
