/*
 * Shows the answer game's weekly ranking. The first three entries fill fixed header slots, the
 * rest go to a RecyclerView adapter, and the current user's own entry fills a bottom row. Reload,
 * refresh, load-more, the empty view and TimeFlagEvent all call loadRankingList on
 * RankingListModel, and the LiveData observer made in initData binds each result. The viewModel is
 * created in initArguments and used by every other hook, so that hook must run first. Follow
 * buttons in the header switch their icon at once, then send a follow request.
 */
package chat.meme.inke.answer.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.answer.base.BaseOnlineFragment;
import chat.meme.inke.answer.model.entity.RankingEntity;
import chat.meme.inke.answer.view.adapter.RankingListAdapter;
import chat.meme.inke.answer.viewModel.RankingListModel;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.event.TimeFlagEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.view.FollowAnimView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class RankingListFragment extends BaseOnlineFragment
        implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    @BindView(R.id.dialog_loading_progress)
    ProgressBar progress;
    @BindView(R.id.common_swipe_refresh_view)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.common_recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in initViews; showListItems skips updates until then.
     */
    private RankingListAdapter adapter;
    @BindView(R.id.ranking_top1_head)
    MeMeDraweeView rankingTop1Head;
    @BindView(R.id.ranking_top1_name)
    AppCompatTextView rankingTop1Name;
    @BindView(R.id.ranking_top1_win_number)
    AppCompatTextView rankingTop1Number;
    @BindView(R.id.ranking_top1_follow)
    FollowAnimView rankingTop1Attention;
    @BindView(R.id.ranking_top1_layout)
    ConstraintLayout rankingTop1Layout;
    @BindView(R.id.ranking_top2_head)
    MeMeDraweeView rankingTop2Head;
    @BindView(R.id.ranking_top2_name)
    AppCompatTextView rankingTop2Name;
    @BindView(R.id.ranking_top2_win_number)
    AppCompatTextView rankingTop2Number;
    @BindView(R.id.ranking_top2_follow)
    FollowAnimView rankingTop2Attention;
    @BindView(R.id.ranking_top2_layout)
    ConstraintLayout rankingTop2Layout;
    @BindView(R.id.ranking_top3_head)
    MeMeDraweeView rankingTop3Head;
    @BindView(R.id.ranking_top3_name)
    AppCompatTextView rankingTop3Name;
    @BindView(R.id.ranking_top3_win_number)
    AppCompatTextView rankingTop3Number;
    @BindView(R.id.ranking_top3_follow)
    FollowAnimView rankingTop3Attention;
    @BindView(R.id.ranking_top3_layout)
    ConstraintLayout rankingTop3Layout;
    @BindView(R.id.my_ranking_head)
    MeMeDraweeView myRankingHead;
    @BindView(R.id.my_ranking_name)
    AppCompatTextView myRankingName;
    @BindView(R.id.my_ranking_number)
    AppCompatTextView myRankingNumber;
    @BindView(R.id.my_ranking_win)
    AppCompatTextView myRankingWin;
    /**
     * Kept so releaseResources can remove exactly this observer from the LiveData.
     */
    private Observer<RankingEntity> rankingObserver;
    /**
     * Set to true in initArguments; when false, the scroll listener in initViews enables the
     * refresh layout only once the list is scrolled to its end.
     */
    private boolean refreshEnabled;
    private RankingListModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_layout;
    }

    private void bindRankingData(RankingEntity entity) {
        // A null or empty list shows the empty layout and clears the adapter; the header slots and
        // the my-ranking row are not touched here.
        if (entity.getList() == null || entity.getList().size() <= 0) {
            showEmptyLayout();
            showListItems(new ArrayList<>());
        } else {
            // For a list of 5, slots 1 to 3 get indexes 0, 1 and 2, and the adapter gets indexes 3
            // and 4; a list of 2 binds only slots 1 and 2 and leaves slot 3 as it was.
            List<RankingEntity.UserInfoDTO> data = entity.getList();
            if (data.size() > 0) {
                bindTop1(data.get(0));
            }
            if (data.size() > 1) {
                bindTop2(data.get(1));
            }
            if (data.size() > 2) {
                bindTop3(data.get(2));
            }
            List<RankingEntity.UserInfoDTO> list = new ArrayList<>();
            if (data.size() > 3) {
                for (int i = 3; i < data.size(); i++) {
                    list.add(data.get(i));
                }
            }
            showListItems(list);
        }
    }

    private void bindTop1(RankingEntity.UserInfoDTO userInfoDTO) {
        // A user with invisible == 1 gets the nickname text and avatar from NobleUtils, with the
        // follow button hidden; otherwise the real avatar, nick and follow state are shown.
        if (userInfoDTO.getInvisible() == 1) {
            rankingTop1Name.setText(NobleUtils.getNicknameText(getHostActivity(), userInfoDTO.getUid()));
            rankingTop1Head.setImageResource(NobleUtils.getInvisibleAvatarRes());
            rankingTop1Attention.setVisibility(View.GONE);
        } else {
            ImageLoader.with(rankingTop1Head).load(userInfoDTO.getAvatar());
            rankingTop1Name.setText(userInfoDTO.getNick());
            updateFollowState(rankingTop1Attention, userInfoDTO);
        }
        // The score is turned into a string for the week_rank_win format; a score of 12 fills the
        // placeholder with "12".
        rankingTop1Number.setText(String.format(getString(R.string.week_rank_win), userInfoDTO.getScore() + ""));
        // The avatar opens the profile only for visible users; taps on an invisible user's avatar
        // do nothing.
        rankingTop1Head.setOnClickListener(v -> {
            if (userInfoDTO != null) {
                if (userInfoDTO.getInvisible() != 1) {
                    GeneralUserInfoActivity.start(getHostActivity(), userInfoDTO.getUid());
                }
            }
        });
    }

    /**
     * Same binding as bindTop1, for the second-place slot.
     */
    private void bindTop2(RankingEntity.UserInfoDTO userInfoDTO) {
        if (userInfoDTO.getInvisible() == 1) {
            rankingTop2Name.setText(NobleUtils.getNicknameText(getHostActivity(), userInfoDTO.getUid()));
            rankingTop2Head.setImageResource(NobleUtils.getInvisibleAvatarRes());
            rankingTop2Attention.setVisibility(View.GONE);
        } else {
            ImageLoader.with(rankingTop2Head).load(userInfoDTO.getAvatar());
            rankingTop2Name.setText(userInfoDTO.getNick());
            updateFollowState(rankingTop2Attention, userInfoDTO);
        }
        rankingTop2Number.setText(String.format(getString(R.string.week_rank_win), userInfoDTO.getScore() + ""));
        rankingTop2Head.setOnClickListener(v -> {
            if (userInfoDTO != null) {
                if (userInfoDTO.getInvisible() != 1) {
                    GeneralUserInfoActivity.start(getHostActivity(), userInfoDTO.getUid());
                }
            }
        });
    }

    /**
     * Same binding as bindTop1, for the third-place slot.
     */
    private void bindTop3(RankingEntity.UserInfoDTO userInfoDTO) {
        if (userInfoDTO.getInvisible() == 1) {
            rankingTop3Name.setText(NobleUtils.getNicknameText(getHostActivity(), userInfoDTO.getUid()));
            rankingTop3Head.setImageResource(NobleUtils.getInvisibleAvatarRes());
            rankingTop3Attention.setVisibility(View.GONE);
        } else {
            ImageLoader.with(rankingTop3Head).load(userInfoDTO.getAvatar());
            rankingTop3Name.setText(userInfoDTO.getNick());
            updateFollowState(rankingTop3Attention, userInfoDTO);
        }
        rankingTop3Number.setText(String.format(getString(R.string.week_rank_win), userInfoDTO.getScore() + ""));
        rankingTop3Head.setOnClickListener(v -> {
            if (userInfoDTO != null) {
                if (userInfoDTO.getInvisible() != 1) {
                    GeneralUserInfoActivity.start(getHostActivity(), userInfoDTO.getUid());
                }
            }
        });
    }

    /**
     * followed == -1 hides the button, 0 shows it as not following and 1 as following; any other
     * value leaves the view unchanged.
     */
    private void updateFollowState(FollowAnimView view, RankingEntity.UserInfoDTO item) {
        if (item.getFollowed() == -1) {
            view.setVisibility(View.GONE);
        } else if (item.getFollowed() == 0) {
            view.setVisibility(View.VISIBLE);
            view.setImageForState(
                    false,
                    R.drawable.cmn_btn_follow_line_white,
                    R.drawable.cmn_btn_following_line_white);
        } else if (item.getFollowed() == 1) {
            view.setVisibility(View.VISIBLE);
            view.setImageForState(
                    true,
                    R.drawable.cmn_btn_follow_line_white,
                    R.drawable.cmn_btn_following_line_white);
        }
    }

    private void bindMyRanking(RankingEntity.UserInfoDTO userInfo) {
        myRankingWin.setText(String.format(getString(R.string.week_rank_win), userInfo.getScore() + ""));
        if (userInfo.getInvisible() == 1) {
            myRankingName.setText(NobleUtils.getNicknameText(getHostActivity(), userInfo.getUid()));
            myRankingHead.setImageResource(NobleUtils.getInvisibleAvatarRes());
        } else {
            ImageLoader.with(myRankingHead).load(userInfo.getAvatar());
            myRankingName.setText(userInfo.getNick());
        }
        // Rank 0 and any rank above 100 show "100+": rank 57 shows "57", while ranks 150 and 0
        // both show "100+".
        if (userInfo.getRank() > 100 || userInfo.getRank() == 0) {
            myRankingNumber.setText("100+");
        } else {
            myRankingNumber.setText(userInfo.getRank() + "");
        }
        // Unlike the header slots, this avatar opens the profile even when the user is invisible.
        myRankingHead.setOnClickListener(v -> GeneralUserInfoActivity.start(getHostActivity(), userInfo.getUid()));
    }

    /**
     * Does nothing before initViews has created the adapter.
     */
    private void showListItems(List<RankingEntity.UserInfoDTO> data) {
        if (adapter != null) {
            adapter.updateItems(data);
        }
    }

    private void fetchRanking() {
        viewModel.loadRankingList();
    }

    /**
     * Load-more stays off until the observer receives the next result and turns it back on.
     */
    public void reload() {
        refreshLayout.setEnableLoadMore(false);
        fetchRanking();
    }

    public static RankingListFragment newInstance() {
        return new RankingListFragment();
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    @Override
    public void onSetup() {
        reload();
    }

    @Override
    protected void initArguments() {
        // Scoped to this fragment, so the same model and its LiveData survive configuration
        // changes while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(RankingListModel.class);
        setRefreshEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_layout_root:
                reload();
                break;
            case R.id.ranking_top1_follow:
                // Each follow case reads the latest LiveData value and checks the list size before
                // indexing, so a tap before data arrives or with too few entries does nothing.
                RankingEntity data = viewModel.getRankingResult().getValue();
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    RankingEntity.UserInfoDTO userInfo = data.getList().get(0);
                    // Already-followed users are skipped; otherwise the icon switches to following
                    // before the request is sent, and followUser gets the view to hand to
                    // FollowStateAction.
                    if (userInfo.getFollowed() != 1) {
                        rankingTop1Attention
                                .setImageForState(
                                        true,
                                        R.drawable.cmn_btn_follow_line_white,
                                        R.drawable.cmn_btn_following_line_white);
                        followUser(rankingTop1Attention, userInfo.getUid());
                    }
                }
                break;
            case R.id.ranking_top2_follow:
                // Same check for the second entry, which needs at least two entries.
                RankingEntity data2 = viewModel.getRankingResult().getValue();
                if (data2 != null && data2.getList() != null && data2.getList().size() > 1) {
                    RankingEntity.UserInfoDTO userInfo = data2.getList().get(1);
                    if (userInfo.getFollowed() != 1) {
                        rankingTop2Attention
                                .setImageForState(
                                        true,
                                        R.drawable.cmn_btn_follow_line_white,
                                        R.drawable.cmn_btn_following_line_white);
                        followUser(rankingTop2Attention, userInfo.getUid());
                    }
                }
                break;
            case R.id.ranking_top3_follow:
                // Same check for the third entry, which needs at least three entries.
                RankingEntity data3 = viewModel.getRankingResult().getValue();
                if (data3 != null && data3.getList() != null && data3.getList().size() > 2) {
                    RankingEntity.UserInfoDTO userInfo = data3.getList().get(2);
                    if (userInfo.getFollowed() != 1) {
                        rankingTop3Attention
                                .setImageForState(
                                        true,
                                        R.drawable.cmn_btn_follow_line_white,
                                        R.drawable.cmn_btn_following_line_white);
                        followUser(rankingTop3Attention, userInfo.getUid());
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ranking requests are cancelled before the fragment leaves EventBus.
        viewModel.cancelRequests();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 监听关注的更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowedChanged(TimeFlagEvent event) {
        // Any TimeFlagEvent reloads the whole ranking, which rebinds every follow button from the
        // new data.
        fetchRanking();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the same loadRankingList call as reload, with no page argument passed from here.
        fetchRanking();
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reload();
        progress.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        // The progress bar stays visible until the first result reaches the observer or the user
        // pulls to refresh or load more.
        progress.setVisibility(View.VISIBLE);
        getTitleBar().setTitle(getString(R.string.dati_top_rank));
        getTitleBar().setTitleColor(R.color.white);
        refreshLayout.setEnabled(true);
        refreshLayout.setEnableRefresh(refreshEnabled);
        // Load-more starts disabled and is turned on by the observer after the first result.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With pull-to-refresh enabled the layout stays enabled and this listener does
                // nothing.
                if (refreshEnabled) return;
                // without pull-to-refresh, the refresh layout is only enabled once the last item is visible
                if (llm.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    if (!refreshLayout.isEnabled()) {
                        refreshLayout.setEnabled(true);
                    }
                } else {
                    if (refreshLayout.isEnabled()) {
                        refreshLayout.setEnabled(false);
                    }
                }
            }
        });
        // Results reach this adapter only through showListItems.
        adapter = new RankingListAdapter(getHostActivity(), null);
        recyclerView.setAdapter(adapter);
        rankingTop1Attention.setOnClickListener(this);
        rankingTop2Attention.setOnClickListener(this);
        rankingTop3Attention.setOnClickListener(this);
        // Fetches at once only while the fragment is visible to the user; otherwise data waits for
        // onSetup's reload, a refresh or an event.
        if (getUserVisibleHint()) {
            fetchRanking();
        }
    }

    @Override
    protected void initData() {
        rankingObserver =
                new Observer<RankingEntity>() {
                    @Override
                    public void onChanged(RankingEntity rankingEntity) {
                        // Every emission ends any running refresh or load-more, re-enables
                        // load-more and rebinds both the list and the user's own row.
                        progress.setVisibility(View.GONE);
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.setEnableLoadMore(true);
                        bindRankingData(rankingEntity);
                        // The user's own row is rebound on every result, including one with an
                        // empty list.
                        bindMyRanking(rankingEntity.getUserInfo());
                    }
                };
        viewModel.getRankingResult().observe(this, rankingObserver);
    }

    public void followUser(FollowAnimView followAnimView, long id) {
        // FollowParams carries the target uid; the result observable is wrapped in
        // Observable.just, subscribed on the io scheduler and delivered on the Android main thread
        // to a FollowStateAction holding this fragment and the tapped view.
        PersonalInfoHandler.followByParams(
                new FollowParams(id, 1),
                (followParams, observable) ->
                        Observable.just(observable)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new FollowStateAction(this, followAnimView)),
                "live_answer",
                null);
    }

    @Override
    protected void releaseResources() {
        // Removes the observer added in initData so no results are bound after release.
        viewModel.getRankingResult().removeObserver(rankingObserver);
    }
}
