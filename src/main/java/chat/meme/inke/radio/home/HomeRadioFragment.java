/*
 * Shows the home radio list with pull-to-refresh. onCreateView binds the views, and onViewCreated
 * sets up the refresh layout and attaches a new adapter. onSetup, onLoopRefresh and onRefresh all
 * call requestRadioList. That request runs on the io scheduler and delivers on the main thread. A
 * response with content is cached and replaces the adapter's data; an empty one shows the
 * empty-state layout. On success, empty or failure, the refresh indicator is finished.
 */
package chat.meme.inke.radio.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamFeedList;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.fragment.FeedSubFragment;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;

import com.fenvonor.meme.common.BaseApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import ludoking.chat.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeRadioFragment extends FeedSubFragment implements OnRefreshListener {
    @BindView(R.id.swipe_refresh_view)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.radio_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.layout_empty_state)
    LinearLayout empltyLayout;

    HomeRadioAdapter adapter = null;

    String title;

    /**
     * The title is stored through setTitle rather than fragment arguments, and getTitle returns
     * it.
     */
    public static FeedSubFragment newInstance(String title) {
        HomeRadioFragment homeOnlineFragment = new HomeRadioFragment();
        homeOnlineFragment.setTitle(title);
        return homeOnlineFragment;
    }


    @Override
    public void onSetup() {
        requestRadioList();
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public void onLoopRefresh() {
        requestRadioList();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefreshLayout.setPrimaryColorsId(R.color.lightgray);
        // The refresh header does not move the list content, and load-more is off, so
        // pull-to-refresh is the only gesture that reloads.
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);

        // Falls back to the application context when the fragment's context field is unset,
        // because both the layout manager and the adapter need one.
        if (this.context == null) this.context = BaseApplication.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        adapter = new HomeRadioAdapter(this.context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * loads the radio list and fills the adapter
     */
    private void requestRadioList() {
        ConfigClient.getInstance().getRadioList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<StreamFeedList>() {
                    @Override
                    public void onResponseSucceed(StreamFeedList response) {
                        if (response == null) return;
                        // A response that arrives before onViewCreated has created the adapter is
                        // dropped.
                        if (context == null || adapter == null) return;
                        // A response counts as content when either feeds or banners are non-empty.
                        // Example: banners only still hides the empty state and shows just the
                        // banner row.
                        if ((response.getList() != null && !response.getList().isEmpty()) || (response.getBannerList() != null && !response.getBannerList().isEmpty())) {
                            FeedCacheManager.getInstance().saveCache(response.toString(), "radio");
                            FeedCacheManager.getInstance().setFeeds((ArrayList<StreamFeed>) response.getList());
                            empltyLayout.setVisibility(View.GONE);
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            // Clearing comes first because appendData accumulates feeds; without
                            // it, each refresh would repeat every row.
                            adapter.clearData();
                            // SmartRefreshLayout ends the refresh animation after a 100 ms delay.
                            smartRefreshLayout.finishRefresh(100);
                            adapter.appendData(response.getList(), response.getBannerList());
                        } else {
                            empltyLayout.setVisibility(View.VISIBLE);
                            smartRefreshLayout.finishRefresh(100);
                            smartRefreshLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponseFailed(int errno, String message) {
                        // On failure the current list and visibility stay as they were; only the
                        // refresh indicator stops.
                        super.onResponseFailed(errno, message);
                        smartRefreshLayout.finishRefresh(100);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestRadioList();
    }

}
