/*
 * Loads the current user's agent list from the server and shows it in a swipe-to-refresh list,
 * with an empty state and a toolbar add button that opens a search screen. loadAgents is the only
 * fetch path, and the loading flag guards it so overlapping requests are ignored. It runs on
 * create, on pull-to-refresh, and after the search screen returns OK. agentsInfo holds the last
 * result and backs the adapter, getAgents and isAgent, while addAgent and removeAgent change it in
 * place. refreshViews derives the spinner, the empty state and the add button from loading, the
 * adapter and maxAgents.
 */
package chat.meme.inke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.adapter.LiveControlUserListAdapter;
import chat.meme.inke.agent.ILiveControlManager;
import chat.meme.inke.bean.parameter.GetAgentsParams;
import chat.meme.inke.bean.response.AgentsInfo;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.LoginSessionManager;

import java.util.List;

import ludoking.chat.R;

public class LiveControlActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        ILiveControlManager,
        View.OnClickListener {

    @BindView(R.id.bottom_text)
    TextView bottom_text;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listview)
    RecyclerView recyclerView;
    @BindView(R.id.search_empty_state)
    View search_empty_state;
    @BindView(R.id.swipe_refresh_hotfeed)
    SwipeRefreshLayout swipeRefreshLayout;

    private LiveControlUserListAdapter adapter;
    /**
     * Last loaded result. It is null until a response arrives, is set back to null if a response
     * carries no object, and is changed in place by addAgent and removeAgent.
     */
    private AgentsInfo agentsInfo;

    /**
     * True while a request is in flight; it also drives the refresh spinner.
     */
    private boolean loading = false;
    /**
     * Agent limit. It is 10 until the server sends its own value, and the add button is hidden
     * once the list reaches it.
     */
    private long maxAgents = 10;

    private void loadAgents() {
        // Returning while a request is in flight drops overlapping calls, such as a
        // pull-to-refresh during the first load.
        if (loading) return;
        long uid = LoginSessionManager.getUid();
        loading = true;
        refreshViews();
        // The request is bound to the ON_DESTROY lifecycle event, runs on the io scheduler and
        // delivers on the main thread, so both callbacks can touch views directly.
        FpnnClient.getAgents(LiveControlActivity.this,
                LifeCycleEvent.ON_DESTROY,
                rx.schedulers.Schedulers.io(),
                rx.android.schedulers.AndroidSchedulers.mainThread(),
                new GetAgentsParams(uid, "full"),
                new SimpleSubscriber<ObjectReturn<AgentsInfo>>(this) {
                    @Override
                    public void onNext(ObjectReturn<AgentsInfo> agentsInfoObjectReturn) {
                        super.onNext(agentsInfoObjectReturn);
                        // A null response and a response without an object both leave agentsInfo
                        // null. The adapter then gets a null list and the bottom text is cleared.
                        agentsInfo = agentsInfoObjectReturn == null ? null : agentsInfoObjectReturn.getReturnObject(AgentsInfo.class);


                        adapter.setUserCards(agentsInfo == null ? null : agentsInfo.getList());
                        adapter.notifyDataSetChanged();
                        loading = false;
                        if (agentsInfo != null) {
                            // The server's limit, for example 5, is formatted into the tip text
                            // and also replaces the default used for the add button.
                            maxAgents = agentsInfo.getMaxAgents();
                            bottom_text.setText(String.format(getString(R.string.tip_desp_live_control), maxAgents));
                        } else {
                            bottom_text.setText(null);
                        }
                        refreshViews();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        timber.log.Timber.e(e, "");
                        // On error the flag is cleared so a later refresh can run; the previous
                        // agentsInfo and list stay as they were.
                        loading = false;
                        refreshViews();
                    }
                });

    }

    private void refreshViews() {
        swipeRefreshLayout.setRefreshing(loading);
        int itemCount = adapter.getItemCount();
        boolean hasUserCards = adapter.hasUserCards();
        // The list is shown only when the adapter reports user cards and a non-zero count;
        // otherwise the empty state replaces it.
        if (hasUserCards && itemCount != 0) {
            search_empty_state.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            search_empty_state.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // The add button is shown only below the limit, and 0 removes the image. For example, with
        // maxAgents 10, 9 items show it and 10 items hide it.
        setToolbarRightImage(itemCount < maxAgents ? R.drawable.prof_btn_admin_plus : 0);
    }

    @Override
    public void addAgent(UserCard userCard) {
        // Ignored until the first load succeeds. The list, empty state and add button are then
        // brought up to date.
        if (agentsInfo == null) {
            return;
        }
        // After the in-place change, the adapter is told to redraw, and refreshViews updates the
        // empty state and the add button for the new count.
        agentsInfo.addAgent(userCard);
        adapter.notifyDataSetChanged();
        refreshViews();

    }

    @Override
    public List<UserCard> getAgents() {
        return agentsInfo == null ? null : agentsInfo.getList();
    }

    @Override
    public boolean isAgent(long zid) {
        return agentsInfo != null && agentsInfo.isAgent(zid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches the one used in onClick. Only an OK result triggers a reload;
        // the returned Intent is not read.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            loadAgents();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_right_image) {
            Intent intent = new Intent();
            intent.setClass(LiveControlActivity.this, SearchLiveControlActivity.class);
            // The current agentsInfo is handed to the search screen, and it is still null if no
            // load has succeeded yet.
            intent.putExtra("data", agentsInfo);
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guests are sent away before the layout is set and the views are bound, so none of the
        // view fields are used for them.
        if (LoginSessionManager.isGuest()) {
            finish();
            return;
        }
        LiveControlActivity.this.getWindow().setBackgroundDrawableResource(R.color.new_background_color);
        setContentView(R.layout.activity_live_control);
        ButterKnife.bind(this);
        setupToolbar(toolbar, getString(R.string.my_live_control));
        // The add button is shown before any count is known; the first refreshViews call corrects
        // it.
        setToolbarRightImage(R.drawable.prof_btn_admin_plus);
        setToolbarRightClickListener(this);

        adapter = new LiveControlUserListAdapter(this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);


        // The first load comes after the adapter is attached, because refreshViews reads the
        // adapter.
        loadAgents();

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
    public void onRefresh() {
        loadAgents();
    }

    @Override
    public void removeAgent(long uid) {
        if (agentsInfo == null) {
            return;
        }
        agentsInfo.removeAgent(uid);
        adapter.notifyDataSetChanged();
        // When the list becomes empty, a full refresh switches to the empty state. Otherwise only
        // the add button is toggled, using the same limit as refreshViews: shown below maxAgents
        // and hidden at or above it.
        if (adapter.getItemCount() == 0) {
            refreshViews();
        } else {
            setToolbarRightImage(adapter.getItemCount() >= maxAgents ? 0 : R.drawable.prof_btn_admin_plus);
        }
    }
}
