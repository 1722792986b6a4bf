package chat.meme.inke.moments.notification;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.im.messagelist.NotificationFollowFragment;
import chat.meme.inke.im.notification.NotifyMessageManager;
import chat.meme.inke.moments.BaseFragmentsAdapter;
import chat.meme.inke.moments.NotifyCountChangedEvent;
import chat.meme.inke.view.indicator.MeMeBadgeMagicIndicator;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts four notification tabs. createTabFragments fixes their positions: 0 comment, 1 like, 2
 * follow, 3 gift. The switches, the badge setup and the page-name mapping below all assume this
 * order.
 */
public class NotificationFragment extends BaseFragment {

    @BindView(R.id.fragment_viewpager)
    ViewPager viewPager;

    @BindView(R.id.magic_indicator)
    MeMeBadgeMagicIndicator magicIndicator;

    private BaseFragmentsAdapter pagerAdapter;

    private List<BaseNotifyTabFragment> tabFragments;

    private int currentTab;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }

    /**
     * Action for the clear button. It empties the open tab's list and deletes its stored messages
     * of that type. An out-of-range currentTab does nothing. If reset throws, the error is logged
     * and the delete still runs.
     */
    private void markCurrentTabRead() {
        if (currentTab >= 0 && currentTab < tabFragments.size()) {
            try {
                BaseNotifyTabFragment f = tabFragments.get(currentTab);
                if (f != null) f.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (currentTab) {
                case 0:
                    NotifyMessageManager.getInstance().deleteByType("comment");
                    break;
                case 1:
                    NotifyMessageManager.getInstance().deleteByType("like");
                    break;
                case 2:
                    NotifyMessageManager.getInstance().deleteByType("follow");
                    break;
                case 3:
                    NotifyMessageManager.getInstance().deleteByType("gift");
                    break;
            }
        }
    }

    /**
     * Hides the badge for tab and marks that type read. It is called for the tab being left, not
     * the one being opened, so a badge stays visible while its own tab is shown.
     */
    private void clearTabBadge(int tab) {
        magicIndicator.setBadgeVisible(tab, 4);
        switch (tab) {
            case 0:
                NotifyMessageManager.getInstance().markTypeRead("comment", true);
                break;
            case 1:
                NotifyMessageManager.getInstance().markTypeRead("like", true);
                break;
            case 2:
                NotifyMessageManager.getInstance().markTypeRead("follow", true);
                break;
            case 3:
                NotifyMessageManager.getInstance().markTypeRead("gift", true);
                break;
        }
    }

    /**
     * Enables the clear button only when the open tab lists at least one message. A null fragment
     * or a throwing getCount counts as zero, which leaves the button disabled.
     */
    private void updateClearButton() {
        if (currentTab >= 0 && currentTab < tabFragments.size()) {
            int count = 0;
            try {
                BaseNotifyTabFragment f = tabFragments.get(currentTab);
                if (f != null) {
                    count = f.getCount();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getAppBarLayout().setRightTextEnable(count != 0);
        }
    }

    @Override
    protected void onVisible() {

    }

    /**
     * The tab lists publish this after loading entries, so the button follows the open tab's
     * contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(NotifyCountChangedEvent event) {
        updateClearButton();
    }

    /**
     * The order of this list defines the tab indexes used throughout this class.
     */
    protected List<BaseNotifyTabFragment> createTabFragments() {
        final Activity activity = getActivity();
        List<BaseNotifyTabFragment> list = new ArrayList<>();
        list.add(NotificationCommentsFragment.newInstance(activity.getString(R.string.comment)));
        list.add(NotificationLikeFragment.newInstance(activity.getString(R.string.like)));
        list.add(NotificationFollowFragment.newInstance(activity.getString(R.string.fans)));
        list.add(NotificationGiftFragment.newInstance(activity.getString(R.string.gift_offline_moment_gift)));
        return list;
    }

    @Override
    public void onDestroyView() {
        // Marks the tab open at exit as read, the same step onPageSelected takes for a tab being
        // left. It runs before super.onDestroyView, while magicIndicator is still bound.
        clearTabBadge(currentTab);
        super.onDestroyView();
    }

    @Override
    protected void onViewReady() {
        showBackNavigation();
        setTitleText2(getResources().getText(R.string.interact_notification));
        setTitleTextColor2(getResources().getColor(R.color.new_text_main_color));

        getAppBarLayout().setRightText(R.string.clear_all_interact_notify_msg);
        getAppBarLayout().setRightTextViewSize(12);
        getAppBarLayout().setRightTextColor(getResources().getColorStateList(R.color.common_toolbar_right_text_selector));
        // Starts disabled until a tab reports loaded items.
        getAppBarLayout().setRightTextEnable(false);
        getAppBarLayout().setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markCurrentTabRead();
                // Disabled right away, since the tab just reset has no items.
                getAppBarLayout().setRightTextEnable(false);
            }
        });
        tabFragments.addAll(createTabFragments());
        // With four tabs, a limit of 3 keeps every page attached. This keeps the tabFragments
        // entries as the live instances that reset and getCount act on.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new BaseFragmentsAdapter(getChildFragmentManager(), tabFragments);
        magicIndicator.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);


        // Arguments are required here: a null bundle would throw. A null or unknown
        // extra_page_name opens tab 0, and both "like" and "likeNew" map to 1.
        Bundle params = getArguments();
        String pageName = params.getString("extra_page_name");

        //置入跳转的tab
        int tab = 0;
        currentTab = tab;
        if (pageName != null) {
            if (pageName.equals("like") || pageName.equals("likeNew")) {
                tab = 1;
                currentTab = tab;
            } else if (pageName.equals("follow")) {
                tab = 2;
                currentTab = tab;
            } else if (pageName.equals("gift")) {
                tab = 3;
                currentTab = tab;
            }
        }
        // Done before the listener is attached, so this jump does not clear the badge of tab 0.
        viewPager.setCurrentItem(tab);
        // A count of zero hides the badge. Otherwise the count is shown as text, for example 7
        // becomes "7".
        int unRead = NotifyMessageManager.getInstance().getUnreadCountByType("comment");
        if (unRead == 0) {
            magicIndicator.setBadgeVisible(0, 4);
        } else {
            magicIndicator.setBadgeContent(0, String.valueOf(unRead));
        }

        unRead = NotifyMessageManager.getInstance().getUnreadCountByType("like");

        if (unRead == 0) {
            magicIndicator.setBadgeVisible(1, 4);
        } else {
            magicIndicator.setBadgeContent(1, String.valueOf(unRead));
        }

        unRead = NotifyMessageManager.getInstance().getUnreadCountByType("follow");

        if (unRead == 0) {
            magicIndicator.setBadgeVisible(2, 4);
        } else {
            magicIndicator.setBadgeContent(2, String.valueOf(unRead));
        }

        unRead = NotifyMessageManager.getInstance().getUnreadCountByType("gift");

        if (unRead == 0) {
            magicIndicator.setBadgeVisible(3, 4);
        } else {
            magicIndicator.setBadgeContent(3, String.valueOf(unRead));
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reselecting the current page does nothing. Otherwise the badge of the tab being
                // left is cleared before currentTab moves on.
                if (position != currentTab) {
                    clearTabBadge(currentTab);
                    currentTab = position;
                    updateClearButton();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData(BaseFragment.FragmentState fragmentState, Bundle savedInstanceState) {
        // Created here and filled in onViewReady. The methods above read it without a null check.
        tabFragments = new ArrayList<>();
    }
}
