/*
 * Shows the noble-membership detail screen: a user card, a progress chart on an axis view, and a
 * tab strip of privilege pages kept in step with a ViewPager. onCreate builds the UI and then asks
 * NobilityDetailPresenter for config and detail data. The presenter answers through the DetailView
 * callbacks. onAddPrivilegeTab fills the fragment adapter, onInitAxisPointer and onAddPointer fill
 * the shared pts array, and onDataProcessed then renders the card, hint text and chart from those
 * results and refreshes the tabs. The fragments and their titles are saved to the instance-state
 * Bundle under indexed keys and re-added in onCreate.
 */
package chat.meme.inke.nobility.detail.view;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import chat.meme.infrastructure.ui.MeMeAppBarLayout;
import chat.meme.inke.foundation.FragmentAdapter;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.nobility.detail.NobilityContract;
import chat.meme.inke.nobility.detail.NobilityDetailPresenter;
import chat.meme.inke.nobility.model.NobleConfigResponse;
import chat.meme.inke.nobility.privacy.NoblePrivacyActivity;
import chat.meme.inke.nobility.privilege.PrivilegeFragment;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;

import com.fenvonor.meme.common.BaseApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.guide.HelpCenterUiConfig;

public class NobilityDetailActivity extends AppCompatActivity implements View.OnClickListener,
        NobilityContract.DetailView, NobilityAxisView.OnAxisClickListener {
    private NobilityUserCardView userCardView;
    private TextView          currentTextView;
    private NobilityAxisView  axisView;
    private NobilityDetailPresenter presenter;
    private ViewPager      mViewPager;
    private FragmentAdapter mFragmentAdapter;
    private CommonNavigator mCommonNavigator;
    /**
     * "0.##" keeps at most two fraction digits, drops trailing zeros and adds no grouping, so
     * 1234.5678 gives "1234.57" and 2.0 gives "2".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    /**
     * Chart points in pairs: slot 2*i holds the X point of coin index i and slot 2*i+1 its Y
     * point. It is allocated by onInitAxisPointer and handed whole to the axis view by
     * updateChart.
     */
    private NobilityAxisView.AxisPoint[] pts;
    /**
     * Cached R.string.noble_wan suffix. It is set in onCreate before the presenter starts, because
     * formatLimited and formatValue append it.
     */
    private String       miniwan;

    /**
     * Builds the two legend bars of the axis view. Both use a 4dp gap; the 8dp item uses shape 2
     * and the 6dp item uses shape 1, the same shape codes createPoint uses for X and Y points.
     */
    private void initAxisData() {
        if (null == axisView) {
            return;
        }
        NobilityAxisView.BarItem itemKeep = new NobilityAxisView.BarItem();
        itemKeep.setSize(DisplayUtils.dpToPx(this, 8f));
        itemKeep.setLabel(getString(R.string.noble_xydata_keep));
        float v = DisplayUtils.dpToPx(this, 4f);
        itemKeep.setGap(v);
        itemKeep.setShape(2);
        NobilityAxisView.BarItem itemUP   = new NobilityAxisView.BarItem();
        itemUP.setSize(DisplayUtils.dpToPx(this, 6f));
        itemUP.setLabel(getString(R.string.noble_xydata_up));
        itemUP.setGap(v);
        itemUP.setShape(1);
        axisView.setBarItems(itemKeep, itemUP);
    }

    private String formatDecimal(double dNum) {
        return decimalFormat.format(dNum);
    }

    /**
     * Falls back to a scaled form when the plain text is too long: with limit 7, 12345678 gives
     * "12345678" (8 chars), so it returns formatDecimal(1234.5678) = "1234.57" plus miniwan.
     */
    private String formatLimited(int limit, double dnum ) {
        String dStr = formatDecimal( dnum );
        if ( dStr.length() > limit ) {
            return  formatDecimal( dnum / 10000 ) + miniwan;
        }
        return dStr;
    }

    /**
     * Picks the card value text by magnitude and locale. Below 1000 it always uses formatMoney.
     * From 1000 to 9999 it uses formatMoney for Chinese or Japanese, and otherwise formatWithQian
     * plus noble_wan. For 10000 and up in those two locales it uses v/10000 with numberbillion
     * from 100000000, or v with noble_wan below that. Any other locale switches to numberbillion
     * from 1000000 using v/100, e.g. 2500000 gives formatWithWan(4, 25000).
     */
    private void setUserCardValue(double v) {
        if (v < 10000L) {
            if(v < 1000){
                userCardView.setCurrentValue(CommonUtils.formatMoney(v));
            }else  if (LocaleUtils.isChinese() || LocaleUtils.isJapanese()) {
                userCardView.setCurrentValue(CommonUtils.formatMoney(v));
            }else {
                 double length = v ;
                userCardView.setCurrentValue(CommonUtils.formatWithQian(3,length) + BaseApplication.getContext().getString(R.string.noble_wan));
            }
            return;
        }
        if (LocaleUtils.isChinese() || LocaleUtils.isJapanese()) {
            if(v >= 100000000L){
                double length = v / 10000;
                userCardView.setCurrentValue(CommonUtils.formatWithWan(4,length) + BaseApplication.getContext().getString(R.string.numberbillion));
            }else{
                userCardView.setCurrentValue(CommonUtils.formatWithWan( 4,v) + BaseApplication.getContext().getString(R.string.noble_wan));
            }
            return;
        }
      if(v >= 1000000L){
          userCardView.setCurrentValue(CommonUtils.formatWithWan(4,v/100) + BaseApplication.getContext().getString(R.string.numberbillion));
      }else{
          double length = v ;
          userCardView.setCurrentValue(CommonUtils.formatWithQian(3,length) + BaseApplication.getContext().getString(R.string.noble_wan));
      }
    }

    /**
     * Builds one chart point in the fixed color_b18355. Shape 2 points are drawn at 6dp and any
     * other shape at 4dp. alignX is passed through as the point's position and tip becomes the
     * sub-label.
     */
    private NobilityAxisView.AxisPoint createPoint(double x, String name, int type, int  alignX, String tip) {
        NobilityAxisView.AxisPoint ds = new NobilityAxisView.AxisPoint();
        ds.setValue(x);
        ds.setLabel(name);
        ds.setShape(type);
        ds.setPosition(alignX); //位置
        ds.setColor(getResources().getColor(R.color.color_b18355));
        // 点大小
        ds.setShapeSize(DisplayUtils.dpToPx(this, type == 2 ? 6f : 4f));
        ds.setSubLabel(tip);
        return ds;
    }

    /**
     * initAxisData must run right after the lookup, since its null check is the only guard on
     * axisView here.
     */
    private void initViews(){
        currentTextView = (TextView) findViewById(R.id.nobility_detail_current_tv);
        // 数据VIEW
        axisView = (NobilityAxisView) findViewById(R.id.nobility_axis_view);
        initAxisData();
        axisView.setXAxisName(getString(R.string.noble_xydata_mcoins));
        axisView.setYAxisName(getString(R.string.noble_xystatus_currentmonth));
        axisView.setOnAxisClickListener(this);
    }

    /**
     * Tab count and titles come straight from mFragmentAdapter, so the navigator must be notified
     * whenever fragments are added (see onDataProcessed). Tapping a title moves the pager, and
     * ViewPagerHelper.bind moves the indicator when the pager is swiped.
     */
    private void initMagicIndicator(MagicIndicator magicIndicator) {
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setAdjustMode(true);

        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mFragmentAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.noble_tab_default));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_ebb57f));
                colorTransitionPagerTitleView.setText((CharSequence) (mFragmentAdapter.getPageTitle(index)));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setYOffset(UIUtil.dip2px(context, 10));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setColors(getResources().getColor(R.color.color_ebb57f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Transparent gold-styled toolbar whose right image routes to onClick, opening the help
     * center. The navigation icon closes the screen.
     */
    private void initAppBar(){
        MeMeAppBarLayout appBarLayout = (MeMeAppBarLayout)findViewById(R.id.top_appbar);
        appBarLayout.setBackgroundColor(0);
        appBarLayout.setBottomLineVisible(View.GONE);
        appBarLayout.setNavigationIconRes(R.drawable.nav_icon_back_gold);
        appBarLayout.setTitleTextColor(getResources().getColor(R.color.color_ebb57f));
        appBarLayout.setRightImage(R.drawable.noble_btn_rule);
        appBarLayout.setRightImageClickListener(this);
        appBarLayout.setTitleText(R.string.noble);

        appBarLayout.getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initUserCard() {
        userCardView  = (NobilityUserCardView) findViewById(R.id.nobility_user_card);
    }

    private void initUi(){
        initAppBar();
        initViews();
        initUserCard();
        initViewPager();
    }

    /**
     * mFragmentAdapter must already exist here because the pager and the indicator both read it.
     */
    private void initViewPager(){
        MagicIndicator tabIndicator = (MagicIndicator) findViewById(R.id.nobility_page_indicator);

        mViewPager = (ViewPager) findViewById(R.id.nobility_vp);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                // The cast assumes every page is a PrivilegeFragment; any failure in the cast or
                // tracking call is only printed, so swiping still works.
                try {
                    AnalyticsTracker.traceEventDetailed(
                            "noble_type_click",
                             0L, 0L,
                            String.valueOf(((PrivilegeFragment) mFragmentAdapter.getItem(i)).getNobleId()),
                            "", 0L, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        initMagicIndicator(tabIndicator);
    }

    /**
     * Label text for a chart point. Outside Chinese and Japanese the value is first multiplied by
     * 10000, so 150 becomes 1500000. That reaches the 1000000 threshold and gives formatWithWan(4,
     * 15000) with numberbillion. In those two locales 150 simply becomes "150" plus miniwan.
     */
    private String formatValue(double v){
        String valueStr = "";
        if (!LocaleUtils.isChinese() && !LocaleUtils.isJapanese()) {
            v *= 10000;
            if(v>=1000000){
                valueStr =  CommonUtils.formatWithWan(4,v/100) + BaseApplication.getContext().getString(R.string.numberbillion);
            }else{
                valueStr = CommonUtils.formatWithQian(3,v) + BaseApplication.getContext().getString(R.string.noble_wan);
            }
            return valueStr;
        }

       valueStr = formatDecimal(v) + miniwan;
        return valueStr;
    }


    /**
     * Allocates two slots per X entry; this must happen before onAddPointer, which skips writing
     * while pts is null.
     */
    @Override
    public void onInitAxisPointer(int xData) {
        pts = new NobilityAxisView.AxisPoint[xData*2];
    }

    @Override
    public void onChartClick() {

    }

    /**
     * The Zendesk identity is set before the help center is built. Any exception from either step
     * is printed and the screen stays as it is.
     */
    private void openHelpCenter() {
        try {
            CommonUtils.setZendeskIdentity();
            HelpCenterUiConfig.Builder buider = HelpCenterActivity.builder();
            buider.withArticlesForSectionIds(Long.valueOf("900000065806"));
            buider.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same magnitude and locale thresholds as setUserCardValue for the chart caption.
     * Every branch then animates the axis to v/10000 (25000 gives 2.5) and reattaches pts, so
     * points added since the last call are drawn.
     */
    private void updateChart(double v){
        if (v < 10000) {
            if( v < 1000 ) {
                axisView.setChartText(CommonUtils.formatMoney(v));
                double dnum1 = v / 10000;
                axisView.setValueAnimated(dnum1, true);
                axisView.setAxisPoints(pts);
            }else if (LocaleUtils.isChinese() || LocaleUtils.isJapanese()) {
                axisView.setChartText(CommonUtils.formatMoney(v));
                double dnum1 = v / 10000;
                axisView.setValueAnimated(dnum1, true);
                axisView.setAxisPoints(pts);
            }else{
                v *= 1.0d;
                axisView.setChartText(CommonUtils.formatWithQian(3,v) + BaseApplication.getContext().getString(R.string.noble_wan));
                double dnum1 = v / 10000;
                axisView.setValueAnimated(dnum1, true);
                axisView.setAxisPoints(pts);
            }
        } else {
            if (LocaleUtils.isChinese() || LocaleUtils.isJapanese()) {
                if(v>=100000000L){
                    double length = v / 10000;
                    axisView.setChartText(CommonUtils.formatWithWan(4,length) + BaseApplication.getContext().getString(R.string.numberbillion));
                }else{
                    axisView.setChartText(CommonUtils.formatWithWan(4,v) + BaseApplication.getContext().getString(R.string.noble_wan));
                }
                double dnum1 = v / 10000;
                axisView.setValueAnimated(dnum1, true);
                axisView.setAxisPoints(pts);
                return;
            }
            if(v >= 1000000){
                axisView.setChartText(CommonUtils.formatWithWan(4,v / 100) + BaseApplication.getContext().getString(R.string.numberbillion));
                double dnum1 = v / 10000;
                axisView.setValueAnimated(dnum1, true);
                axisView.setAxisPoints(pts);
            }else{
                axisView.setChartText(CommonUtils.formatWithQian(3,v) + BaseApplication.getContext().getString(R.string.noble_wan));
                double dnum1 = v / 10000;
                axisView.setValueAnimated(dnum1, true);
                axisView.setAxisPoints(pts);
            }
        }
    }

    /**
     * leve is the current level and nextLevel the target. A target at or below the current level
     * picks the keep message, a higher one the upgrade message. The amount uses formatMoney when
     * its plain form is under 7 characters; otherwise formatLimited, which shortens only past 7,
     * so 1234567 stays "1234567". An amount of exactly 0 replaces the message with
     * noble_xydata_upneed1. A non-positive v hides the line.
     */
    private void updateNextLevelText(int leve, int nextLevel, String Unit,double v, double v1) {
        if (v > 0) {
            String v1Str = "";
            if ( formatDecimal( v1 ).length() < 7 ) {
                v1Str = CommonUtils.formatMoney(v1);
            } else {
                v1Str = formatLimited( 7, v1);
            }
            String text = nextLevel <= leve
                    ? getString(R.string.noble_xydata_keepneed, v1Str, Unit)
                    : getString( R.string.noble_xydata_upneed, v1Str, Unit);
            if (v1 == 0) {
                text = getString(R.string.noble_xydata_upneed1);
            }
            currentTextView.setText(text);
            currentTextView.setVisibility(View.VISIBLE);
        } else {
            currentTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps memberPrivilege to the card look. At 0 or below there is no medal (resource 0), the
     * next-level title is replaced by noble_status_no and the arrow is hidden. At 1 the medal is
     * copper and at 2 sliver, both with the privacy link hidden. At 3 and above the medal is gold
     * and the privacy link is shown.
     */
    private void updateUserCard(String logo, String name, int level, int memberPrivilege, String nextLevelTitle, double v) {
        if (null == userCardView) {
            return;
        }
        int     memberMedal      = 0;
        boolean isPrivacyTextShow = true;
        if (memberPrivilege <= 0) {
            nextLevelTitle = getString(R.string.noble_status_no);
            isPrivacyTextShow = false;
        } else if (memberPrivilege == 1) {
            memberMedal = R.drawable.noble_image_copper;
            isPrivacyTextShow = false;
        } else if (memberPrivilege == 2) {
            memberMedal = R.drawable.noble_image_sliver;
            isPrivacyTextShow = false;
        } else {
            memberMedal = R.drawable.noble_image_gold;
        }

        userCardView.setPrivacyTextShow(isPrivacyTextShow);
        ImageLoader.with(userCardView.getUserAvatar()).load(logo);
        userCardView.setName(name);
        userCardView.setArrowVisible(memberPrivilege > 0 ? true : false);

        setUserCardValue(v);
        userCardView.setCurrentDesc(getString(R.string.noble_lastmonth));

        userCardView.setNextValue(nextLevelTitle);
        userCardView.setNextDesc(getString(R.string.noble_status));
        userCardView.setPrivilege(getString(R.string.noble_own) + " " + level + getString(R.string.membership_svip_item));
        userCardView.setMedalDrawable(memberMedal);
        userCardView.setPrivacyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NoblePrivacyActivity.start(NobilityDetailActivity.this);
            }
        });
    }

    /**
     * Reuses the fragment at index sPayLevel when it is a PrivilegeFragment, otherwise appends a
     * new one. The new tab only becomes visible after onDataProcessed notifies the adapter and
     * navigator. Any exception from the lookup or add is printed and the tabs are left unchanged.
     */
    @Override
    public void onAddPrivilegeTab(int sPayLevel, int sPayNum, int cPayLevel, int cPayNum, int memberPrivilege, String title, int[] coinParam, ArrayList<NobleConfigResponse.NobleItem> list) {
        try {
            if (null == mFragmentAdapter) {
                return;
            }
           Fragment f =  mFragmentAdapter.getItem(sPayLevel);
            if (f instanceof PrivilegeFragment) {
                ((PrivilegeFragment) f).updateData(sPayLevel, sPayNum, cPayLevel, cPayNum, memberPrivilege, coinParam, list);
            } else {
                mFragmentAdapter.addFragment(
                    PrivilegeFragment.newInstance(sPayLevel, sPayNum, cPayLevel, cPayNum, memberPrivilege, coinParam, list),
                    title );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the X point (shape 2, position 1, no tip) into slot 2*coin and the Y point (shape 1,
     * position -1, with otip) into 2*coin+1. For example, coin 1 fills slots 2 and 3.
     */
    @Override
    public void onAddPointer(int coin, double dbX, double dbY, String otip) {
        try {
            if( null != pts && pts.length > coin ) {
                int pos = coin * 2;
                pts[pos] = createPoint(dbX, formatValue(dbX), 2, 1, null);
                pts[pos + 1] =createPoint(dbY, formatValue(dbY), 1, -1, otip);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cPayLevel is passed to updateUserCard as the privilege tier and sPayNum as the card value.
     * cPayLevel and leve then select the hint text, and cPayNum drives the chart. The final jump
     * to page sPayLevel runs without animation after the tabs are refreshed.
     */
    @Override
    public void onDataProcessed(String logo, String name, int level, int sPayLevel, int cPayLevel,
                                String nextTitle, int leve, String Unit, double sPayNum,
                                double cPayNum, double totalCoin) {
        updateUserCard(logo, name, level, cPayLevel, nextTitle, sPayNum);
        updateNextLevelText(cPayLevel, leve, Unit, cPayNum, totalCoin);
        updateChart( cPayNum);
        if (mFragmentAdapter != null) {
            mFragmentAdapter.notifyDataSetChanged();
            if (mCommonNavigator != null) {
                mCommonNavigator.notifyDataSetChanged();
            }
        }
        mViewPager.setCurrentItem(sPayLevel, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nobility_detail);
        // The adapter is created before initUi because initViewPager attaches it and the navigator
        // reads its count.
        mFragmentAdapter = new FragmentAdapter<>(getSupportFragmentManager());
        // Re-adds the fragments saved by onSaveInstanceState under "level_i" and "level_title_i"
        // so the pager keeps its pages after recreation. A failure here is printed and leaves the
        // adapter with whatever was re-added so far.
        if (savedInstanceState != null) {
            try {
                FragmentManager mFragmentManager = getSupportFragmentManager();
                int c = savedInstanceState.getInt("fragment_count");
                if (c > 0) {
                    for (int i = 0; i < c; i++) {
                        mFragmentAdapter.addFragment(
                                mFragmentManager.getFragment(savedInstanceState, "level_" + i),
                                savedInstanceState.getString("level_title_" + i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        miniwan = getString(R.string.noble_wan);
        initUi();
        // The presenter is created only after the UI exists, since its callbacks write straight
        // into the views.
        presenter = new NobilityDetailPresenter(this);
        presenter.getNobleConfig();
        presenter.getDetailInfo();
    }

    @Override
    public void onClick(final View v) {
        // Only the toolbar's right image is handled; other clicks are ignored.
        switch (v.getId()) {
            case R.id.toolbar_right_image:
                openHelpCenter();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the page count plus each page's title and fragment reference under indexed keys,
        // matching what onCreate reads back.
        super.onSaveInstanceState(outState);
        try {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            if (mFragmentManager != null) {
                int c = mFragmentAdapter.getCount();
                outState.putInt("fragment_count", c);
                for (int i = 0; i < c; i++) {
                    outState.putString("level_title_" + i, (String) mFragmentAdapter.getPageTitle(i));
                    mFragmentManager.putFragment(outState, "level_" + i, mFragmentAdapter.getItem(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
