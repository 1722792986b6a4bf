/*
 * Lists the users who liked one moment in a paged list, asking the server for twenty at a time.
 * setMoment must be called before any load, because loadLikes does nothing while the moment is
 * null. A first load asks from offset -1 and starts the list over, and load-more passes the offset
 * that the previous non-empty response returned. Bus events reload the list, drop the current user
 * after an unlike, and update the follow state on a card.
 */
package chat.meme.inke.moments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.BaseRefreshListFragment;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.adapter.UserListAdapter;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.event.TimeFlagEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.moments.model.LikeInfo;
import chat.meme.inke.moments.model.LikeUsersParams;
import chat.meme.inke.moments.model.LikeUsersResponse;
import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.LoginSessionManager;

import com.fenvonor.meme.common.BaseApplication;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentLikeFragment extends BaseRefreshListFragment implements OnLoadMoreListener {

    private UserListAdapter likeAdapter;
    private UserMoment moment;
    /**
     * Offset for the next page, taken from the last non-empty response; -1 asks from the start.
     */
    private long nextOffset = -1;

    public void setMoment(UserMoment m) {
        moment = m;
    }

    /**
     * Any UidHolder event reloads the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UidHolder uidHolder) {
        loadLikes(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadLikes(false);
    }

    @Override
    protected void onViewReady() {
        // Pull-to-refresh stays off; the list grows only through load-more, which is turned on
        // after a non-empty page.
        getRecyclerView().setPadding(0, 0, 0, 0);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerView().setAdapter(likeAdapter);
        getRefreshLayout().setEnableRefresh(false);
        loadLikes(true);
    }

    @Override
    protected void initData(BaseFragment.FragmentState state, Bundle bundle) {
        // The adapter starts with no cards, which arrive later through updateCards.
        likeAdapter = new UserListAdapter(null);
        likeAdapter.setFromPage("moments_like");
        likeAdapter.setDefaultLayout(false);
    }

    @Override
    protected void onVisible() {

    }

    /**
     * After an unlike the user's own card is dropped; if that empties the list, the no-likes tip
     * takes its place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeHolder unliked) {
        likeAdapter.removeUser(LoginSessionManager.getUid());
        if (likeAdapter.getItemCount() == 0) {
            showEmptyTips();
            getContentContainer().setBackgroundColor(Color.parseColor("#ffffff"));
            getEmptyTipsText().setText(BaseApplication.getContext().getResources().getString(R.string.tip_for_no_like));
            getRefreshRootLayout().setVisibility(View.GONE);
        }
    }

    private void loadLikes(final boolean refresh) {
        if (moment == null) {
            return;
        }
        // A refresh ignores the stored offset: after a page that returned offset 40, load-more
        // asks from 40, but a refresh asks from -1 again.
        long offset = refresh ? -1 : nextOffset;

        // The request is tied to ON_DESTROY, runs on the IO scheduler and delivers on the main
        // thread, so the callbacks can touch views directly.
        FpnnClient.getLikeUsers(
                this,
                BaseActivity.LifeCycleEvent.ON_DESTROY,
                rx.schedulers.Schedulers.io(),
                rx.android.schedulers.AndroidSchedulers.mainThread(),
                new LikeUsersParams(moment.getMomentId(), offset, 20, moment.getUid()),
                new SimpleSubscriber<ObjectReturn<LikeUsersResponse>>(StreamingApplication.getInstance()) {
                    @Override
                    public void onNext(ObjectReturn<LikeUsersResponse> objectReturn) {
                        super.onNext(objectReturn);
                        // A null return is treated the same as an empty page.
                        LikeUsersResponse response = objectReturn == null ? null : objectReturn.getReturnObject(LikeUsersResponse.class);
                        if (response != null && response.list != null && !response.list.isEmpty()) {
                            List<UserCard> list = new ArrayList<>();
                            for (LikeInfo m : response.list) {
                                list.add(m.getUserCard());
                            }
                            // refresh is passed through so the adapter can tell a first page from
                            // a later one.
                            likeAdapter.updateCards(list, refresh);
                            nextOffset = response.offset;
                            showRecyclerView();
                            getRefreshRootLayout().setVisibility(View.VISIBLE);
                            getRefreshLayout().setEnableLoadMore(true);
                            getRefreshLayout().setEnableRefresh(false);
                            setLoadMoreListener(MomentLikeFragment.this);
                        } else {
                            // An empty first page shows the empty state, while an empty later page
                            // means there are no more likes, so load-more is switched off.
                            if (refresh) {
                                showEmptyState();
                            } else {
                                getRefreshLayout().setEnableLoadMore(false);
                            }
                        }
                        // Only load-more has a spinner to stop, since refresh is disabled.
                        if (!refresh) {
                            getRefreshLayout().finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        timber.log.Timber.e(e);
                        // A failed load-more only stops its spinner and keeps the cards already
                        // shown.
                        if (!refresh) {
                            getRefreshLayout().finishLoadMore();
                            return;
                        }
                        // A failed first load shows the no-likes tip. A failure while setting its
                        // text is ignored.
                        showEmptyTips();
                        try {
                            getEmptyTipsText().setText(BaseApplication.getContext().getResources().getString(R.string.tip_for_no_like));
                        } catch (Exception e1) {
                        }
                    }
                });
    }

    /**
     * Shows the same tip as the unlike path, and also sets the empty image and switches load-more
     * off.
     */
    private void showEmptyState() {
        showEmptyTips();
        getContentContainer().setBackgroundColor(Color.parseColor("#ffffff"));
        getEmptyTipsText().setText(BaseApplication.getContext().getResources().getString(R.string.tip_for_no_like));
        getEmptyTipsLayout().getEmptyImageView().setImageResource(R.drawable.image_empty_dt);
        getRefreshRootLayout().setVisibility(View.GONE);
        getRefreshLayout().setEnableLoadMore(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeFlagEvent event) {
        // Ignored when the fragment has no view or the event's flag is false, so cards change only
        // while they are on screen.
        if (likeAdapter != null && getView() != null && event.flag) {
            likeAdapter.notifyUserChanged(event.time, PersonalInfoHandler.isFollowed(event.time));
        }
    }

}
