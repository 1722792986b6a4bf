/*
 * Shows the chat-room feed as a two-column grid with pull-to-refresh and an empty-state layout. On
 * view creation it shows the empty layout, then any feed cached under the "chat" key, then
 * requests a fresh feed. loadFeed is also driven by pull-to-refresh and by the periodic
 * onLoopRefresh from FeedSubFragment. A successful response is cached and its config values are
 * pushed into app-wide stores, after which showFeed either fills the adapter or switches to the
 * empty layout. Nothing is requested while LoginSessionManager reports uid 0.
 */
package chat.meme.inke.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.adapter.ChatGridAdapter;
import chat.meme.inke.bean.response.PartyLiveStreamFeedResp;
import chat.meme.inke.bind.BindPhoneDialog;
import chat.meme.inke.event.NameListEvent;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.foundation.ModelRegistry;
import chat.meme.inke.groupchat.ui.DividerHotItemDecoration;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.CollectionUtils;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.JsonUtils;

import com.fenvonor.meme.common.utils.PrefsManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class ChatFeedFragment extends FeedSubFragment implements OnRefreshListener {
    private ChatGridAdapter chatAdapter = null;
    private DividerHotItemDecoration itemDecoration;

    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefresher;

    @BindView(R.id.chartLastView)
    RecyclerView loadableLatestFeedView;
    @BindView(R.id.emptyLayout)
    LinearLayout emptyLayout;

    /**
     * Stores the title in the arguments, so getTitle still returns it after the system recreates
     * the fragment.
     */
    public static ChatFeedFragment newInstance(String title) {
        ChatFeedFragment feedFragment = new ChatFeedFragment();
        Bundle param = new Bundle();
        param.putString("title", title);
        feedFragment.setArguments(param);
        return feedFragment;
    }

    /**
     * Shows exactly one of the grid and the empty layout; both bound views must exist, so calling
     * this before binding throws a NullPointerException.
     */
    private void setEmptyState(boolean isEmpty) {
        loadableLatestFeedView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSetup() {
        // Returns early until the views are bound. Otherwise it jumps to the top and triggers the
        // refresh header, which calls onRefresh and so loadFeed.
        if (loadableLatestFeedView == null) return;
        loadableLatestFeedView.getLayoutManager().scrollToPosition(0);
        swipeRefresher.autoRefresh();
    }

    @Override
    public CharSequence getTitle() {
        // Falls back to an empty title when the argument is absent.
        return getArguments().getString("title", "");
    }

    @Override
    public void onLoopRefresh() {
        // Skipped for a logged-out session (uid 0) or an unbound view, so in those cases the timer
        // neither logs the event nor sends a request.
        if (LoginSessionManager.getUid() == 0) return;
        if (loadableLatestFeedView == null) {
            return;
        }
        AnalyticsTracker.traceEventDetailed("refresh_click", 0L, 0L, "3", "", 0L, "");
        loadFeed();
    }

    public void showFeed(PartyLiveStreamFeedResp response, boolean showOrder) {
        // && binds tighter than ||, so the page is empty when the response or its data is null, or
        // when both the room list and the banner list are empty. A response with banners but no
        // rooms still fills the grid.
        boolean needEmptyPage =
                response == null
                        || response.data == null
                        || CollectionUtils.isListEmpty(response.data.getList()) && CollectionUtils.isListEmpty(response.data.getBannerList());

        setEmptyState(needEmptyPage);
        if (!needEmptyPage) {
            if (chatAdapter != null && response.data != null) {
                chatAdapter.refreshData(response.data.getList(), response.data.getBannerList(), response.data.getRankTop(), showOrder);
            }
        }
    }

    public void loadFeed() {
        // Without a logged-in uid the empty layout is shown and no request is made.
        if (LoginSessionManager.getUid() == 0) {
            setEmptyState(true);
            return;
        }
        OldResponseSubscriber<PartyLiveStreamFeedResp> httpCallback = new OldResponseSubscriber<PartyLiveStreamFeedResp>() {
            @Override
            public void onResponseSucceed(PartyLiveStreamFeedResp data) {
                super.onResponseSucceed(data);
                if (data == null) {
                    return;
                }

                if (data.data != null) {
                    // Caches data.toString(); onViewCreated later parses this text with
                    // JsonUtils.fromJson, so that string must be JSON for the cache to be reused.
                    FeedCacheManager.getInstance().saveCache(data.toString(), "chat");
                    // These app-wide settings are applied only when either build check passes; the
                    // cache write above and the showFeed call below happen regardless.
                    if (AppHelper.isDebugMode() || AppHelper.isReleaseBuild()) {
                        FeedCacheManager.getInstance().setDataReady(data.data.dynamicCover);
                        FeedCacheManager.getInstance().setMaxPerformerLv(data.data.newPerformerLevel);
                        FeedCacheManager.getInstance().setInsertInterval(data.data.newPerformerRecInterval);

                        PrefsManager.getInstance().put("TRANSLATE_OPEN", data.data.chatTranslation);
                        PrefsManager.getInstance().put("TRANSLATE_INPUT_OPEN", data.data.chatInputTranslation);
                        PrefsManager.getInstance().put("USER_BENEFIT_BANNER", data.data.userBenefitBanner);
                        PrefsManager.getInstance().put("USER_GET_SCORE_RED_BAG", data.data.getScoreRedBag);

                        BindPhoneDialog.promptEnabled = data.data.mobileBind;

                        EventBus.getDefault().post(new NameListEvent(data.data.tabs));

                        PartyLiveStreamFeedResp.MainButton button = new PartyLiveStreamFeedResp.MainButton();
                        button.mainButton = data.data.mainButtons;

                        ModelRegistry.getInstance().putModel(3, button);

                        // Requests the border config only when none is held yet, so repeated
                        // refreshes don't fetch it again.
                        if (LiveRoomResourceHelper.getInstance().isBorderInfoEmpty()) {
                            LiveRoomResourceHelper.getInstance().requestBorderConfig(true);
                        }
                    }

                }

                // Called even when data.data is null, in which case showFeed switches to the empty
                // layout.
                showFeed(data, true);
            }

            @Override
            public void onResponseFailed(int code, String msg) {
                super.onResponseFailed(code, msg);
            }
        };

        ConfigClient.getInstance().getChatRoomFeedList()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(httpCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Ends the refresh animation after 1000 ms, whether or not the request has finished or
        // failed.
        refreshLayout.finishRefresh(1000);
        loadFeed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresher.setOnRefreshListener(this);
        swipeRefresher.setEnableHeaderTranslationContent(false);
        swipeRefresher.setEnableLoadMore(false);

        // Two columns; GridLayoutManager extends LinearLayoutManager, so the cast in the scroll
        // listener below succeeds.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        loadableLatestFeedView.setLayoutManager(layoutManager);
        itemDecoration = new DividerHotItemDecoration(getContext());
        itemDecoration.setDivider(getContext().getResources().getDrawable(R.drawable.bg_home_hot_divider));
        loadableLatestFeedView.addItemDecoration(itemDecoration);
        chatAdapter = new ChatGridAdapter(getContext());
        loadableLatestFeedView.setAdapter(chatAdapter);
        loadableLatestFeedView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        // When scrolling stops, logs the one-based position of the first visible
                        // item and the total item count; for example, first visible position 4 of
                        // 30 items logs 5 and 30. Any exception here is swallowed so tracking
                        // cannot break scrolling.
                        int firstIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() + 1;
                        int lastIndex = recyclerView.getLayoutManager().getItemCount();
                        AnalyticsTracker.traceEventDetailed("app_scan_stop_at", firstIndex, lastIndex, "latest", "", 0L, "");
                    } catch (Exception e2) {
                    }
                }
            }
        });

        // Starts on the empty layout so nothing shows before cached or fresh data arrives.
        setEmptyState(true);

        String cacheText = FeedCacheManager.getInstance().loadCachedJson("chat");
        // Shows the cached feed at once so the grid has content while the network request below is
        // in flight; that request's result replaces it.
        if (!TextUtils.isEmpty(cacheText)) {
            PartyLiveStreamFeedResp resp = JsonUtils.fromJson(cacheText, PartyLiveStreamFeedResp.class);
            if (resp != null && resp.data != null) {
                showFeed(resp, true);
            }
        }
        loadFeed();
    }
}
