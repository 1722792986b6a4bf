/*
 * Shows a refreshable list of recommended live streams fetched from a hot-rank scheme carried in
 * the launching intent. start packs the scheme, title and region extras. onCreate needs a
 * non-empty scheme, and otherwise stops after a toast, before the refresh listener and layout
 * manager are set. Each load, first from onCreate and later from pull-to-refresh, cancels any
 * request still running and fetches on an IO thread. It then reorders the first five feeds on the
 * main thread and passes them to a lazily created HotRecommendAdapter.
 */
package chat.meme.inke.feedhot.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamFeedList;
import chat.meme.inke.bean.response.StreamFeedList2;
import chat.meme.inke.cache.FeedCache;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.link.SchemaType;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ludoking.chat.R;

import rx.Subscription;

/**
 * Activity for display recommend casts
 */

public class RecommendCastActivity extends BaseActivity implements OnRefreshListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.loadable_feeds)
    RecyclerView loadableFeedsView;
    @BindView(R.id.swipe_refresher)
    SmartRefreshLayout swipeRefresher;
    HotRecommendAdapter adapter;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hot_recommend);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        // Setup toolbar and listener for back down icon
        setupToolbarWithListener(toolbar, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back tap is logged with the region extra before leaving.
                AnalyticsTracker.traceEventDetailed("reback_area_live", 0L, 0L, "", getIntent().getStringExtra("region"), 0L, "");
                onBackPressed();
            }
        });

        // Without a scheme nothing is loaded, and no refresh listener is attached.
        if (TextUtils.isEmpty(getIntent().getStringExtra("scheme"))) {
            CustomToast.makeText(this, "url is empty", Toast.LENGTH_LONG).show();
            return;
        }

        // Setup swipe refresh layout with refresh listener
        swipeRefresher.setPrimaryColorsId(R.color.lightgray);
        swipeRefresher.setOnRefreshListener(this);
        swipeRefresher.setEnableHeaderTranslationContent(false);

        // Setup recycler view with layout manager
        LinearLayoutManager lm = new LinearLayoutManager(this);
        loadableFeedsView.setLayoutManager(lm);
        //此处调用hot页面加载数据功能
        loadHotFeeds(false);
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull passes true, so the adapter's list is cleared before the new feeds are merged.
        loadHotFeeds(true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a late response from reaching the views of a destroyed activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Lists shorter than five are returned unchanged, after their room-type-1 feeds are cached.
     * Longer lists lose their first five items, which are put back at the front rearranged.
     * Room-type-1 feeds keep their original slot and are cached, and the rest are shuffled into
     * the free slots. Example: [A1, B, C1, D, E, F] becomes [A1, x, C1, y, z, F], where x, y, z is
     * a shuffle of B, D, E. The list is changed in place, so it must support removal.
     */
    private List reorderFeeds(List list) {
        if (list == null) return null;
        if (list.size() < 5) {
            for (Object obj : list) {
                if (obj instanceof StreamFeed) {
                    StreamFeed feed = ((StreamFeed) obj);
                    if (feed.newLiveRoomType == 1) {
                        FeedCache.getInstance().addFeed(feed);
                    }
                }
            }
            return list;
        }
        final int len = 5;
        SparseArray<Object> topObjects = new SparseArray<>();
        List anotherObjects = new ArrayList();
        Iterator itr = list.iterator();
        int index = 0;
        while (itr.hasNext()) {
            Object obj = itr.next();
            if (obj instanceof StreamFeed) {
                StreamFeed feed = ((StreamFeed) obj);
                if (feed.newLiveRoomType == 1) {
                    topObjects.put(index, obj);
                    FeedCache.getInstance().addFeed(feed);
                } else {
                    anotherObjects.add(obj);
                }
            } else {
                anotherObjects.add(obj);
            }
            itr.remove();
            index++;
            if (index == len) {
                break;
            }
        }
        Collections.shuffle(anotherObjects);
        // index is 5 here, since the list holds at least five items and the loop stops after five.
        Object[] result = new Object[index];
        int size = topObjects.size();
        for (int i = 0; i < size; i++) {
            int pos = topObjects.keyAt(i);
            result[pos] = topObjects.get(pos);
        }
        int subIndex = 0;
        // The free slots equal the number of non-type-1 items taken, so anotherObjects has exactly
        // enough entries.
        for (int i = 0; i < index; i++) {
            if (result[i] == null) {
                result[i] = anotherObjects.get(subIndex++);
            }
        }
        list.addAll(0, Arrays.asList(result));
        return list;
    }

    /**
     * A null context starts nothing.
     */
    public static void start(String schema, String title, String region, Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, RecommendCastActivity.class);
        intent.putExtra("scheme", schema);
        intent.putExtra("title", title);
        intent.putExtra("region", region);
        context.startActivity(intent);
    }

    /**
     * 加载hot页面数据
     *
     * @param refresh 是否清除原有的数据集合
     */
    public void loadHotFeeds(boolean refresh) {
        // Offline, a toast is shown and any running pull indicator is ended so it does not hang.
        if (!NetworkUtils.isConnected()) {
            new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.cast_network_state)).show();
            swipeRefresher.finishRefresh();
            return;
        }
        String schemaStr = getIntent().getStringExtra("scheme");
        if (!SchemaRouter.isHotRankUrl(schemaStr)) {
            //解析数据失败
            return;
        }
        // The part of the scheme after the hot-rank pattern's length is appended to the config
        // server's hot-rank path to form the request address.
        String hotPreString = schemaStr.substring(SchemaType.SCHEMA_HOT_RANK.getPatternLength(), schemaStr.length());
        String url = FlavorConfig.getConfigServer() + "/rest/liverank/hot/f" + hotPreString;
        // Only the newest request may deliver, so an earlier one still running is cancelled before
        // subscribing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = ConfigClient
                .getInstance()
                .getHotRecommendList(url)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new OldResponseSubscriber<StreamFeedList2>() {
                    @Override
                    public void onResponseSucceed(StreamFeedList2 response) {
                        super.onResponseSucceed(response);
                        if (response == null || !response.isSuccess()) {
                            timber.log.Timber.e("get hot recommend data error");
                        }
                        StreamFeedList hotCastLists = response.getList();
                        if (hotCastLists != null) {
                            // The adapter is made on the first non-null list and then reused, so
                            // later loads merge into the same data.
                            if (adapter == null) {
                                adapter = new HotRecommendAdapter();
                                loadableFeedsView.setAdapter(adapter);
                            }
                            adapter.refreshFeeds(reorderFeeds(hotCastLists.getList()), refresh);
                        }
                        // Reached after every delivery, ending the pull indicator even when no
                        // list came back.
                        swipeRefresher.finishRefresh();
                    }
                });
    }
}
