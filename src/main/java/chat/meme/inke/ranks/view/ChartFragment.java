/*
 * Shows a ranking chart: a podium for the top three users, a scrolling list for the rest, and a
 * pinned bottom row for the viewing user. The presenter pushes data in through onTop3Got,
 * onCurrentUser and onBusinessSuccess or onBusinessFailed, and both of the last two go to
 * refreshContent. refreshContent updates the header total, refreshes the list and its bottom
 * padding, and switches between the empty view and the content. Loads start from onResume,
 * setUserVisibleHint and the monthly toggle; the first two run only after onViewCreated has set
 * viewReady, and only while this fragment and any parent are visible. mType chooses which icon and
 * score format each row shows.
 */
package chat.meme.inke.ranks.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.ranks.RankContract;
import chat.meme.inke.ranks.model.IRankUser;
import chat.meme.inke.ranks.model.RankUser;
import chat.meme.inke.ranks.presenter.RankPresenter;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.StatusBarUtils;
import chat.meme.inke.utils.SpanBuilder;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.FollowAnimView;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.CustomToast;

import java.util.Calendar;
import java.util.List;

import ludoking.chat.R;

public class ChartFragment extends BaseContributionFragment<RankContract.IPresenter<IRankUser>> implements RankContract.IRankView<IRankUser>, View.OnClickListener {
    /**
     * Avatar of the rank-one user, cached by onTop3Got so that setUserVisibleHint can send it to
     * the host again each time this page becomes visible.
     */
    private String firstAvatarUrl;

    /**
     * Set only when the host activity implements ICommunication; while it is null,
     * onFirstAvatarChanged does nothing.
     */
    private ICommunication communication;
    private RecyclerView rankRecyclerView;
    private ContributionMalformationAdapter rankAdapter;
    private LinearLayoutManager layoutManager;
    private View emptyView;
    private ViewGroup topLayout;
    private View lastMonthlyView;
    private TextView lastMonthlyTxt;
    /**
     * True from the end of onViewCreated until onDestroyView; onResume and setUserVisibleHint
     * check it so they never load into views that are not bound yet.
     */
    private boolean viewReady;
    private TextView chartTitle;

    /**
     * Last podium data; first read from the "extra_top3" argument, then replaced by every
     * onTop3Got call and replayed by onViewCreated after recreation.
     */
    private IRankUser[] top3Users;

    /**列表原始的底部内边距*/
    private int listPaddingBottom;
    /**
     * Reset to 0 by every loadRankList call and returned unchanged by getItemOffset.
     */
    private int itemOffset = 0;

    // 用来显示item底部的浮层
    private View bottomItemView;
    /**
     * Read from "key_role" and passed to the adapter; in bindTop3User, the value 1 selects
     * streamer levels and any other value selects user levels.
     */
    private int displayRole;

    /**
     * 我的排行位置
     */
    private TextView selfIndexTv;
    private MeMeDraweeView selfPortrait;
    private TextView selfNickname;
    private ImageView selfGenderIcon;
    private LevelView selfLevelView;
    private TextView selfSpentTv;
    private View selfLiveTv;

    private ViewGroup firstKingLayout;
    private MeMeDraweeView firstKingPortrait;
    private TextView firstKingNickname;
    private LevelView firstLevelView;
    private ImageView firstBeanIcon;
    private TextView firstBeanTv;
    private FollowAnimView firstAddFavor;
    private View firstItemLiveTv;

    private ViewGroup secondKingLayout;
    private MeMeDraweeView secondKingPortrait;
    private TextView secondKingNickname;
    private LevelView secondLevelView;
    private ImageView secondBeanIcon;
    private TextView secondKingBeanTv;
    private FollowAnimView secondAddFavor;
    private View secondItemLiveTv;


    private ViewGroup thirdKingLayout;
    private MeMeDraweeView thirdKingPortrait;
    private TextView thirdKingNickname;
    private LevelView thirdLevelView;
    private ImageView thirdBeanIcon;
    private TextView thirdKingBeanTv;
    private FollowAnimView thirdAddFavor;
    private View thirdItemLiveTv;

