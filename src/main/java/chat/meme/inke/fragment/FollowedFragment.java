/*
 * Hosts three tabs in a ViewPager with a tab indicator: two FollowedMomentsFragment pages and the
 * stream preview page. Lifecycle signals it gets (setup, hidden changes, visibility hints,
 * activity and permission results) are forwarded to the tab fragments or to the moments publisher.
 * The toolbar's add button, shown only on the two moments tabs, starts publishing a moment through
 * momentsPublisher. The fragment registers on EventBus in onCreate and unregisters in onDestroy,
 * and in between shows a deposit gift bag for GiftBagNotifyEvent while a moments tab is showing.
 */
package chat.meme.inke.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.moments.publish.MomentsImagePicker;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.operate_activity.gift_bag.notify.GiftBagNotifyEvent;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.indicator.MeMeMagicIndicator;

import util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowedFragment extends MeMeBaseFragment {

    private MomentsImagePicker momentsPublisher;
    @BindView(R.id.magicIndicator)
    MeMeMagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.toolbar_right_image)
    View toolbar_right_image;

    private FragmentStatePagerAdapter pagerAdapter;
    private List<MeMeBaseFragment> tabFragments;
    private String[] tabTitles;

    /**
     * Tells every tab whether it is hidden: with tab 2 current, tabs 0 and 1 get true and tab 2
     * gets false, which makes the preview tab reload.
     */
    private void dispatchHiddenChanged() {
        int selected = viewPager.getCurrentItem();
        for (int i = 0; i < tabFragments.size(); ++i) {
            tabFragments.get(i).onHiddenChanged(selected != i);
        }
    }

    private void updateToolbarVisibility() {
        int index = viewPager.getCurrentItem();
        // Tabs 0 and 1 are the moments tabs; on the preview tab the button is INVISIBLE, keeping
        // its space in the toolbar.
        if (index == 0 || index == 1) {
            toolbar_right_image.setVisibility(View.VISIBLE);
        } else {
            toolbar_right_image.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSetup() {
        super.onSetup();
        // Only the current tab is set up here; other tabs get onSetup when selected in
        // onPageSelected. Needs onViewCreated to have run.
        int index = viewPager.getCurrentItem();
        tabFragments.get(index).onSetup();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (momentsPublisher != null) {
            momentsPublisher.onActivityResult(requestCode, resultCode, data);
        }
        if (tabFragments != null) {
            // Only the tab currently shown gets the result.
            for (int i = 0; i < tabFragments.size(); ++i) {
                if (viewPager.getCurrentItem() == i) {
                    tabFragments.get(i).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @OnClick({R.id.toolbar_right_image})
    void onAddMomentsClick() {
        momentsPublisher.setAllowVideo(true);
        momentsPublisher.setMaxCount2(-1);
        momentsPublisher.startPublish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with this fragment; activity and permission results reach it only through the
        // forwarding in onActivityResult and onRequestPermissionsResult.
        momentsPublisher = new MomentsImagePicker(this);
        // EventBus throws when an already registered subscriber registers again, so it is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_followed, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (momentsPublisher != null) {
            momentsPublisher.release();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Null until the view is bound, since tabFragments is built in onViewCreated.
        if (viewPager == null) {
            return;
        }
        // Becoming visible restores each tab's own state; becoming hidden hides every tab.
        if (!hidden) {
            dispatchHiddenChanged();
        } else {
            for (MeMeBaseFragment fragment : tabFragments) {
                fragment.onHiddenChanged(hidden);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.momentsPublisher != null) {
            this.momentsPublisher.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGiftBagEvent(GiftBagNotifyEvent event) {
        // A gift bag is shown only while this fragment is resumed and visible, the event has an
        // order id, and a moments tab (index 0 or 1) is current.
        if (!isResumed() || !getUserVisibleHint()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(event.orderId)) {
            return;
        }

        int index = viewPager.getCurrentItem();
        if (index >= 2) {
            return;
        }
        Logger.log("follow----onShowGiftBagEvent");
        GiftBagManager.getInstance().showDepositPackage(getContext(), event.orderId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setBackgroundDrawable(null);
        tabTitles = new String[]{
                getString(R.string.favorites),
                getString(R.string.dynamic_new),
                getString(AppHelper.isPartyLiveApp() || AppHelper.isPartyLiveChannel() ? R.string.partylive_forecast_title : R.string.forecast_title),
        };
        // Tab order matters: updateToolbarVisibility and onShowGiftBagEvent treat indexes 0 and 1
        // as moments and 2 as the preview.
        tabFragments = new ArrayList<>();
        tabFragments.add(FollowedMomentsFragment.newInstance(true));
        tabFragments.add(FollowedMomentsFragment.newInstance(false));
        tabFragments.add(new FollowedCastPreviewFragment());
        // getItem returns the instances from tabFragments instead of new ones, so the pager shows
        // the same fragments that receive onSetup and onHiddenChanged.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int arg0) {
                if (tabFragments == null || arg0 < 0 || arg0 >= tabFragments.size()) {
                    return null;
                } else {
                    return tabFragments.get(arg0);
                }
            }

            @Override
            public int getCount() {
                return tabFragments == null ? 0 : tabFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int arg0) {
                if (tabTitles == null || arg0 >= tabTitles.length) {
                    return "";
                }
                return tabTitles[arg0];
            }

        };
        magicIndicator.setupWithViewPager(viewPager);
        magicIndicator.setCommonNavigatorAdjustMode(false);
        magicIndicator.setNeedSetTitlePadding(true, DisplayUtils.dpToPxDefault(12), 24, 0.67f);
        if (AppHelper.isPartyLiveApp() || AppHelper.isPartyLiveChannel()) {
            magicIndicator.setIndicatorColor(Color.parseColor("#E7B0DF"));
        }
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setCurrentItem(0);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // A newly selected tab is set up; the others are not told they are hidden here.
                updateToolbarVisibility();
                tabFragments.get(arg0).onSetup();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0
                    , float arg1, int arg2) {
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped until onViewCreated has created the adapter and the pager is bound.
        if (this.pagerAdapter != null && this.viewPager != null) {
            // Showing passes true only to the current tab; hiding passes false to every tab that
            // still reports itself visible.
            if (isVisibleToUser) {
                int curSelectedIndex = this.viewPager.getCurrentItem();
                Fragment currentFragment = this.pagerAdapter.getItem(curSelectedIndex);
                if (currentFragment != null) {
                    currentFragment.setUserVisibleHint(isVisibleToUser);
                }
                return;
            }
            int count = this.pagerAdapter.getCount();
            for (int i = 0; i < count; ++i) {
                Fragment currentFragment = this.pagerAdapter.getItem(i);
                if (currentFragment != null && currentFragment.getUserVisibleHint()) {
                    currentFragment.setUserVisibleHint(isVisibleToUser);
                }
            }
        }
    }
}
