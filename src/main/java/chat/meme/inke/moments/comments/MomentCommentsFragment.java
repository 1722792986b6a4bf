/*
 * Shows a paged list of comments for one moment on top of BaseRefreshListFragment. The caller sets
 * the moment ids, transparency and empty-state top margin before the view is ready; initData
 * builds the adapter with the owner uid, and onViewReady configures the list and loads the first
 * page. Pages hold 20 comments, and each load-more request continues from the adapter's last
 * comment id. LongHolder events reload from the first page, and Placeholder events switch to the
 * empty state.
 */
package chat.meme.inke.moments.comments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.BaseRefreshListFragment;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.moments.LongHolder;
import chat.meme.inke.moments.Placeholder;
import chat.meme.inke.moments.model.GetCommentsParams;
import chat.meme.inke.moments.model.UserCommentsResponse;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;

import com.fenvonor.meme.common.BaseApplication;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentCommentsFragment extends BaseRefreshListFragment implements OnLoadMoreListener {
    private UserCommentsAdapter adapter;
    /**
     * -1 means unset; loadComments does nothing until both ids are set.
     */
    private long momentOwnerUid = -1;
    private long momentId = -1;
    /**
     * -1 leaves the empty-tips layout margin as laid out.
     */
    private int topMargin = -1;
    private boolean transparent;

    /**
     * A reset requests with cursor -1 and replaces the list; otherwise it continues from the
     * adapter's last comment id and appends. A non-empty page shows the list and enables
     * load-more, with pull-to-refresh kept off. An empty first page shows the empty state, and an
     * empty later page disables load-more as the end of the list.
     */
    private void loadComments(final boolean isReset) {
        if(momentOwnerUid != -1 && momentId != -1) {
            final long createTime = isReset ? -1 : adapter.getLastCommentId();
            GetCommentsParams params = new GetCommentsParams(momentId, createTime, 20);
            FpnnClient.getComments(this, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), params, new SimpleSubscriber<ObjectReturn<UserCommentsResponse>>(StreamingApplication.getInstance()){

                @Override
                public void onNext(ObjectReturn<UserCommentsResponse> userCommentsResponseObjectReturn) {
                    super.onNext(userCommentsResponseObjectReturn);
                    UserCommentsResponse response = userCommentsResponseObjectReturn == null ? null : userCommentsResponseObjectReturn .getReturnObject(UserCommentsResponse.class);
                    if(response != null && response.list != null && !response.list.isEmpty()){
                        adapter.setComments(momentId, response.list, isReset);
                        showRecyclerView();
                        getRefreshLayout().setEnableLoadMore(true);
                        getRefreshLayout().setEnableRefresh(false);
                        getRefreshRootLayout().setVisibility(View.VISIBLE);
                        setLoadMoreListener(MomentCommentsFragment.this);
                    }else if(isReset){
                        showEmptyState();
                    }else{
                        getRefreshLayout().setEnableLoadMore(false);
                    }
                    // Only a load-more gesture opened the loading footer, so only non-reset loads
                    // finish it.
                    if(!isReset) {
                        getRefreshLayout().finishLoadMore();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    timber.log.Timber.e(e);
                    // A failed first page shows the empty state; a failed later page just closes
                    // the footer and keeps what is listed.
                    if(isReset){
                        showEmptyState();
                    }else{
                        getRefreshLayout().finishLoadMore();
                    }
                }
            });
        }
    }

    /**
     * With transparent set, the existing empty background is tinted clear; otherwise it is painted
     * white. The list container is hidden and load-more disabled, so the empty tips are all that
     * shows.
     */
    private void showEmptyState(){
        showEmptyTips();
        if (transparent) {
            getEmptyRootView().getBackground().mutate().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC);
        } else {
            getEmptyRootView().setBackgroundColor(Color.parseColor("#ffffff"));
        }
        if(topMargin != -1) {
            ((ViewGroup.MarginLayoutParams) getEmptyTipsLayout().getLayoutParams()).topMargin = topMargin;
        }
        getEmptyTipsLayout().getEmptyImageView().setImageResource(R.drawable.image_empty_dt);
        getEmptyTipsText().setText(BaseApplication.getContext().getResources().getString(R.string.tip_for_no_comment));
        getRefreshRootLayout().setVisibility(View.GONE);
        getRefreshLayout().setEnableLoadMore(false);
    }

    public void reloadComments(boolean isReset){
        loadComments(isReset);
    }

    public void setMomentInfo(long momentOwnerUid, long momentId){
        this.momentOwnerUid = momentOwnerUid;
        this.momentId = momentId;
    }

    public void setTopMargin(int margin){
        this.topMargin = margin;
    }

    public void setTransparent(boolean transparent){
        this.transparent = transparent;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Placeholder placeholder){
        showEmptyState();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadComments(false);
    }

    /**
     * Transparency is applied to the backgrounds and passed to the adapter before it is attached,
     * and then the first page is requested.
     */
    @Override
    protected void onViewReady() {
        if (transparent && getView() != null) {
            getRecyclerView().setBackgroundColor(Color.TRANSPARENT);
            getRefreshLayout().setBackgroundColor(Color.TRANSPARENT);
            getView().getBackground().mutate().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC);
            getEmptyRootView().getBackground().mutate().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC);
        }
        getRecyclerView().setPadding(0, 0, 0, 0);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setTransparent(transparent);
        getRecyclerView().setAdapter(adapter);
        getRefreshLayout().setEnableRefresh(false);
        loadComments(true);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initData(BaseFragment.FragmentState state, Bundle bundle) {
        // The adapter captures the owner uid as it is when this runs, so setMomentInfo must come
        // first or the adapter gets -1.
        adapter = new UserCommentsAdapter(momentOwnerUid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongHolder holder){
        reloadComments(true);
    }
}