    /**
     * The title goes both onto the field and into the arguments through createArguments;
     * displayRole is added under "key_role", which readArguments reads back.
     */
    public static ChartFragment newInstance(String title, ChartType type, long uid, int typeId, int dataSource, int displayRole) {
        ChartFragment fragment = new ChartFragment();
        fragment.title = title;
        Bundle bundle = BaseContributionFragment.createArguments(title, type, uid, typeId, dataSource);
        bundle.putInt("key_role", displayRole);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Always passes typeId 1; the subtitle is kept on the field and returned by getSource.
     */
    public static ChartFragment newInstanceWithSource(String title, ChartType type, long uid, String subTitle, int dataSource, int displayRole) {
        ChartFragment fragment = newInstance(title, type, uid, 1, dataSource, displayRole);
        fragment.subtitle = subTitle;
        return fragment;
    }

    @Override
    protected RankContract.IPresenter<IRankUser> createPresenter() {
        return new RankPresenter(this);
    }

    @Override
    protected void loadRankList() {
        // The offset is cleared before the base class starts a new load, so each load begins at
        // offset 0.
        itemOffset = 0;
        super.loadRankList();
    }

    @Override
    protected void readArguments(Bundle bundle) throws Exception {
        super.readArguments(bundle);
        if (bundle == null) {
            return;
        }
        // If "extra_top3" is absent this is null, and a later onTop3Got(null) hides all three
        // podium slots.
        top3Users = (RankUser[]) bundle.getParcelableArray("extra_top3");
        // Without the key, displayRole keeps its default of 0, so podium levels use setLevel.
        if (bundle.containsKey("key_role")) {
            displayRole = bundle.getInt("key_role");
        }
    }

    @Override
    public int getItemOffset() {
        return itemOffset;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return subtitle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ICommunication) {
            communication = (ICommunication) context;
        }
    }

    @Override
    public void onBusinessFailed(String s) {
        // Failure and success both end here; refreshContent then chooses the empty state or the
        // content from presenter.getTotalCount.
        refreshContent();
    }

    @Override
    public void onClick(View v) {
        // The listeners are registered in bindViews. Podium avatars open a stream or a profile,
        // follow buttons toggle following, and the last-monthly view flips the chart period.
        switch (v.getId()) {
            case R.id.first_king_portrait:
            case R.id.second_king_portrait:
            case R.id.third_king_portrait:
                onAvatarClick(v);
                break;
            case R.id.first_add_favor:
            case R.id.second_add_favor:
            case R.id.third_add_favor:
                onFollowClick(v);
                break;
            case R.id.chart_last_monthly_view:
                toggleMonthly();
                break;
            default:
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_chart, container, false);
        StatusBarUtils.setStatusBarDarkMode(getActivity(), false);
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag stops a later onResume or setUserVisibleHint from loading into views
        // that no longer exist.
        viewReady = false;
    }

