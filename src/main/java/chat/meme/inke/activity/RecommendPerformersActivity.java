/*
 * Shows a three-column grid of recommended performers fetched from the config client and lets the
 * user pick some to follow before MainActivity opens. Selections are tracked by the adapter.
 * Confirming dispatches the selected uids to the stream service and saves them as a '#'-terminated
 * string through SettingsHandler. The toolbar close item saves what selectedIds holds plus a '#'.
 * Both paths start MainActivity and finish. The fetch result decides whether the empty image is
 * visible. With no network only a toast is shown.
 */
package chat.meme.inke.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.adapter.RecommendedPerformersAdapter;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.login.UserListResponse;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.room_view.bottom.RecycleViewDivider;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ludoking.chat.R;

public class RecommendPerformersActivity extends BaseActivity {

    @BindView(R.id.recommend_performers)
    RecyclerView performersView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.follow_performers)
    TextView confirmView;
    @BindView(R.id.recommend_performers_empty_iv)
    ImageView mEmptyView;

    /**
     * Created in onCreate and queried in confirmFollowPerformers for the set of users the user
     * picked.
     */
    private RecommendedPerformersAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Collects each confirmed uid followed by '#', in the set's iteration order; for example uids
     * 12 and 34 give "12#34#".
     */
    StringBuffer selectedIds = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_performers);
        ButterKnife.bind(this);
        setupToolbar(toolbar, getString(R.string.Recommended_Follow));
        // Leaves the toolbar with no navigation icon; leaving through the toolbar goes through the
        // close item added in onCreateOptionsMenu.
        toolbar.setNavigationIcon(null);
        adapter = new RecommendedPerformersAdapter();
        // With three columns and the lookup below, the item at position 0 spans all three cells.
        // Positions 1 to 3 then fill the second row and 4 to 6 the third.
        layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? layoutManager.getSpanCount() : 1;
            }
        });

        performersView.setLayoutManager(layoutManager);
        performersView.setAdapter(adapter);
        // Fully transparent color (alpha 00), so the 16-sized divider only adds spacing between
        // rows.
        RecycleViewDivider divider = new RecycleViewDivider(this, DividerItemDecoration.VERTICAL, 16, Color.parseColor("#00ffffff"));
        performersView.addItemDecoration(divider);
        loadRecommendPerformers();
        AnalyticsTracker.traceEventDetailed("reg_follow_list_show", 0, 0, "", "", 0, "");
    }

    private void loadRecommendPerformers() {
        // Offline, no request is made and the empty image keeps its layout visibility; only the
        // toast appears.
        if (!NetworkUtils.isNetworkConnected()) {
            CustomToast customToast = new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.cast_network_state));
            customToast.show();
        } else {
            // The request runs on the IO scheduler and the callbacks run on the main thread, so
            // the subscriber can update the adapter and views directly.
            ConfigClient.getInstance().getRecmdRegionPerformers().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                    new ResponseSubscriber<UserListResponse>() {
                        @Override
                        public void onResponseSucceed(UserListResponse response) {
                            super.onResponseSucceed(response);
                            List<UserListResponse.UserInfo2> list = response.list;
                            if (null != list) {
                                // An empty list still reaches the adapter and shows the empty
                                // image. A null list leaves the adapter as it was and also shows
                                // the empty image.
                                adapter.updateUsers(list, true);
                                mEmptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                            } else {
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                            // The success event and the preference flag are written even when the
                            // list is null or empty.
                            AnalyticsTracker.traceEventDetailed("newcomer_follow_success", 0, 0, "", "", 0, "");
                            PrefsManager.getInstance().putInt("TEMP_BI_RECOMMEND_FLAG", 1);
                            PrefsManager.getInstance().putInt("TEMP_BI_RECOMMEND_FLAG", 1);
                        }

                        @Override
                        public void onResponseFailed(int statusCode, String errorMsg) {
                            super.onResponseFailed(statusCode, errorMsg);
                            // A failure only reveals the empty image; the adapter is left
                            // unchanged.
                            mEmptyView.setVisibility(View.VISIBLE);

                        }
                    }
            );
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close_gray, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.close) {
            // When nothing was confirmed earlier, the saved value is just "#".
            selectedIds.append("#");
            SettingsHandler.saveFirstFollowIds(selectedIds.toString());
            // Label "1" marks leaving through close; confirmFollowPerformers sends "2" for the
            // confirm button.
            AnalyticsTracker.traceEventDetailed("reg_follow_list_click", 0, 0, "1", "", 0, "");
            Intent intent = new Intent(RecommendPerformersActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            AnalyticsTracker.traceEventDetailed("newcomer_follow_end", 0, 0, "", "", 0, "");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called through the generated binding when the follow_performers view is tapped.
     */
    @OnClick
    public void confirmFollowPerformers() {
        Set<UserListResponse.UserInfo2> selectedSet = adapter.getFollowedUsers();
        // A null or empty selection skips the dispatch and the save, but MainActivity is still
        // opened below.
        if (null != selectedSet && !selectedSet.isEmpty()) {
            Set<Long> selectedFollowedUids = new HashSet<>();
            for (UserListResponse.UserInfo2 userInfo : selectedSet) {
                selectedFollowedUids.add(userInfo.getUid());
                // One pass builds both the uid set for the service and the '#'-terminated string
                // that is saved below.
                selectedIds.append(userInfo.getUid()).append("#");
            }
            Intent intent = new Intent();
            intent.putExtra("StreamService.service_type", 100004);
            // The HashSet is passed as a Serializable extra, which HashSet implements.
            intent.putExtra("StreamService.service_data", (Serializable) selectedFollowedUids);
            StreamServiceHelper.dispatchIntent(RecommendPerformersActivity.this, intent);
            SettingsHandler.saveFirstFollowIds(selectedIds.toString());
        }
        Intent intent = new Intent(RecommendPerformersActivity.this, MainActivity.class);
        startActivity(intent);
        AnalyticsTracker.traceEventDetailed("reg_follow_list_click", 0, 0, "2", "", 0, "");
        finish();
    }

}
