/*
 * Shows a set of swipeable ranking pages under a tab strip, with a blurred background image that
 * changes with the page shown. onCreate reuses fragments saved by onSaveInstanceState under
 * matching keys, or creates them, and adds them to the pager in an order that depends on a remote
 * switch and the user's region. Pages report back through ICommunication: onFirstIncomeChange
 * loads a URL into the blurred background, and onMepetChange swaps in the pet background and hides
 * the top frame while the pet page is current. The page listener reloads the stored URL when the
 * user moves off the pet page.
 */
package chat.meme.inke.ranks.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.foundation.FragmentAdapter;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.manager.ControlConfigManager;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class GiftChartActivity extends BaseActivity implements ICommunication {

    @BindColor(R.color.white)
    int selectedColor;
    @BindColor(R.color.new_tool_bar_shadow_color_60)
    int noSelectedColor;
    @BindView(R.id.gift_char_viewpager)
    ViewPager viewPager;
    @BindView(R.id.gift_chart_indicator)
    MagicIndicator mGiftIndicator;
    @BindView(R.id.bg_activity_gift_chart)
    MeMeDraweeView bg;
    @BindView(R.id.bg_top_frame_view)
    ImageView bgTopFrameView;

    /**
     * Kept as fields so onSaveInstanceState can store each one under the same key that onCreate
     * reads back.
     */
    private ContributionFragment topStreamersFragment;
    private ContributionFragment listTimeFragment;
    private ContributionFragment freeCoinFragment;
    private ContributionFragment giftRankingFragment;
    private MePetFashionFragment mePetFragment;

    /**
     * This is the last URL accepted by onFirstIncomeChange. onPageSelected reuses it whenever a
     * page other than the pet page is selected.
     */
    private String firstIncomeUrl;
    private FragmentAdapter pagerAdapter;

    @OnClick(R.id.activity_chart_back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_chart);
        ButterKnife.bind(this);
        // This clears the window background, so only the layout's own views draw behind the pages.
        getWindow().setBackgroundDrawable(null);

        // The switch is read once here. It decides both whether the gift ranking fragment is
        // restored or created and whether its tab is added below.
        boolean isOpen = ControlConfigManager.getInstance().isOpen("BigFansRank");
        // No image URL is set yet, so the background shows only these blur and colour settings
        // until a page reports an image.
        ImageLoader loader = ImageLoader.load(bg);
        loader.setBlurRadius(10);
        loader.setPlaceholderColor(R.color.black_50);
        loader.setErrorColor(R.color.black_50);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // After recreation the fragment manager still holds the old fragments, and fetching them
        // by the keys written in onSaveInstanceState reuses them. Any exception, such as a failed
        // cast, is printed, and the null checks below then create fresh fragments.
        if (savedInstanceState != null) {
            try {
                topStreamersFragment = (ContributionFragment) fragmentManager.getFragment(savedInstanceState, "chart_fragment:1");
                listTimeFragment = (ContributionFragment) fragmentManager.getFragment(savedInstanceState, "chart_fragment:4");
                freeCoinFragment = (ContributionFragment) fragmentManager.getFragment(savedInstanceState, "chart_fragment:2");
                if (isOpen) {
                    giftRankingFragment = (ContributionFragment) fragmentManager.getFragment(savedInstanceState, "chart_fragment:5");
                }
                mePetFragment = (MePetFashionFragment) fragmentManager.getFragment(savedInstanceState, "chart_me_pet_fragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each fragment that was not restored is created here. The number passed to newInstance is
        // the same as the suffix of its save key.
        if (topStreamersFragment == null) {
            topStreamersFragment = ContributionFragment.newInstance(1);
        }

        if (listTimeFragment == null) {
            listTimeFragment = ContributionFragment.newInstance(4);
        }

        if (freeCoinFragment == null) {
            freeCoinFragment = ContributionFragment.newInstance(2);
        }

        if (giftRankingFragment == null && isOpen) {
            giftRankingFragment = ContributionFragment.newInstance(5);
        }

        if (mePetFragment == null) {
            mePetFragment = MePetFashionFragment.newInstance();
        }
        UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
        // Users in India get the gift ranking tab right after the top streamers tab
        boolean isIndia = userInfo != null && TextUtils.equals(userInfo.region, "India");
        // Tab order example: with the switch on and region India the pages are top streamers, gift
        // ranking, list time, free coin, me pet. With the switch on elsewhere, gift ranking moves
        // to index 3. With it off there are four pages. Me pet is always last.
        pagerAdapter = new FragmentAdapter(fragmentManager);
        pagerAdapter.addFragment(topStreamersFragment, getString(R.string.top_streamers));
        if (isOpen && isIndia) {
            pagerAdapter.addFragment(giftRankingFragment, getString(R.string.giftranking1));
        }
        pagerAdapter.addFragment(listTimeFragment, getString(R.string.list_time));
        pagerAdapter.addFragment(freeCoinFragment, getString(R.string.banner_free_coin));
        if (isOpen && !isIndia) {
            pagerAdapter.addFragment(giftRankingFragment, getString(R.string.giftranking1));
        }

        pagerAdapter.addFragment(mePetFragment, getString(R.string.mepet_charmrank));
        viewPager.setAdapter(pagerAdapter);
        // ViewPager keeps three pages on each side of the current one. With five pages, standing
        // on index 0 keeps pages 1 to 3, and the pet page at index 4 can be torn down.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // This must run after the adapter is set, because the tab strip reads its count and titles
        // from pagerAdapter.
        setupMagicIndicator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener that was added in onCreate, so it no longer runs against this
        // destroyed activity's views.
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    /**
     * Builds the tab strip from pagerAdapter's titles, with 16sp text that fades between white_60
     * and white. Tabs keep their natural width instead of stretching, and no indicator shape is
     * supplied. ViewPagerHelper.bind keeps the strip in step with swipes, and a tap on a title
     * moves the pager.
     */
    private void setupMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getApplicationContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView =
                        new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.white_60));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setText(pagerAdapter.getPageTitle(position));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured as final, so each title jumps to its own page.
                        viewPager.setCurrentItem(position);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        mGiftIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mGiftIndicator, viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only page selection matters here; the scroll callbacks are left empty.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The pet page sets its own background through onMepetChange when it becomes visible,
            // so this listener leaves it alone.
            if (pagerAdapter.getItem(position) instanceof MePetFashionFragment) {
                return;
            }
            // Moving to any other page shows the frame again and reapplies the stored URL. If none
            // was stored, only the blur and colours are set and no URL is given.
            bgTopFrameView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(firstIncomeUrl)) {
                ImageLoader loader = ImageLoader.load(bg);
                loader.setBlurRadius(10);
                loader.setPlaceholderColor(R.color.black_60);
                loader.setFadeDuration(200);
                loader.setImageUrl(firstIncomeUrl);
            } else {
                ImageLoader loader = ImageLoader.load(bg);
                loader.setBlurRadius(10);
                loader.setPlaceholderColor(R.color.black_60);
                loader.setFadeDuration(200);
                loader.setErrorColor(R.color.black_50);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onFirstIncomeChange(String firstIncomeUrl) {

        // A repeated URL is ignored. TextUtils.equals treats two nulls as equal, so a null report
        // before any URL is stored also returns here.
        if(TextUtils.equals(firstIncomeUrl, this.firstIncomeUrl)){
            return;
        }

        // While the me pet tab is shown, only the URL is stored for onPageSelected to use later.
        if (pagerAdapter != null
                && pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof MePetFashionFragment) {
            this.firstIncomeUrl = firstIncomeUrl;
            return;
        }

        // Otherwise the image is applied now, and the URL is stored afterwards so later page
        // switches reuse it.
        bgTopFrameView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(firstIncomeUrl)) {
            ImageLoader loader = ImageLoader.load(bg);
            loader.setBlurRadius(10);
            loader.setPlaceholderColor(R.color.black_60);
            loader.setFadeDuration(200);
            loader.setImageUrl(firstIncomeUrl);
        } else {
            ImageLoader loader = ImageLoader.load(bg);
            loader.setBlurRadius(10);
            loader.setPlaceholderColor(R.color.black_60);
            loader.setFadeDuration(200);
            loader.setErrorColor(R.color.black_50);
        }
        this.firstIncomeUrl = firstIncomeUrl;
    }


    @Override
    public void onMepetChange() {
        // This acts only while the pet page is current; a call made while another tab is shown
        // does nothing. It also returns if onCreate has not yet built the adapter.
        if (pagerAdapter == null ||
                !(pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof MePetFashionFragment)) {
            return;
        }

        bgTopFrameView.setVisibility(View.GONE);
        ImageLoader loader = ImageLoader.load(bg);
        // Unlike the other pages, which use radius 10, this uses radius -1. The pet drawable is
        // passed as both placeholder and error.
        loader.setBlurRadius(-1);
        loader.setPlaceholderColor(R.drawable.bg_chart_mepet);
        loader.setErrorColor(R.drawable.bg_chart_mepet);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match those read in onCreate. Any exception thrown by putFragment stops
        // the remaining puts and is printed instead of failing the save.
        try {
            getSupportFragmentManager().putFragment(outState, "chart_fragment:1", topStreamersFragment);
            getSupportFragmentManager().putFragment(outState, "chart_fragment:4", listTimeFragment);
            getSupportFragmentManager().putFragment(outState, "chart_fragment:2", freeCoinFragment);
            // The switch is read again here. Gift ranking is saved only while it is on and the
            // fragment exists.
            if (ControlConfigManager.getInstance().isOpen("BigFansRank") && giftRankingFragment != null) {
                getSupportFragmentManager().putFragment(outState, "chart_fragment:5", giftRankingFragment);
            }
            getSupportFragmentManager().putFragment(outState, "chart_me_pet_fragment", mePetFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