    @Override
    public void onFirstAvatarChanged(String s) {
        // The host is told only when this fragment is visible and any parent is visible too, so a
        // hidden page in a pager cannot replace the header image with its own first avatar.
        if (communication != null && getUserVisibleHint()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment == null || parentFragment.getUserVisibleHint()) {
                communication.onFirstIncomeChange(s);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reloads on every resume, but only once views are bound; with a parent, both the
            // parent and this fragment must report visible.
            if (viewReady) {
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null) {
                    if (parentFragment.getUserVisibleHint() && getUserVisibleHint()) {
                        loadRankList();
                    }
                } else {
                    if (getUserVisibleHint()) {
                        loadRankList();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Podium nicknames are bold only in English.
        if (LocaleUtils.isEnglish()) {
            firstKingNickname.setTypeface(Typeface.DEFAULT_BOLD);
            secondKingNickname.setTypeface(Typeface.DEFAULT_BOLD);
            thirdKingNickname.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // The adapter uses the presenter's base data set, so presenter updates appear after the
        // notifyDataSetChanged call in setupPaddingListener.
        rankAdapter = new ContributionMalformationAdapter(mType, dataSource, ((RankContract.IPresenter) presenter).getBaseDataSet(), displayRole);
        layoutManager = new LinearLayoutManager(getActivity());
        rankRecyclerView.setLayoutManager(layoutManager);
        rankRecyclerView.setAdapter(rankAdapter);
        // The padding from the layout is saved before any change, so setupPaddingListener can
        // restore it when the pinned row does not overlap the list.
        listPaddingBottom = rankRecyclerView.getPaddingBottom();
        // After recreation, the cached podium is shown again and the empty view hidden; on a first
        // creation the fragment waits for the presenter.
        if (savedInstanceState != null) {
            onTop3Got(top3Users);
            emptyView.setVisibility(View.GONE);
        }
        // Set last so that any load it allows finds every view already bound.
        viewReady = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, the cached first avatar is sent again (null before any data) and
        // the list reloads if the views exist.
        if (isVisibleToUser) {
            onFirstAvatarChanged(firstAvatarUrl);
            if (viewReady) {
                loadRankList();
            }
        }
    }

    @Override
    public void onCurrentUser(IRankUser iRankUser) {
        bindCurrentUser(iRankUser);
    }

    @Override
    public void onTop3Got(IRankUser... iRankUsers) {
        top3Users = iRankUsers;
        // For null or empty input all three slots become GONE; the cached array is updated first
        // either way.
        if (iRankUsers == null || iRankUsers.length == 0) {
            setViewsVisibility(View.GONE,firstKingLayout, secondKingLayout, thirdKingLayout);
            return;
        }
        int length = iRankUsers.length;
        // With fewer than three users the unused slots become INVISIBLE, not GONE, so the podium
        // keeps its spacing; for example, length 2 hides only the third slot. With three or more
        // nothing is hidden, and the loop ignores entries past index 2.
        switch (length) {
            case 1:
                setViewsVisibility(View.INVISIBLE, secondKingLayout, thirdKingLayout);
                break;
            case 2:
                setViewsVisibility(View.INVISIBLE, thirdKingLayout);
                break;
        }

        for (int i = 0; i < length; i++) {
            IRankUser user = iRankUsers[i];
            if (i == 0) {
                // Only cached here; onTop3Got does not notify the host itself.
                firstAvatarUrl = user.getAvatar();
                bindTop3User(user, firstKingLayout, firstKingPortrait, firstKingNickname, firstLevelView, firstBeanIcon, firstBeanTv, firstAddFavor,firstItemLiveTv);
            } else if (i == 1) {
                bindTop3User(user, secondKingLayout, secondKingPortrait, secondKingNickname, secondLevelView, secondBeanIcon, secondKingBeanTv, secondAddFavor,secondItemLiveTv);
            } else if (i == 2) {
                bindTop3User(user, thirdKingLayout, thirdKingPortrait, thirdKingNickname, thirdLevelView, thirdBeanIcon, thirdKingBeanTv, thirdAddFavor, thirdItemLiveTv);
            }
        }
    }

    @Override
    public void onBusinessSuccess(List<IRankUser> list) {
        refreshContent();
    }

    private void bindCurrentUser(final IRankUser currentUser) {
        // A null user hides the whole pinned row.
        if (currentUser == null) {
            bottomItemRoot.setVisibility(View.GONE);
            return;
        }
        bottomItemRoot.setVisibility(View.VISIBLE);
        selfLiveTv.setVisibility(currentUser.isOnline() ? View.VISIBLE : View.GONE);
        ImageLoader loader = ImageLoader.with(selfPortrait);
        loader.prepare();
        loader.load(currentUser.getAvatar());
        selfNickname.setText(currentUser.getNick());
        selfGenderIcon.setImageResource(AppHelper.getGenderIconFromCode(currentUser.getGender()));
        // Here the level style follows mType (1 means streamer), whereas the podium follows
        // displayRole.
        if (mType == 1) {
            selfLevelView.setStreamerLevel(currentUser.getLevel());
        } else {
            selfLevelView.setLevel(currentUser.getLevel());
        }
        // A rank of 0 or below shows the list_no string instead of a number.
        selfIndexTv.setText(currentUser.getRank() <= 0 ? getString(R.string.list_no) : String.valueOf(currentUser.getRank()));
        String beanText;
        // The label is send_bean when dataSource is 1 or mType is 5, otherwise received; mType 4
        // then replaces it with list_length. For example, dataSource 2 with mType 5 gives
        // send_bean.
        if ((dataSource != 1 && mType != 5)) {
            beanText = getString(R.string.received);
        } else {
            beanText = getString(R.string.send_bean);
        }
        if (mType == 4) {
            beanText = getString(R.string.list_length);
        }
        SpanBuilder builder = new SpanBuilder();
        final int textColor = getResources().getColor(R.color.new_main_embellishment_color);
        builder.openSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_text_embellishment_color)));
        builder.appendString(beanText);
        builder.closeSpan();
        String score = CommonUtils.formatLong(currentUser.getScore());
        // After the label, types 1 and 5 add a bean icon and the score, 2 adds a wish icon and the
        // score, 3 adds the display total, 4 adds a formatted duration, and other types show only
        // the label.
        switch (mType) {
            case 1:
            case 5:
                Drawable text_drawable = StreamingApplication.getInstance().getResources().getDrawable(R.drawable.cmn_ic_bbbean_middle);
                // The ImageSpan needs a character to cover, so a '.' is appended under it; the
                // bounds run from -10dp to 4dp vertically and 12dp across.
                text_drawable.setBounds(0, 0 - DisplayUtils.dpToPxDefault(10), DisplayUtils.dpToPxDefault(12), DisplayUtils.dpToPxDefault(4));
                builder.openSpan(new ImageSpan(text_drawable, ImageSpan.ALIGN_BOTTOM));
                builder.appendChar('.');
                builder.closeSpan();
                builder.openSpan(new ForegroundColorSpan(textColor));
                builder.appendString(score);
                builder.closeSpan();
                break;
            case 2:
                Drawable drawable = StreamingApplication.getInstance().getResources().getDrawable(R.drawable.rank_wish_icon);
                drawable.setBounds(0, 0 - DisplayUtils.dpToPxDefault(10), DisplayUtils.dpToPxDefault(12), DisplayUtils.dpToPxDefault(4));
                builder.openSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM));
                builder.appendChar('.');
                builder.closeSpan();
                builder.openSpan(new ForegroundColorSpan(textColor));
                builder.appendString(score);
                builder.closeSpan();
                break;
            case 3:
                builder.openSpan(new ForegroundColorSpan(textColor));
                builder.appendString(currentUser.getDisplayTotal());
                builder.closeSpan();
                break;
            case 4:
                builder.openSpan(new ForegroundColorSpan(textColor));
                builder.appendString(DateUtils2.formatMinuteSecondPattern(currentUser.getScore(), getString(R.string.list_hour), getString(R.string.list_points)));
                builder.closeSpan();
                break;
            default:
                break;
        }
        // Null-checked because the view comes from an optional lookup in initSelfRankView.
        if (selfSpentTv != null){
            selfSpentTv.setText(builder.build());
        }
        /*
        设置点击监听，跳转详情页
         */
        bottomItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NobleUtils.isInvisible(currentUser.getInvisible())) {
                    return;
                }
                GeneralUserInfoActivity.start(getContext(), currentUser.getUid());
            }
        });
    }

    private void refreshContent() {
        // A null activity means the fragment is detached, and the views must not be touched.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The header total is updated first, then the list is refreshed and its padding fixed, and
        // only then is the empty state chosen.
        updateBeans();
        setupPaddingListener();
        // The chart counts as empty when there is no adapter or the presenter reports a total of
        // 0. A live-contributor chart inside ContributionActivity removes itself; any other chart
        // shows the empty view and sends a null avatar to the host.
        if (rankAdapter == null || presenter.getTotalCount() == 0) {
            if (chartType == ChartType.TYPE_LIVE_CONTRIBUTOR && activity instanceof ContributionActivity) {
                ((ContributionActivity) activity).removeFragment(this);
            } else {
                setEmptyState(true);
                onFirstAvatarChanged(null);
            }

        } else {
            setEmptyState(false);
        }
    }


    /**
     * Makes the slot visible again, which undoes any hiding by onTop3Got. For an invisible user it
     * shows a placeholder avatar and a colored nickname and hides the level and follow button; for
     * others it shows the real nick, level, avatar and follow state. The user is tagged on the
     * portrait and on the follow button for the click handlers.
     */
    private void bindTop3User(final IRankUser user, View kingLayout, MeMeDraweeView king_portrait, TextView king_nickname, LevelView levelView, ImageView beanIcon, TextView beanText, FollowAnimView addFavor, View liveTv) {
        kingLayout.setVisibility(View.VISIBLE);
        if (NobleUtils.isInvisible(user.getInvisible())) {
            levelView.setVisibility(View.INVISIBLE);
            king_nickname.setGravity(Gravity.CENTER);
            ImageLoader.with(king_portrait).loadRes(NobleUtils.getInvisibleAvatarRes());
            NobleUtils.setColoredNickname(getContext(), king_nickname, user.getUid());
            addFavor.setVisibility(View.INVISIBLE);
        } else {
            king_nickname.setTextColor(getResources().getColor(R.color.new_main_color));
            king_nickname.setText(user.getNick());
            // Visible users get END gravity, while invisible users are centered because their
            // level view is hidden.
            king_nickname.setGravity(GravityCompat.END);

            levelView.setVisibility(View.VISIBLE);
            if (displayRole == 1) {
                levelView.setStreamerLevel(user.getLevel());
            } else {
                levelView.setLevel(user.getLevel());
            }
            ImageLoader.with(king_portrait).load(user.getAvatar());
            updateFollowState(user.getUid(), addFavor);
        }
        king_portrait.setTag(user);
        liveTv.setVisibility(user.isOnline() ? View.VISIBLE : View.GONE);

        switch (mType) {
            case 1:
                beanIcon.setImageResource(R.drawable.cmn_ic_bbbean_middle);
                beanText.setText(CommonUtils.formatLong(user.getScore()));
                break;
            case 2:
                beanIcon.setImageResource(R.drawable.rank_wish_icon);
                beanText.setText(CommonUtils.formatLong(user.getScore()));
                break;
            case 3:
                beanText.setText(String.valueOf(user.getDisplayTotal()));
                beanIcon.setVisibility(View.GONE);
                break;
            case 4:
                // For duration charts the hour label is prefixed with list_length and a colon.
                beanText.setText(DateUtils2.formatMinuteSecondPattern(user.getScore(), getString(R.string.list_length) + ":" + getString(R.string.list_hour), getString(R.string.list_points)));
                beanIcon.setVisibility(View.GONE);
                break;
            case 5:
                beanIcon.setImageResource(R.drawable.cmn_ic_bbbean_middle);
                beanText.setText(CommonUtils.formatLong(user.getScore()));
                break;
            default:
                break;
        }
        addFavor.setTag(user);
    }

    /**
     * The header total shows only when dataSource is 1 and the presenter reports more than 0
     * beans; types 1 and 5 use a 24dp bean icon and 2 a 24dp wish icon. Showing the total also
     * hides the last-monthly toggle.
     */
    private void updateBeans() {
        long beans = presenter.getBeans();
        if (dataSource == 1 && beans > 0) {
            try {
                switch (mType) {
                    case 1:
                    case 5:
                        Drawable text_drawable = StreamingApplication.getInstance().getResources().getDrawable(R.drawable.cmn_ic_bbbean_middle);
                        text_drawable.setBounds(0, 0, DisplayUtils.dpToPxDefault(24), DisplayUtils.dpToPxDefault(24));
                        chartTitle.setCompoundDrawables(text_drawable, null, null, null);
                        chartTitle.setText(CommonUtils.formatLong(beans));
                        chartTitle.setTextColor(getResources().getColor(R.color.bean_text));
                        break;
                    case 2:
                        Drawable wishTextDrawable = getResources().getDrawable(R.drawable.rank_wish_icon);
                        wishTextDrawable.setBounds(0, 0, DisplayUtils.dpToPxDefault(24), DisplayUtils.dpToPxDefault(24));
                        chartTitle.setCompoundDrawables(wishTextDrawable, null, null, null);
                        chartTitle.setText(CommonUtils.formatLong(beans));
                        chartTitle.setTextColor(getResources().getColor(R.color.new_main_embellishment_color));
                    default:
                        break;

                }
                chartTitle.setVisibility(View.VISIBLE);
                lastMonthlyView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            chartTitle.setVisibility(View.GONE);
            // Without a total, types 1 and 5 on a monthly or last-monthly chart show the toggle
            // only on days 1 to 3 of the month; for example, day 3 shows it and day 4 leaves it
            // INVISIBLE. Every other case also uses INVISIBLE, which keeps its space.
            if (mType == 5 || mType == 1) {
                if (chartType == ChartType.TYPE_MONTHLY || chartType == ChartType.TYPE_LAST_MONTHLY) {
                    Calendar c = Calendar.getInstance();
                    int date = c.get(Calendar.DATE);
                    if (date <= 3) {
                        lastMonthlyView.setVisibility(View.VISIBLE);
                        return;
                    }
                    lastMonthlyView.setVisibility(View.INVISIBLE);
                    return;
                }
            }
            lastMonthlyView.setVisibility(View.INVISIBLE);
        }
    }

    private void updateFollowState(long uid, FollowAnimView view) {
        // The logged-in user's own podium entry gets no follow button.
        if (uid == LoginSessionManager.getUid()) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.updateImage(PersonalInfoHandler.isFollowed(uid));
            view.setVisibility(View.VISIBLE);
        }


    }

    private void onFollowClick(View v) {
        if (v instanceof FollowAnimView) {
            final FollowAnimView view = (FollowAnimView) v;
            // The tag is the RankUser stored by bindTop3User.
            RankUser user = (RankUser) v.getTag();
            if (user != null) {
                final long uid = user.getUid();
                // The icon is animated to the new state before the request finishes;
                // onFollowResult may change it back.
                if (PersonalInfoHandler.isFollowed(uid)) {
                    view.updateImageAnimated(false);
                    PersonalInfoHandler.unfollowUser(uid, (followView, followed) -> onFollowResult(followView, followed), view);
                } else {
                    view.updateImageAnimated(true);
                    PersonalInfoHandler.followUser(uid, (followView, followed) -> onFollowResult(followView, followed),"contribution", view);
                }
            }

        }
    }

    /**
     * Flips between the monthly and last-monthly charts, changes the label to match, and reloads
     * with the new chartType.
     */
    private void toggleMonthly() {
        if (chartType == ChartType.TYPE_MONTHLY) {
            lastMonthlyTxt.setText(R.string.giftranking9);
            chartType = ChartType.TYPE_LAST_MONTHLY;
        } else {
            lastMonthlyTxt.setText(R.string.giftranking8);
            chartType = ChartType.TYPE_MONTHLY;
        }
        loadRankList();
    }

    private void onAvatarClick(View v) {
        RankUser user = (RankUser) v.getTag();
        if (user != null) {
            try {

                long uid = user.getUid();
                // An online user is opened as a stream when the current room uid differs from this
                // chart's uid. While the current room belongs to the logged-in user, a toast is
                // shown instead. Offline users, or users whose room is the current one, open a
                // profile unless they are invisible.
                if (user.isOnline() && RtmConnectionManager.getCurrentUid() != super.uid) {
                    if (RtmConnectionManager.getCurrentUid() != 0 && RtmConnectionManager.getCurrentUid() == PersonalInfoHandler.getUserInfo().getUid()) {
                        CustomToast.makeText(getContext(), getString(R.string.tip_cant_leave_live), Toast.LENGTH_LONG).show();
                    } else {
                        // mType 1, 2 and 4 map to a source tag; other types put no KEY_LIVE_SOURCE
                        // into the bundle.
                        String liveType = null;
                        if (mType == 1) {
                            liveType = "gift";
                        } else if (mType == 2) {
                            liveType = "wish";
                        } else if (mType == 4) {
                            liveType = "length";
                        }
                        Bundle bundle = new Bundle();
                        if (!TextUtils.isEmpty(liveType)) {
                            bundle.putString("KEY_LIVE_SOURCE", liveType);
                        }
                        StreamServiceHelper.startStreamWithBundle(getContext(), uid, -1, bundle);
                    }

                } else {
                    if (NobleUtils.isInvisible(user.getInvisible())) {
                        return;
                    }
                    GeneralUserInfoActivity.start(getContext(), uid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the callback reports false, the icon is animated to the opposite of the state
     * PersonalInfoHandler currently holds for that uid; when it reports true, the icon is left as
     * the click set it.
     */
    private void onFollowResult(FollowAnimView view, boolean followed) {
        RankUser user = (RankUser) view.getTag();
        if (user != null) {
            boolean isFollowed = PersonalInfoHandler.isFollowed(user.getUid());
            if (!followed) {
                view.updateImageAnimated(!isFollowed);
            }
        }
    }

    /**
     * Refreshes the list, then after the next layout compares the list's bottom edge with the top
     * of the pinned row. For example, a list at y 200 with height 1000 ends at 1200; a row at 1100
     * overlaps it, so the bottom padding becomes the row's height and the last items can scroll
     * clear of it.
     */
    private void setupPaddingListener() {
        rankAdapter.notifyDataSetChanged();
        rankRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so it runs once; each refreshContent call adds a new one.
                rankRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] itemLocation = new int[2];
                bottomItemView.getLocationOnScreen(itemLocation);
                int itemLocationY = itemLocation[1];

                int[] listLocation = new int[2];
                rankRecyclerView.getLocationOnScreen(listLocation);
                int listLocationY = listLocation[1];

                if (listLocationY + rankRecyclerView.getHeight() <= itemLocationY) {
                    rankRecyclerView.setPadding(rankRecyclerView.getPaddingLeft(), rankRecyclerView.getPaddingTop(), rankRecyclerView.getPaddingRight(), listPaddingBottom);
                } else {
                    rankRecyclerView.setPadding(rankRecyclerView.getPaddingLeft(), rankRecyclerView.getPaddingTop(), rankRecyclerView.getPaddingRight(), bottomItemView.getHeight());
                }

            }
        });
    }

    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            rankRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
            chartTitle.setVisibility(View.GONE);
        } else {
            rankRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            // The chart title is made visible only inside ContributionActivity; elsewhere its
            // visibility is left as it was.
            if (getActivity() instanceof ContributionActivity) {
                chartTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setViewsVisibility(int visibility, View ... views){
        // Only the array itself is checked; a null view inside it would throw.
        if (views == null){
            return;
        }

        for (View view : views) {
            view.setVisibility(visibility);
        }


    }

    /**
     * The index text is looked up in the fragment root and the rest inside the bottom item. That
     * reused list-item layout has its order label, follow button and divider hidden, because the
     * pinned row does not use them.
     */
    private void initSelfRankView() {
        if (getView() != null) {
            selfIndexTv = (TextView) getView().findViewById(R.id.rank_self_index_tv);
        }
        if (bottomItemView != null) {
            bottomItemView.findViewById(R.id.order_label).setVisibility(View.GONE);
            bottomItemView.findViewById(R.id.add_favor).setVisibility(View.INVISIBLE);
            bottomItemView.findViewById(R.id.item_contribution_split).setVisibility(View.GONE);
            selfPortrait = (MeMeDraweeView) bottomItemView.findViewById(R.id.portrait);
            selfNickname = (TextView) bottomItemView.findViewById(R.id.user_name);
            selfGenderIcon = (ImageView) bottomItemView.findViewById(R.id.user_gender);
            selfLevelView = (LevelView) bottomItemView.findViewById(R.id.user_level);
            selfSpentTv = (TextView) bottomItemView.findViewById(R.id.spent);
            selfLiveTv = bottomItemView.findViewById(R.id.item_rank_live_tv);

            if (LocaleUtils.isEnglish()) {
                selfNickname.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    /**
     * Must run before anything touches the views; it ends with initSelfRankView, which needs
     * bottomItemView to be set.
     */
    private void bindViews(View view) {
        rankRecyclerView = (RecyclerView) view.findViewById(R.id.contribution);
        emptyView = view.findViewById(R.id.empty_view);
        topLayout = (ViewGroup) view.findViewById(R.id.top_layout);
        chartTitle = (TextView) view.findViewById(R.id.chart_title);
        lastMonthlyView = view.findViewById(R.id.chart_last_monthly_view);
        lastMonthlyTxt = (TextView) view.findViewById(R.id.chart_last_txt_view);
        lastMonthlyView.setOnClickListener(this);

        firstKingLayout = (ViewGroup) view.findViewById(R.id.first_king_layout);
        firstKingPortrait = (MeMeDraweeView) view.findViewById(R.id.first_king_portrait);
        firstKingPortrait.setOnClickListener(this);
        firstKingNickname = (TextView) view.findViewById(R.id.first_king_nickname);
        firstLevelView = (LevelView) view.findViewById(R.id.first_king_levelView);
        firstBeanIcon = (ImageView) view.findViewById(R.id.first_king_bean_iv);
        firstBeanTv = (TextView) view.findViewById(R.id.first_king_bean_tv);
        firstAddFavor = (FollowAnimView) view.findViewById(R.id.first_add_favor);
        firstAddFavor.setOnClickListener(this);
        firstItemLiveTv = view.findViewById(R.id.item_rank_live_first_tv);

        secondKingLayout = (ViewGroup) view.findViewById(R.id.second_king_layout);
        secondKingPortrait = (MeMeDraweeView) view.findViewById(R.id.second_king_portrait);
        secondKingPortrait.setOnClickListener(this);
        secondKingNickname = (TextView) view.findViewById(R.id.second_king_nickname);
        secondLevelView = (LevelView) view.findViewById(R.id.second_king_levelView);
        secondBeanIcon = (ImageView) view.findViewById(R.id.second_king_bean_iv);
        secondKingBeanTv = (TextView) view.findViewById(R.id.second_king_bean_tv);
        secondAddFavor = (FollowAnimView) view.findViewById(R.id.second_add_favor);
        secondAddFavor.setOnClickListener(this);
        secondItemLiveTv = view.findViewById(R.id.item_rank_live_second_tv);

        thirdKingLayout = (ViewGroup) view.findViewById(R.id.third_king_layout);
        thirdKingPortrait = (MeMeDraweeView) view.findViewById(R.id.third_king_portrait);
        thirdKingPortrait.setOnClickListener(this);
        thirdKingNickname = (TextView) view.findViewById(R.id.third_king_nickname);
        thirdLevelView = (LevelView) view.findViewById(R.id.third_king_levelView);
        thirdBeanIcon = (ImageView) view.findViewById(R.id.third_king_bean_iv);
        thirdKingBeanTv = (TextView) view.findViewById(R.id.third_king_bean_tv);
        thirdAddFavor = (FollowAnimView) view.findViewById(R.id.third_add_favor);
        thirdAddFavor.setOnClickListener(this);
        thirdItemLiveTv = view.findViewById(R.id.item_rank_live_third_tv);

        bottomItemView = view.findViewById(R.id.rank_bottom_item);
        // The root is shown, hidden and made clickable by bindCurrentUser, while bottomItemView is
        // measured for padding and searched for child views.
        bottomItemRoot =  view.findViewById(R.id.rank_bottom_item_root);

        initSelfRankView();
    }

    private View bottomItemRoot;
}
