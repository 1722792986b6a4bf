/*
 * Paged list of the users a given user follows. It is built like the follower list but fed by
 * FollowListProvider and titled with the favorites string. onResume registers the listener and
 * reloads from offset 0; load-more requests the next 20 rows starting at the adapter's row count.
 * onDataLoaded applies results on the UI thread and toggles the empty view and load-more, and
 * onStop unregisters the listener. When the uid is the logged-in user's own, the adapter is
 * switched to follower mode.
 */
package chat.meme.inke.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.adapter.UserListAdapter;
import chat.meme.inke.bean.parameter.SearchParams;
import chat.meme.inke.provider.DataProvider;
import chat.meme.inke.provider.FollowListProvider;
import chat.meme.inke.schema.SearchResultType;
import chat.meme.inke.utils.LoginSessionManager;

import com.fenvonor.meme.common.ui.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowersActivity extends BaseActivity implements DataProvider.ProviderListener, OnLoadMoreListener {
    @BindColor(R.color.white)
    int whiteColor;
    @BindView(R.id.search_empty_state)
    View search_empty_state;
    @BindView(R.id.listRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fans)
    RecyclerView favoritesView;

    /**
     * 0 means no user was given, and the screen closes.
     */
    private long uid;
    private UserListAdapter adapter;
    private FollowListProvider dataProvider;
    /**
     * One request object for both the first load and load-more; only its offset changes after
     * onCreate.
     */
    private SearchParams searchParams;

    public static Intent createIntent(Context context, long uid) {
        return new Intent(context, FollowersActivity.class).putExtra("extra_uid", uid);
    }

    /**
     * Without the extra, uid stays 0 and the check in onCreate finishes the screen.
     */
    private void readIntentExtras(Intent intent) {
        if (intent.hasExtra("extra_uid")) {
            uid = intent.getLongExtra("extra_uid", 0);
        } else {
            finish();
        }
    }

    /**
     * Shows the empty view only when there are no rows, but turns load-more off in every case,
     * after an empty page or a failed request.
     */
    private void updateEmptyState() {
        if (adapter.getItemCount() == 0) {
            showEmptyState();
        }
        refreshLayout.setEnableLoadMore(false);
    }

    private void showEmptyState() {
        search_empty_state.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the follower screen's layout, so the list here is the view with id R.id.fans.
        setContentView(R.layout.activity_fans);
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawable(null);
        setupToolbar(toolbar, getString(R.string.favorites));
        if (savedInstanceState == null) {
            readIntentExtras(getIntent());
        } else {
            uid = savedInstanceState.getLong("extra_uid");
        }

        // finish() only schedules closing: the rest of onCreate still runs, then Android skips
        // onResume, so no load starts.
        if (uid == 0) {
            finish();
        }

        favoritesView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserListAdapter(getListTag());
        // The own-profile check compares against LoginSessionManager's uid; any other uid leaves
        // the adapter's default mode.
        if (uid == LoginSessionManager.getUid()) {
            adapter.setFollowerMode(true);
        }
        favoritesView.setAdapter(adapter);

        // Produces 1 px divider lines inset 15 dp from the left, with none after the last row.
        DividerDecoration.Builder builder = DividerDecoration.newBuilder(this);
        builder.setColor(getResources().getColor(R.color.new_cutting_line_color));
        builder.setBackground(getResources().getColor(R.color.new_main_color));
        builder.setThicknessPx(1);
        builder.setPaddingLeftDp(15);
        builder.setIncludeLast(false);
        DividerDecoration divider = builder.build();
        favoritesView.addItemDecoration(divider);

        dataProvider = new FollowListProvider(this);
        searchParams = new SearchParams(uid);
        searchParams.setReturnType(SearchResultType.TYPE_FULL);
        searchParams.setFetchCount(20);

        refreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off; fresh data comes from the reload in onResume.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onDataLoadFailed(Throwable e) {
        updateEmptyState();
    }

    @Override
    public void onDataLoaded(final List list, final boolean reset) {
        // Adapter and view changes run on the UI thread, whatever thread the provider calls back
        // on.
        runOnUiThread(() -> {
            if (list == null || list.size() == 0) {
                // An empty reset result clears the rows with a fresh list even when the result is
                // null, so any reset that returns nothing empties the adapter.
                if (reset) {
                    adapter.updateCards(new ArrayList(), true);
                }
                updateEmptyState();
            } else {
                search_empty_state.setVisibility(View.GONE);
                adapter.updateCards(list, reset);
                refreshLayout.setEnableLoadMore(true);
            }
            // Only load-more requests (reset false) start the footer spinner, so only they stop
            // it.
            if (!reset) {
                refreshLayout.finishLoadMore();
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that onCreate reads back when the activity is recreated.
        outState.putLong("extra_uid", uid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread; it stops the load-more spinner when the provider
     * reports an empty page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowListProvider.EmptyFollowEvent event) {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The offset equals rows already shown: after 20 rows the next page starts at 20.
        searchParams.setOffset(adapter.getItemCount());
        dataProvider.load(searchParams, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onStop, so this screen only receives results while visible.
        // Every resume restarts from offset 0 with reset true.
        dataProvider.addListener(this);
        searchParams.setOffset(0L);
        dataProvider.load(searchParams, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dataProvider.removeListener(this);
    }

    public String getListTag() {
        // The same tag string as the follower screen, passed to UserListAdapter.
        return "fans_list";
    }
}
