/*
 * Shows a paged list of anchors who are live or have recently ended, and falls back to follow
 * recommendations when that list is short or missing. Once the view is ready it requests the first
 * page of live records. More than six items turns on load-more paging, one to six items adds a
 * horizontal recommendation strip above the list, and an empty, null or failed reply turns the
 * main list into a three-column recommendation grid. Later pages reuse the offset returned by the
 * previous page. Recommendations arrive on the main thread through ResultCallback, and follow taps
 * go through a FollowToggleSet that calls PersonalInfoHandler.
 */
package chat.meme.inke.live.news;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.Setter;
import butterknife.ViewCollections;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.adapter.SearchRecommendFollowsAdapter;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.RecommendFollowersResponse;
import chat.meme.inke.event.RoomNicknameEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.manager.FollowToggleSet;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.DisplayUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class LiveNewsFragment extends BaseFragment implements OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.constraint_root)
    ConstraintLayout constraintRootView;

    @BindView(R.id.recommend_recyclerView)
    RecyclerView recommendRecyclerView;

    @BindView(R.id.divide_line)
    View divideLine;

    /**
     * These three views are shown together only in the grid fallback, and the last of them is also
     * the button that reloads it.
     */
    @BindViews({R.id.none_live_title, R.id.recommend_title, R.id.refresh_page})
    List<View>  recommendViews;

    /**
     * Created only when the first page returns items, and both onLoadMore and the rows work
     * through it.
     */
    private LiveNewsAdapter liveNewsAdapter;
    /**
     * Paging cursor taken from the offset field of the last reply. It stays 0 when the first page
     * had six or fewer items, because paging is then off.
     */
    private long liveOffset;

    /**
     * Lets ViewCollections.set apply one visibility value to each view in recommendViews.
     */
    Setter<View, Integer> visibilitySetter = new Setter<View, Integer>() {
        @Override
        public void set(View view, Integer value, int index) {
            view.setVisibility(value);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_news;
    }

    @Override
    protected void initData(FragmentState fragment, Bundle state) {}

    /**
     * Turns the main list into the fallback grid. It sets a white background, shows the recommend
     * header views, turns off refresh and load-more, and anchors the list under none_live_title
     * with a 49dp top margin. A fresh adapter is set before the request, so the grid stays empty
     * until results arrive, and stays empty if the request yields nothing. A tap on refresh_page
     * runs all of this again.
     */
    private void setupGridRecommend() {
        constraintRootView.setBackgroundColor(Color.WHITE);
        ViewCollections.set(recommendViews, visibilitySetter, View.VISIBLE);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintRootView);
        // Moving the top edge puts the list below the header views that were just made visible, so
        // it does not cover them.
        constraintSet.connect(R.id.refreshLayout, ConstraintSet.TOP, R.id.none_live_title, ConstraintSet.BOTTOM);
        constraintSet.setMargin(R.id.refreshLayout, ConstraintSet.TOP, DisplayUtils.dpToPxDefault(49.0F));
        constraintSet.applyTo(constraintRootView);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 3);
        // The left padding is derived from the item width and the column count, and that count
        // must match the grid's 3 columns.
        recyclerView.setPadding(DisplayUtils.calculateSpacing((int) getResources().getDimension(R.dimen.item_recommend_follows_width), 3), 0, 0, 0);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Local to this grid, and resetUids below seeds it with the users shown.
        final FollowToggleSet followToggleSet = new FollowToggleSet() {
            @Override
            public boolean toggleFollow(long targetUid) {
                // The base class decides the new state. When it returns false a follow request is
                // sent with source "recommend", otherwise an unfollow request is sent; the outcome
                // of either request is not checked here.
                boolean follow = super.toggleFollow(targetUid);

                if (!follow) {
                    PersonalInfoHandler.followUser(targetUid, null, "recommend", null);
                } else {
                    PersonalInfoHandler.unfollowUser(targetUid, null, null);
                }

                return follow;
            }
        };

        final SearchRecommendFollowsAdapter followsAdapter = new SearchRecommendFollowsAdapter(requireContext(), followToggleSet,
                true);

        recyclerView.setAdapter(followsAdapter);

        requestSearchFollowers(new ResultCallback() {
            @Override
            public void onResult(List<RecommendFollowersResponse.RecommendFollowersData> receiveList) {
                // For example, a reply of 15 users where the third is the current user yields
                // users 1, 2 and 4 to 11, and the loop breaks at user 12.
                final List<RecommendFollowersResponse.RecommendFollowersData> result = new ArrayList<>();
                long myUid = LoginSessionManager.getUid();
                // At most ten recommendations, the current user excluded
                int i = 0;
                for (RecommendFollowersResponse.RecommendFollowersData data : receiveList) {
                    if (i <= 9) {
                        if (data.getUid() != myUid) {
                            // Each shown user starts as not followed, which matches the state
                            // reset into the toggle set.
                            data.setFollowed(false);
                            result.add(data);
                            i++;
                        }
                    } else {
                        break;
                    }
                }
                // The toggle set is reset before the list goes to the adapter, so both hold the
                // same users.
                followToggleSet.resetUids(result);
                followsAdapter.setFollowers(result);
            }
        });

    }

    /**
     * Used when the first page has one to six items. It shows a title, a horizontal strip and a
     * divider above the live list, and hangs the refresh layout under the divider. Unlike the
     * grid, it keeps every returned user except the current one, with no limit on the count.
     */
    private void setupHorizontalRecommend() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintRootView);
        constraintSet.setVisibility(R.id.recommend_title_horizontal, View.VISIBLE);
        constraintSet.setVisibility(R.id.recommend_recyclerView, View.VISIBLE);
        constraintSet.setVisibility(R.id.divide_line, View.VISIBLE);
        // The chain of title, strip, divider and list keeps each part below the one before it.
        constraintSet.connect(R.id.recommend_recyclerView, ConstraintSet.TOP, R.id.recommend_title_horizontal, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.refreshLayout, ConstraintSet.TOP, R.id.divide_line, ConstraintSet.BOTTOM);
        constraintSet.applyTo(constraintRootView);

        final LinearLayoutManager horizontalManager = new LinearLayoutManager(requireContext());
        horizontalManager.setOrientation(RecyclerView.HORIZONTAL);
        recommendRecyclerView.setLayoutManager(horizontalManager);
        recommendRecyclerView.setHasFixedSize(true);

        final FollowToggleSet followToggleSet = new FollowToggleSet() {
            @Override
            public boolean toggleFollow(long targetUid) {
                boolean follow = super.toggleFollow(targetUid);

                if (!follow) {
                    PersonalInfoHandler.followUser(targetUid, null, "recommend", null);
                } else {
                    PersonalInfoHandler.unfollowUser(targetUid, null, null);
                }
                return follow;
            }
        };

        final SearchRecommendFollowsAdapter followsAdapter = new HorizontalFollowsAdapter(requireContext(), followToggleSet,
                true);

        recommendRecyclerView.setAdapter(followsAdapter);
        requestRecommendFollowers(new ResultCallback() {
            @Override
            public void onResult(List<RecommendFollowersResponse.RecommendFollowersData> receiveList) {
                final List<RecommendFollowersResponse.RecommendFollowersData> result = new ArrayList<>();
                long myUid = LoginSessionManager.getUid();

                for (RecommendFollowersResponse.RecommendFollowersData data : receiveList) {
                    if (data.getUid() != myUid) {
                        data.setFollowed(false);
                        result.add(data);
                    }
                }
                followToggleSet.resetUids(result);
                followsAdapter.setFollowers(result);
            }
        });
    }

    /**
     * Fetches recommended users on an IO thread and hands the list to the callback on the main
     * thread. The callback runs only for error code 0 with a non-empty list, so any other reply
     * leaves the views as they were.
     */
    private void requestRecommendFollowers(final ResultCallback resultCallback) {
        final OldResponseSubscriber<RecommendFollowersResponse> recommendFollowersSubscriber = new OldResponseSubscriber<RecommendFollowersResponse>() {
            @Override
            public void onResponseSucceed(RecommendFollowersResponse response) {
                // The base subscriber handles the reply first, then the callback runs.
                super.onResponseSucceed(response);
                if (response.getErrorCode() == 0 && response.getmData() != null && response.getmData().list != null &&
                        response.getmData().list.size() > 0) {
                    if (resultCallback != null) {
                        resultCallback.onResult(response.getmData().list);
                    }
                }
            }
        };

        ConfigClient.getInstance()
                .getRecommendFollowers()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io()).subscribe(recommendFollowersSubscriber);
    }

    /**
     * Works like requestRecommendFollowers but uses the search recommendation call, and its
     * results feed the grid fallback.
     */
    private void requestSearchFollowers(final ResultCallback resultCallback) {
        final OldResponseSubscriber<RecommendFollowersResponse> recommendFollowersSubscriber = new OldResponseSubscriber<RecommendFollowersResponse>() {
            @Override
            public void onResponseSucceed(RecommendFollowersResponse response) {
                super.onResponseSucceed(response);
                if (response.getErrorCode() == 0 && response.getmData() != null && response.getmData().list != null && response.getmData().list.size() > 0) {
                    if (resultCallback != null) {
                        resultCallback.onResult(response.getmData().list);
                    }
                }
            }
        };

        ConfigClient.getInstance()
                .getRecommendSearchFollowers(true)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io()).subscribe(recommendFollowersSubscriber);
    }

    @Override
    protected void onViewReady() {
        // Pull-to-refresh stays off, and paging uses load-more only, which is turned on once the
        // first page proves long enough.
        setTitleRes(R.string.dynamic_live);
        showBackNavigation();
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(this);

        // An offset of -1 asks for the first page, with 20 records per page.
        final LiveRecordRequestParams params = new LiveRecordRequestParams(-1, 20);

        FpnnClient.getLiveRecord(this, params, new SimpleSubscriber<ObjectReturn<LiveRecordResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<LiveRecordResponse> response) {
                super.onNext(response);

                // A null reply gets the same fallback as an empty list or an error.
                if (response == null) {
                    loadRecommend();
                    return;
                }

                final LiveRecordResponse data = response.getReturnObject(LiveRecordResponse.class);
                if (data != null && data.liveInfoList != null && data.liveInfoList.size() != 0) {

                    // For example, 7 items keep the offset and turn paging on, while 4 items add
                    // the recommendation strip, turn paging off and leave the offset unused.
                    if (data.liveInfoList.size() > 6) {
                        liveOffset = data.offset;
                        smartRefreshLayout.setEnableLoadMore(true);
                    } else {
                        setupHorizontalRecommend();
                        smartRefreshLayout.setEnableLoadMore(false);
                    }

                    // The adapter wraps the reply's own list, and later pages are appended to that
                    // list.
                    liveNewsAdapter = new LiveNewsAdapter(getContext());
                    liveNewsAdapter.setItems(data.liveInfoList);
                    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(liveNewsAdapter);
                } else {
                    loadRecommend();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadRecommend();
            }

            // The single fallback path shared by the null, empty and error cases.
            private void loadRecommend() {
                setupGridRecommend();
            }
        });
    }

    @Override
    protected void onVisible() {}

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Continues from the offset stored by the previous page.
        final LiveRecordRequestParams params = new LiveRecordRequestParams(liveOffset, 20);

        FpnnClient.getLiveRecord(this, params, new SimpleSubscriber<ObjectReturn<LiveRecordResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<LiveRecordResponse> response) {
                super.onNext(response);
                // Ends the loading indicator before any early return, so a null or empty page
                // still stops it.
                refreshLayout.finishLoadMore(100);
                if (response == null) {
                    return;
                }
                LiveRecordResponse data = response.getReturnObject(LiveRecordResponse.class);
                if (data != null) {
                    List<LiveInfo> liveInfoList = data.liveInfoList;
                    // An empty page keeps the old offset, so the next load-more asks for the same
                    // page again.
                    if (liveInfoList == null || liveInfoList.size() == 0) {
                        return;
                    }
                    liveOffset = data.offset;
                    liveNewsAdapter.addItems(data.liveInfoList);
                    // A full refresh makes every row re-check its divider against its new
                    // neighbour, which matters where the last old item meets the first new one.
                    liveNewsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.refresh_page)
    void onRefreshRecommendPageClick() {
        setupGridRecommend();
    }

    /**
     * A row for one anchor. Binding receives the whole list and a position, so the row can look at
     * the next item to decide on the divider.
     */
    public class LiveNewsHolder extends BaseViewHolder<List<LiveInfo>> {

        @BindView(R.id.user_avatar)
        MeMeDraweeView avatarDraweeView;

        @BindView(R.id.user_name)
        TextView userNameView;

        @BindView(R.id.live_tag_layout)
        ImageView liveTagLayout;

        @BindView(R.id.finished_time)
        TextView finishedTimeView;

        @BindView(R.id.live_bottom_divider_view)
        ImageView liveBottomLineView;

        /**
         * Written by bind and read by the click listener, so a tap acts on the item currently
         * shown in this recycled row.
         */
        private boolean isLive;
        private long anchorUid;

        public LiveNewsHolder(View itemView) {
            super(itemView);
            // The name is bold only in Chinese locales.
            if (LocaleUtils.isChinese()) {
                userNameView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For a live anchor, a tap posts a RoomNicknameEvent with source "live_moment"
                    // over EventBus and logs the click as "live". For an ended anchor, it logs
                    // "end" and opens the user's profile page.
                    if (isLive) {
                        final RoomNicknameEvent nicknameEvent = new RoomNicknameEvent(anchorUid, "live_moment");
                        EventBus.getDefault().post(nicknameEvent);
                        AnalyticsTracker.traceEventDetailed("moment_anchor_click", anchorUid, 0L, "",
                                "", 0L, "live");
                    } else {
                        AnalyticsTracker.traceEventDetailed("moment_anchor_click", anchorUid, 0L, "",
                                "", 0L, "end");
                        GeneralUserInfoActivity.start(getContext(), anchorUid);
                    }
                }

            });
        }

        @Override
        public void bind(List<LiveInfo> data, int position) {
            final LiveInfo item = data.get(position);
            isLive = (item.onAir == LiveInfo.ONAIR_STATUS);
            anchorUid = item.uid;

            // The placeholder is set before the load, so the default head shows while the portrait
            // loads.
            final ImageLoader imageLoader = ImageLoader.with(avatarDraweeView);
            imageLoader.placeholder(R.drawable.default_head);
            imageLoader.load(item.portraitUrl);
            userNameView.setText(item.nickName);

            if (isLive) {
                liveTagLayout.setVisibility(View.VISIBLE);
                finishedTimeView.setVisibility(View.GONE);
                // The divider marks the last live item before the ended ones
                if (position + 1 < data.size()) {
                    if (data.get(position + 1).onAir != LiveInfo.ONAIR_STATUS) {
                        liveBottomLineView.setVisibility(View.VISIBLE);
                    } else {
                        liveBottomLineView.setVisibility(View.GONE);
                    }
                } else {
                    liveBottomLineView.setVisibility(View.GONE);
                }
            } else {
                liveTagLayout.setVisibility(View.GONE);
                // Every view's visibility is set on both branches, because rows are recycled and
                // may still carry the state of a previous item.
                liveBottomLineView.setVisibility(View.GONE);
                finishedTimeView.setVisibility(View.VISIBLE);

                // endTime is passed to the formatter as an int.
                final String formatTimeAgo = DateUtils2.formatTimeAgo(getContext(), item.endTime);
                finishedTimeView.setText(formatTimeAgo);
            }

        }

        @Override
        public void bindItem(List<LiveInfo> data, int position) {

        }
    }

    /**
     * Keeps its own list. items stays null until setItems or addItems runs, and getItem relies on
     * one of them having run.
     */
    public class LiveNewsAdapter extends BaseRecyclerViewAdapter<LiveInfo> {

        private List<LiveInfo> items;

        public LiveNewsAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public List<?> getDataList() {
            return items;
        }

        @Override
        public BaseViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
            final View view = inflater.inflate(R.layout.view_item_live_news, viewGroup, false);

            return new LiveNewsHolder(view);
        }

        /**
         * Null or empty input is ignored. Otherwise the entries are appended in order to the
         * current list, which is created if none exists.
         */
        public void addItems(List<LiveInfo> liveInfoList) {

            if (liveInfoList == null || liveInfoList.size() == 0) {
                return;
            }

            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(liveInfoList);
        }

        @Override
        public LiveInfo getItem(int position) {
            return items.get(position);
        }

        public void setItems(List<LiveInfo> data) {
            // Stores the given list itself, so later addItems calls append to that same list
            // object.
            items = data;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
            // Passes the full list rather than one item, so the holder can check the next entry.
            baseViewHolder.bind(items, position);
        }
    }

    /**
     * Recommendation adapter for the horizontal strip. It forces each item to 97 by 64 dp before
     * the base binding runs.
     */
    class HorizontalFollowsAdapter extends SearchRecommendFollowsAdapter {
        public HorizontalFollowsAdapter(Context context, FollowToggleSet followToggleSet, boolean showFollowSource) {
            super(context, followToggleSet, showFollowSource);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The size is set on the existing layout params before super runs, so the base binding
            // sees the new size.
            holder.itemView.getLayoutParams().width = DisplayUtils.dpToPxDefault(97.0F);
            holder.itemView.getLayoutParams().height = DisplayUtils.dpToPxDefault(64.0F);
            super.onBindViewHolder(holder, position);
        }
    }
    
    /**
     * Receives the raw recommendation list on the main thread, and is only called with a non-empty
     * list.
     */
    interface ResultCallback {
        void onResult(List<RecommendFollowersResponse.RecommendFollowersData> list);
    }

}
