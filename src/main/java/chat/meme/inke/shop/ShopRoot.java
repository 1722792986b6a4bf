/*
 * Shows the shop as three tabs in a ViewPager: a welfare exchange page, the shop page and a card
 * back page. Above them sit a points label and buttons for the points record, MyPrettyActivity and
 * going back. onViewReady wires the buttons, then fills the fragment list, then builds the
 * adapter. titles, tabIcons and fragments are read by the same position, so they must keep the
 * same order and length. The points label is refreshed from UserScoreEvent on the main thread.
 */
package chat.meme.inke.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.activity.UserTaskRecordActivity;
import chat.meme.inke.profile.pretty.MyPrettyActivity;
import chat.meme.inke.shop.bean.UserScoreEvent;
import chat.meme.inke.shop.welfare.WelfareExchangeFragment;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.LocaleUtils;

import com.google.android.material.tabs.TabLayout;
import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.utils.ClickFilter;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopRoot extends BaseFragment {


    @BindView(R.id.pretty_tab_indicator)
    TabLayout tabLayout;
    @BindView(R.id.pretty_view_pager)
    ViewPager viewPager;

    @BindView(R.id.usertask_points)
    AppCompatTextView usertaskPoints;
    @BindView(R.id.points_record_btn)
    AppCompatTextView pointsRecordBtn;
    @BindView(R.id.exchage_btn)
    AppCompatTextView exchageBtn;
    @BindView(R.id.back_image)
    AppCompatImageView backImage;


    /**
     * The strings are read from the application context when the fragment object is built, so the
     * tab titles follow the locale at that moment.
     */
    private String[] titles = {BaseApplication.getContext().getResources().getString(R.string.usertask_points_redeem),
            BaseApplication.getContext().getResources().getString(R.string.game_exclusive_drive),
            BaseApplication.getContext().getResources().getString(R.string.mall_Background)};


    private int[] tabIcons = {R.drawable.group_13, R.drawable.group_9, R.drawable.combined_shape};


    /**
     * Holds the page fragments in tab order; the adapter reads both its pages and its count from
     * this list.
     */
    List<Fragment> fragments = new ArrayList();


    FragmentStatePagerAdapter pagerAdapter;


    private void initFragments() {

        fragments.add(new WelfareExchangeFragment());
        fragments.add(ShopFragment.newInstance());
        fragments.add(ShopCardBackFragment.newInstance());
    }


    private void initViewPager() {
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                if (fragments == null || fragments.isEmpty()) {
                    return null;
                }
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // English titles are shown without a leading icon
                if (LocaleUtils.isEnglish()) {
                    return titles[position];
                } else {
                    // For other locales the title gets a leading space, and an ImageSpan over
                    // index 0 to 1 replaces it with the tab icon. setBounds gives the drawable its
                    // intrinsic size, since ImageSpan draws within the drawable's bounds.
                    Drawable drawable = ContextCompat.getDrawable(getActivity(), tabIcons[position]);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    SpannableString spannableString = new SpannableString(" " + titles[position]);
                    spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return spannableString;
                }
            }
        };

        // The TabLayout is linked before the adapter is set and picks up the adapter when it
        // arrives, building one tab per page from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }


    public ShopRoot() {
        // Required empty public constructor
    }


    /**
     * The bundle, which ShoppingActivity takes from its intent extras, becomes the fragment's
     * arguments; it may be null.
     */
    public static ShopRoot newInstance(Bundle param1) {
        ShopRoot fragment = new ShopRoot();
        fragment.setArguments(param1);
        return fragment;
    }


    @Override
    protected void initData(FragmentState fragmentState, Bundle bundle) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserScoreEvent userScoreEvent) {

        // The event's score replaces the label text; main-thread delivery is needed because this
        // touches a view.
        usertaskPoints.setText(CommonUtils.formatInt(userScoreEvent.getScore()));
    }

    @Override
    protected void onViewReady() {

        pointsRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The record page URL is the quest URL with "?nocache=true" appended. It travels
                // as the "extra_notification" extra, and the page title travels as "EXTRA_TITLE".
                String extraNotification = AppHelper.getMyQuestUrl() + "?nocache=true";
                Intent intent = new Intent(getActivity(), UserTaskRecordActivity.class)
                        .putExtra("extra_notification", extraNotification)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("EXTRA_TITLE", getActivity().getString(R.string.user_mission21));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


        exchageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickFilter reports as too fast are dropped, so a double tap neither
                // logs the click twice nor opens MyPrettyActivity twice.
                if (ClickFilter.isFastClick()) {
                    return;
                }
                AnalyticsTracker.traceEventDetailed("me_click",
                        0L, 0L, "dress", "", 0L, "");
                MyPrettyActivity.start(getContext());
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });


        // Pages are added before the adapter is built, so getCount already returns three when the
        // ViewPager first asks.
        initFragments();
        initViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_shop_root;
    }

    @Override
    protected void onVisible() {

    }
}
