/*
 * Shows a user's level screen as a pager of level pages: a user-level page is always present, and
 * a broadcaster-level page is added only when the loaded profile asks for it. onCreate adds the
 * user page and then fetches the profile. On success it decides whether the second page exists,
 * pushes the profile into every page through the adapter, attaches the adapter and then fetches
 * the privilege list, which the user page renders as two rows of icons. Each page draws its
 * numbers through a presenter that reads the profile and writes back through the LevelUI
 * interface. The levelFragments list is shared by the adapter and the network callbacks.
 */
package chat.meme.inke.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.PrivilegeResp;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.view.LevelBigView;
import chat.meme.inke.view.indicator.MeMeMagicIndicator;

import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import ludoking.chat.R;

public class UserLevelActivity extends BaseActivity {

    private long userId;
    private UserLiteInfo userInfo;
    /**
     * Page to open first, read from the intent's type extra: 0 for the user page, 1 for the
     * broadcaster page. It is forced back to 0 when the profile yields no broadcaster page.
     */
    private int initialPage = 0;
    /**
     * Backs the pager adapter. Index 0 is always the user page, and index 1 is the broadcaster
     * page once it has been added.
     */
    private List<BaseLevelFragment> levelFragments;
    private String userName;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.meme_indicator)
    MeMeMagicIndicator meMeMagicIndicator;

    @BindView(R.id.view_page)
    ViewPager viewPager;

    @BindView(R.id.top_horizontal_line)
    View topHorizontalLine;

    /**
     * Opens on the user page (type 0). A type_level of 4 selects the own-level title in onCreate.
     */
    public static Intent createMyLevelIntent(Context context, long userId) {
        Intent intent = new Intent(context, UserLevelActivity.class);
        intent.putExtra("uid", userId);
        intent.putExtra("type", 0);
        intent.putExtra("type_level", 4);
        return intent;
    }

    /**
     * Asks for page 1, the broadcaster page. If the profile yields no broadcaster page, onNext
     * resets the start page to 0.
     */
    public static Intent createOtherLevelIntent(Context context, long userId) {
        Intent intent = new Intent(context, UserLevelActivity.class);
        intent.putExtra("uid", userId);
        intent.putExtra("type", 1);
        intent.putExtra("type_level", 4);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_level);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);

        // Without an intent the defaults apply: user id 0, start page 0 and type 4, which gives
        // the own-level title.
        int type = 4;
        if (getIntent() != null) {
            userId = getIntent().getLongExtra("uid", 0);
            initialPage = getIntent().getIntExtra("type", 0);
            userName = getIntent().getStringExtra("name");
            type = getIntent().getIntExtra("type_level", 4);
        }

        // Type 4 gives the own-level title. Any other value formats the other-level title with the
        // name extra, which can be null.
        String title = type == 4 ? getString(R.string.my_level) : getString(R.string.other_level, userName);
        setupToolbar(toolbar, title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Placeholder profile that the adapter hands to the pages if the profile request fails.
        // onNext replaces it with the loaded one.
        userInfo = new UserInfo();

        // The user page is created before any data arrives, so the list is never empty. The
        // broadcaster page can only be appended later.
        levelFragments = new ArrayList<>();
        levelFragments.add(createUserFragment(getResources().getString(R.string.user_level)));
        // The adapter is built here but attached to the pager only inside the profile callbacks,
        // after every page has been given a profile.
        final UserLevelPageAdapter pageAdapter = new UserLevelPageAdapter(getSupportFragmentManager());
        meMeMagicIndicator.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            // Records which tab is viewed: position 0 counts as the user tab and any other
            // position as the streamer tab. A tracking failure is only logged, so it cannot break
            // paging.
            @Override
            public void onPageSelected(int i) {
                try {
                    if (i == 0) {
                        AnalyticsTracker.traceEventDetailed("level_page", 0, 0, "user", "", 0, "");
                    } else {
                        AnalyticsTracker.traceEventDetailed("level_page", 0, 0, "streamer", "", 0, "");
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        UserInfoParams params = new UserInfoParams(userId);
        // Runs the profile request on the IO scheduler and delivers onNext or onError on the main
        // thread, where their view changes must happen.
        FpnnClient.getUserLiteInfo(this,
                LifeCycleEvent.ON_STOP,
                rx.schedulers.Schedulers.io(),
                rx.android.schedulers.AndroidSchedulers.mainThread(),
                params,
                new SimpleSubscriber<ObjectReturn<UserLiteInfo>>(null) {

                    // Second request, made only after the profile has loaded, so each privilege's
                    // highlight can be compared against the real user level.
                    private void loadPrivileges() {
                        OldResponseSubscriber<PrivilegeResp> privilegeSubscriber = new OldResponseSubscriber<PrivilegeResp>() {
                            @Override
                            public void onResponseSucceed(PrivilegeResp data) {
                                super.onResponseSucceed(data);

                                // The result is dropped if the activity was destroyed or no page
                                // exists.
                                if (isDestroyed()) {
                                    return;
                                }

                                if (levelFragments == null || levelFragments.size() < 1) {
                                    return;
                                }

                                BaseLevelFragment fragment = levelFragments.get(0);
                                if (fragment instanceof UserLevelFragment) {
                                    final UserLevelFragment fragment1 = (UserLevelFragment) fragment;
                                    // Takes the same lock that the synchronized renderPrivileges
                                    // holds, so a render already in progress finishes before the
                                    // stored response is replaced.
                                    synchronized (fragment1) {
                                        fragment1.privilegeResp = data;
                                    }
                                    if (isFinishing()) {
                                        return;
                                    }

                                    // Rendering is posted to the UI thread. onViewReady also
                                    // renders the stored response, so a page whose view is created
                                    // later still shows it.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            fragment1.renderPrivileges();
                                        }
                                    });
                                    // Because getItemPosition returns POSITION_NONE, this makes
                                    // the pager treat every page as changed and re-add it.
                                    pageAdapter.notifyDataSetChanged();
                                }
                            }
                        };

                        ConfigClient.getInstance().getPrivilegeUser()
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .subscribe(privilegeSubscriber);
                    }

                    @Override
                    public void onNext(ObjectReturn<UserLiteInfo> result) {
                        super.onNext(result);
                        // Replaces the placeholder profile. Every later step in this callback uses
                        // this object.
                        userInfo = result.getReturnObject(UserLiteInfo.class);

                        // The broadcaster page becomes index 1 only when the profile calls for it.
                        // Otherwise one page remains, so the indicator and divider are hidden and
                        // the start page is set to 0 to stay in range.
                        if (userInfo.showBroadcastLevelUI()) {
                            levelFragments.add(createBroadcasterFragment(getResources().getString(R.string.broadcast_level)));
                        } else {
                            initialPage = 0;
                            meMeMagicIndicator.setVisibility(View.GONE);
                            topHorizontalLine.setVisibility(View.GONE);
                        }
                        // The profile goes into every page before setAdapter, because each page
                        // reads it in onViewReady to build its presenter.
                        pageAdapter.updateLevelInfo(userInfo);
                        viewPager.setAdapter(pageAdapter);
                        viewPager.setCurrentItem(initialPage);

                        loadPrivileges();
                    }

                    // On failure only the user page exists and it shows the placeholder profile;
                    // privileges are not requested. A start page of 1 is clamped by ViewPager to
                    // the single page.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        pageAdapter.updateLevelInfo(userInfo);
                        viewPager.setAdapter(pageAdapter);
                        viewPager.setCurrentItem(initialPage);
                    }
                });
    }

    /**
     * The title stored on the page is what the adapter's getPageTitle returns for its tab.
     */
    public BroadcasterLevelFragment createBroadcasterFragment(String title) {
        BroadcasterLevelFragment broadcasterLevelFragment = new BroadcasterLevelFragment();
        broadcasterLevelFragment.setTitle2(title);
        return broadcasterLevelFragment;
    }

    public UserLevelFragment createUserFragment(String title) {
        UserLevelFragment userLevelFragment = new UserLevelFragment();
        userLevelFragment.setTitle2(title);
        return userLevelFragment;
    }

    /**
     * Shared base for both level pages. It holds the five common widgets, the tab title and the
     * profile, and it implements LevelUI by writing directly into those widgets so that a
     * presenter can drive it.
     */
    public abstract static class BaseLevelFragment extends BaseFragment implements LevelUI {
        @BindView(R.id.level_current)
        TextView currentLevelView;

        @BindView(R.id.level_next)
        TextView nextLevelView;

        @BindView(R.id.level_progress)
        ProgressBar levelProgressView;

        @BindView(R.id.level_big_view)
        LevelBigView levelBigView;

        @BindView(R.id.level_des)
        TextView levelDesView;

        private String title;
        /**
         * Set through the adapter before the page is shown, and read in onViewReady to build the
         * presenter.
         */
        protected UserLiteInfo userInfo;

        public BaseLevelFragment() {
        }

        @Override
        public void setTitle2(String title) {
            this.title = title;
        }

        public void setUserInfo(UserLiteInfo userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * By default this draws the user level. The broadcaster page overrides it to draw the
         * broadcaster level instead.
         */
        @Override
        public void bindLevelBigView(UserLiteInfo userInfo) {
            levelBigView.bindLevel(userInfo);
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void setCurrentLevel(String level) {
            currentLevelView.setText(level);
        }

        @Override
        public void setLevelDes(String des) {
            levelDesView.setText(des);
        }

        @Override
        public void setLevelProgress(int progress) {
            levelProgressView.setProgress(progress);
        }

        @Override
        public void setNextLevel(String level) {
            nextLevelView.setText(level);
        }
    }

    /**
     * Broadcaster page: the common widgets plus an arrow, filled by PerformLevelPresenter from the
     * perform_* fields of the profile.
     */
    public static class BroadcasterLevelFragment extends BaseLevelFragment {

        @BindView(R.id.arrows_two)
        View arrowsTwoView;

        private PerformLevelPresenter levelPresenter;

        @Override
        protected void initData(FragmentState fragmentState, Bundle savedInstanceState) {

        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_broadcast_level;
        }

        /**
         * Runs once the views are bound. refresh does nothing if the profile is still null.
         * Scaling X by -1 mirrors the arrow horizontally.
         */
        @Override
        protected void onViewReady() {
            levelPresenter = new PerformLevelPresenter(userInfo, this);
            levelPresenter.refresh();
            arrowsTwoView.setScaleX(-1.0f);
        }

        @Override
        protected void onVisible() {

        }

        @Override
        public void bindLevelBigView(UserLiteInfo userInfo) {
            levelBigView.bindPerformLevel(userInfo);
        }
    }

    /**
     * User page: shows the user level numbers plus a section of privilege items that the activity
     * loads separately.
     */
    public static class UserLevelFragment extends BaseLevelFragment {

        @BindView(R.id.priv_level_container)
        LinearLayout priv_level_container;

        @BindView(R.id.priv_level_container1)
        LinearLayout priv_level_container1;

        @BindView(R.id.priv_level_container2)
        LinearLayout priv_level_container2;

        @BindView(R.id.des_text_content_three)
        TextView mTextViewDescThree;

        @BindView(R.id.des_text_three_sub)
        TextView mTextViewDescThreeSub;

        private LevelPresenter levelPresenter;

        /**
         * Written by the activity's privilege callback while holding this fragment's lock. It
         * stays null until that response arrives.
         */
        PrivilegeResp privilegeResp;

        /**
         * Fills one privilege item. A null entry blanks the icon and both texts and sets no click
         * action. An entry is highlighted when the profile level reaches its required level: level
         * 10 against a requirement of 10 loads the highlight icon, while level 9 loads the normal
         * one. A click opens the banner screen at the entry's action URL, and any failure is only
         * logged.
         */
        private void bindPrivilegeItem(final Context context, LinearLayout itemContainer, final PrivilegeResp.DataBean data) {
            MeMeDraweeView iconView = itemContainer.findViewById(R.id.iv_icon);
            TextView titleView = itemContainer.findViewById(R.id.tv_title);
            TextView subTitleView = itemContainer.findViewById(R.id.tv_level);

            if (data == null) {
                iconView.setImageBitmap(null);
                titleView.setText(null);
                subTitleView.setText(null);
            } else {
                boolean isHighlighted = userInfo != null && userInfo.getLevel() >= data.level;

                ImageLoader imageLoader = ImageLoader.with(iconView);
                imageLoader.scaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                imageLoader.load(isHighlighted ? data.iconHigtlightUrl : data.iconNormalUrl);
                titleView.setText(data.title);
                subTitleView.setText(data.subTitle);
                itemContainer.setOnClickListener(v -> {
                    try {
                        Intent intent = BannerNotificationActivity.createIntent(context, data.actionUrl);
                        intent.putExtra("GO_BACK_DIRECT", true);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                });
            }
        }

        /**
         * Empties both rows before refilling them, so repeated calls do not duplicate items.
         * Without a privilege list the whole section is hidden.
         */
        public synchronized void renderPrivileges() {
            if (privilegeResp != null && privilegeResp.data != null && privilegeResp.data.privilegeList != null) {
                priv_level_container.setVisibility(View.VISIBLE);
                priv_level_container1.removeAllViews();
                priv_level_container2.removeAllViews();
                LinearLayout collector = priv_level_container1;

                Context context = priv_level_container.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                List<PrivilegeResp.DataBean> list = privilegeResp.data.privilegeList;
                // Weight 1 shares each row's width evenly among its items.
                LinearLayout.LayoutParams itemViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                for (int i = 0; i < list.size(); i++) {
                    PrivilegeResp.DataBean data = list.get(i);
                    LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.fragment_user_level_priv_item, null);
                    bindPrivilegeItem(context, itemView, data);

                    // The first size/2 items (integer division) go to row one and the rest to row
                    // two, so an odd count puts the extra item on row two: 5 items give rows of 2
                    // and 3.
                    if (i < list.size() / 2) {
                        // 第一行
                        collector = priv_level_container1;
                    } else {
                        // 第二行
                        collector = priv_level_container2;
                    }

                    collector.addView(itemView, itemViewLayoutParams);
                }
            } else {
                priv_level_container.setVisibility(View.GONE);
            }
        }

        @Override
        protected void initData(FragmentState fragmentState, Bundle savedInstanceState) {

        }

        @Override
        public int getLayoutId() {
            return R.layout.fragment_user_level;
        }

        /**
         * Builds the presenter from the profile set before the page was shown, then renders any
         * privilege response already stored.
         */
        @Override
        protected void onViewReady() {
            levelPresenter = new DefaultLevelPresenter(userInfo, this);
            levelPresenter.refresh();
            renderPrivileges();

            mTextViewDescThree.setText(R.string.level_des_text_content_three_bb);
            mTextViewDescThreeSub.setText(R.string.level_des_text_three_sub_bb);
        }

        @Override
        protected void onVisible() {

        }
    }

    /**
     * Fills a page from the profile's perform_* level, experience and threshold fields.
     */
    public static class PerformLevelPresenter extends LevelPresenter {

        public PerformLevelPresenter(UserLiteInfo levelInfo, LevelUI levelUi) {
            super(levelInfo, levelUi);
        }

        @Override
        public void refresh() {
            if (levelInfo == null) {
                return;
            }
            levelUi.bindLevelBigView(levelInfo);
            levelUi.setCurrentLevel(levelUi.getString(R.string.level_value, levelInfo.perform_level));
            levelUi.setNextLevel(levelUi.getString(R.string.level_value, levelInfo.perform_level + 1));

            // Progress is the truncated percentage of the way from the current level's threshold
            // to the next one. With thresholds 1000 and 2000 and 1500 points: 500*100/1000 = 50.
            int progress = (int) ((levelInfo.perform_experiences - levelInfo.performExpForCurrentLevel) * 100L * 1.0f /
                    (levelInfo.performExpForNextLevel - levelInfo.performExpForCurrentLevel));
            levelUi.setLevelProgress(progress);
            // The description shows the total points and the points still needed, which are 1500
            // and 500 in the example above.
            levelUi.setLevelDes(levelUi.getString(R.string.level_detail_numspecial, CommonUtils.formatLong(levelInfo.perform_experiences), CommonUtils.formatLong(levelInfo.performExpForNextLevel - levelInfo.perform_experiences)));
        }
    }

    /**
     * Same steps as PerformLevelPresenter, but using the user level, experience and threshold
     * getters and fields.
     */
    public static class DefaultLevelPresenter extends LevelPresenter {

        public DefaultLevelPresenter(UserLiteInfo levelInfo, LevelUI levelUi) {
            super(levelInfo, levelUi);
        }

        @Override
        public void refresh() {
            if (levelInfo == null) {
                return;
            }
            levelUi.bindLevelBigView(levelInfo);
            levelUi.setCurrentLevel(levelUi.getString(R.string.level_value, levelInfo.getLevel()));
            // The next level is the current level + 1, computed as a long.
            levelUi.setNextLevel(levelUi.getString(R.string.level_value, levelInfo.getLevel() + 1L));

            int progress = (int) ((levelInfo.getExp() - levelInfo.experiencesForCurrentLevel) * 100L * 1.0f /
                    (levelInfo.getExpToNextLevel() - levelInfo.experiencesForCurrentLevel));
            levelUi.setLevelProgress(progress);
            levelUi.setLevelDes(levelUi.getString(R.string.level_detail_numspecial, CommonUtils.formatLong(levelInfo.getExp()), CommonUtils.formatLong(levelInfo.getExpToNextLevel() - levelInfo.getExp())));
        }
    }

    /**
     * Presenters write to a page only through this interface, so one presenter type can drive
     * either page. getString lets a presenter format resources without a Context.
     */
    public static interface LevelUI {
        public String getTitle();

        public void setCurrentLevel(String currentLevel);

        public void setNextLevel(String nextLevel);

        public void setLevelProgress(int progress);

        public void setLevelDes(String des);

        public String getString(int resId, Object... formatArgs);

        public void bindLevelBigView(UserLiteInfo userInfo);
    }

    /**
     * Pairs one profile with one page for refresh. Both subclasses return early when the profile
     * is null.
     */
    public abstract static class LevelPresenter {

        protected UserLiteInfo levelInfo;
        protected LevelUI levelUi;

        public LevelPresenter(UserLiteInfo levelInfo, LevelUI levelUi) {
            this.levelInfo = levelInfo;
            this.levelUi = levelUi;
        }

        public abstract void refresh();
    }

    /**
     * Inner, not static, so it reads the activity's levelFragments directly. Its count follows
     * that list, so appending the broadcaster page before setAdapter is enough for the page to
     * appear.
     */
    public class UserLevelPageAdapter extends FragmentPagerAdapter {

        UserLevelPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return levelFragments.get(position);
        }

        /**
         * Null entries in the list are skipped.
         */
        public void updateLevelInfo(UserLiteInfo userLiteInfo) {
            for (BaseLevelFragment fragment : levelFragments) {
                if (fragment != null) {
                    fragment.setUserInfo(userLiteInfo);
                }
            }
        }

        @Override
        public int getCount() {
            return levelFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return levelFragments.get(position).getTitle();
        }

        /**
         * POSITION_NONE for every page makes notifyDataSetChanged re-add all pages instead of
         * keeping them as they were.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
