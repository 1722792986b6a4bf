/*
 * Shows a paged, pull-to-refresh grid of user cards with an optional banner header, fetched in
 * pages of 20 from the room list service. Pull-to-refresh, setup and the periodic loop refresh
 * restart from offset 0 and replace the list, while load-more continues from the current offset
 * and appends. The refreshing flag records which kind of request is in flight; it decides how the
 * response is merged and which spinner is stopped. Each new request unsubscribes the previous one,
 * so only one is outstanding at a time. The adapter is created in onViewCreated, and responses
 * that arrive before then are dropped.
 */
package chat.meme.inke.p2pchat.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.feedhot.ui.HotItemGridDecoration;
import chat.meme.inke.fragment.FeedSubFragment;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseWrapper;
import chat.meme.inke.p2pchat.model.UserListPage;
import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.BaseApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import util.log.Logger;

import ludoking.chat.R;

import rx.Subscription;
import rx.functions.Action1;

public class HomeP2PChatListFragment extends FeedSubFragment implements OnRefreshListener, OnLoadMoreListener {
    String title;
    @BindView(R.id.swipe_refresh_view)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.radio_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_empty_state)
    LinearLayout empltyLayout;
    HomeP2PChatAdapter adapter = null;
    private Subscription subscription;
    /**
     * Offset of the next page to request; it advances by 20 after each non-empty page.
     */
    private int offset = 0;
    /**
     * True for a refresh from the start, false for load-more.
     */
    private boolean refreshing = true;
    private HotItemGridDecoration gridDecoration;

    public static FeedSubFragment newInstance(String title) {
        HomeP2PChatListFragment fragment = new HomeP2PChatListFragment();
        fragment.setTitle(title);
        return fragment;
    }

    @Override
    public void onSetup() {
        // If the refresh layout is not bound yet, no request starts and only the state is reset.
        refreshing = true;
        offset = 0;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public void onLoopRefresh() {

        // A loop refresh is skipped while the last request was a load-more, so it does not wipe
        // pages already appended.
        if (refreshing) {
            refreshing = true;
            offset = 0;
            requestList();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_p2p_chat_view, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight request so its callbacks do not touch views after destruction.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshing = false;
        requestList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        this.offset = 0;
        requestList();
    }

    private void finishLoading(boolean loadMore) {
        if (loadMore) {
            smartRefreshLayout.finishLoadMore();
        } else {
            smartRefreshLayout.finishRefresh();
        }
    }

    private void requestList() {
        // Drops any earlier request so a late page cannot be merged after the newer one.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // The network call runs on the io scheduler, the result is delivered on the main thread,
        // and the page size is 20.
        subscription = ConfigClient.getInstance().live1v1RoomList(offset, 20)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseWrapper<UserListPage>>() {
                    @Override
                    public void call(ResponseWrapper<UserListPage> userListPageResponseWrapper) {
                        // Ignores the result once the subscription is gone or unsubscribed.
                        if (subscription == null || subscription.isUnsubscribed()) {
                            Logger.log("HomeP2PChatListFragment 已销毁");
                            return;
                        }
                        // Stops the load-more spinner after a load-more, and the refresh spinner
                        // otherwise, before any early return below can skip it.
                        finishLoading(!refreshing);
                        if (userListPageResponseWrapper == null) {
                            return;
                        }

                        UserListPage userListPage = userListPageResponseWrapper.getData();
                        if (userListPage == null || context == null) {
                            return;
                        }

                        if (adapter == null) {
                            return;
                        }

                        // An empty first page swaps the list for the empty-state layout; an empty
                        // load-more page keeps the list as it is.
                        if ((userListPage.users == null || userListPage.users.isEmpty()) && refreshing) {
                            empltyLayout.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                        } else {
                            empltyLayout.setVisibility(View.GONE);
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            if (refreshing) {
                                // A refresh clears earlier pages, because updateData appends
                                // users.
                                adapter.clearData();
                                offset = 0;
                            }

                            if (userListPage.users != null && !userListPage.users.isEmpty()) {
                                // Example: a refresh with 20 users leaves the offset at 20, so the
                                // next load-more asks for offset 20 and, if that page is
                                // non-empty, moves it to 40. An empty page leaves the offset
                                // unchanged.
                                offset = offset + 20;
                            }

                            boolean hasBanner = false;
                            if (userListPage.banners != null && !userListPage.banners.isEmpty()) {
                                hasBanner = true;
                            }

                            // The decoration's header flag follows whether the adapter will have a
                            // header row; a later page without banners removes the header from
                            // both.
                            gridDecoration.setHeaderEnabled(hasBanner);
                            adapter.updateData(userListPage.users, userListPage.banners);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (subscription == null || subscription.isUnsubscribed()) {
                            Logger.log("HomeP2PChatListFragment 已销毁");
                            return;
                        }
                        // On failure only the spinner stops; data, offset and views are left
                        // unchanged.
                        finishLoading(!refreshing);
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        smartRefreshLayout.setPrimaryColorsId(R.color.lightgray);
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        // Falls back to the application context when no context is set.
        if (context == null) {
            context = BaseApplication.getContext();
        }
        // Two columns, matching the spanCount given to the adapter and the decoration below.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        gridDecoration = new HotItemGridDecoration(DisplayUtils.dpToPxDefault(8.0F), 2, DisplayUtils.dpToPxDefault(12.0F));
        recyclerView.addItemDecoration(gridDecoration);

        adapter = new HomeP2PChatAdapter(context, 2);
        recyclerView.setAdapter(adapter);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
