/*
 * Shows a bottom sheet listing the users who contributed to one guest in a stream, and loads that
 * list as soon as the view is built. The inner presenter fetches the list from FpnnClient off the
 * main thread and refills a list it owns. The adapter is built on that same list, so the panel
 * only calls notifyDataSetChanged and then switches between the list and the empty view. Tapping
 * the empty view repeats the request, and tapping a row posts a ShowUserCardEvent.
 */
package chat.meme.inke.live.guest.contirbution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.adapter.UserItemClickInterceptor;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.event.ShowUserCardEvent;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLandscapeAbleBottomSheet;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.ranks.model.IRankUser;
import chat.meme.inke.ranks.view.ContributionListAdapter;
import chat.meme.inke.utils.DisplayUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class GuestContributionPanel extends BaseLandscapeAbleBottomSheet
        implements UserItemClickInterceptor,
        BaseContract.BaseLifecycleListView<IRankUser>,
        View.OnClickListener {

    /**
     * Read from the arguments in onCreate and sent with every contribution request; they stay 0 if
     * no arguments were set.
     */
    private long streamId, guestUid;
    private String guestName;

    /**
     * Built with the panel itself as its view, so the presenter follows the panel's lifecycle and
     * reports back through onBusinessSuccess and onBusinessFailed.
     */
    private final GuestContributionPresenter presenter =
            new GuestContributionPresenter(this);

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ContributionListAdapter adapter;

    private View emptyView;
    private TextView titleView;

    /**
     * The bundle keys written here must match the ones read back in onCreate; values passed
     * through arguments survive when the system recreates the fragment.
     */
    public static GuestContributionPanel newInstance(long guestUid,
                                                     long streamId,
                                                     String guestName) {
        Bundle args = new Bundle();

        args.putLong("guest_uid", guestUid);
        args.putLong("stream_id", streamId);
        args.putString("guest_name", guestName);
        GuestContributionPanel instance = new GuestContributionPanel();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guest_contribution, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            streamId = args.getLong("stream_id");
            guestUid = args.getLong("guest_uid");
            guestName = args.getString("guest_name");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.common_swipe_refresh_view);
        recyclerView = view.findViewById(R.id.common_recycler_view);
        emptyView = view.findViewById(R.id.common_empty_view);

        titleView = view.findViewById(R.id.guest_panel_title_tv);

        // guestName is filled into the contribution_list format string, and it is null if onCreate
        // found no arguments.
        titleView.setText(getResources().getString(R.string.contribution_list, guestName));
        emptyView.setOnClickListener(this);

        // Pull-to-refresh is turned off, so a click on the empty view is the only way to reload.
        refreshLayout.setEnabled(false);
        refreshLayout.setEnableRefresh(false);

        layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds the presenter's own list rather than a copy, so the presenter's
        // updates appear after notifyDataSetChanged.
        adapter = new ContributionListAdapter(1,
                1,
                presenter.getBaseData(),
                this);

        recyclerView.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        presenter.loadContribution(streamId, guestUid);
    }

    /**
     * The data argument is the list the adapter already holds, so only a redraw is needed.
     */
    @Override public void onBusinessSuccess(List<IRankUser> data) {
        adapter.notifyDataSetChanged();

        updateEmptyState();
    }

    /**
     * The list is not cleared on failure, so rows from an earlier success stay shown; with nothing
     * loaded yet the empty view appears and can be tapped to retry.
     */
    @Override public void onBusinessFailed(String msg) {
        updateEmptyState();
    }

    private void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing until onViewCreated has assigned all three views. An item count of 0 hides the
     * list and shows the empty view, and any positive count does the reverse.
     */
    private void updateEmptyState() {
        if (adapter == null
                || recyclerView == null
                || emptyView == null) {
            return;
        }

        boolean empty = adapter.getItemCount() <= 0;
        setEmptyVisible(empty);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * The sheet cannot be swiped away and peeks at 354 dp, and its root view gets exactly that
     * height so it never grows past the peek. Any exception, such as from a null view, is printed
     * and the default sizing is kept.
     */
    @Override protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
        behavior.setHideable(false);
        try {
            behavior.setPeekHeight(
                    DisplayUtils.dpToPx(getContext(), 354.0F));
            int peek = behavior.getPeekHeight();
            getView().getLayoutParams().height = peek;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onItemClick(long uid) {
        EventBus.getDefault().post(new ShowUserCardEvent(uid, false));
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.common_empty_view) {
            loadData();
        }
    }

    /**
     * Owns the loaded rows and at most one request in flight; responses are handled on the Android
     * main thread, where the adapter also reads the list.
     */
    private static class GuestContributionPresenter
            extends BaseLifecyclePresenter
            implements BaseContract.IBaseListPresenter<IRankUser> {

        @Nullable
        private Subscription subscription;

        private final ArrayList<IRankUser> rankUsers = new ArrayList<>();

        @Nullable
        private final BaseContract.BaseLifecycleListView<IRankUser> listView;

        public GuestContributionPresenter(@Nullable BaseContract.BaseLifecycleListView<IRankUser> view) {
            super(view == null ? null : view.getLifecycle());
            this.listView = view;
        }

        private void cancelRequest() {
            if (subscription != null && !subscription.isUnsubscribed()){
                subscription.unsubscribe();
            }
        }

        public void loadContribution(long streamId, long guestUid) {
            // Cancelling first keeps only the latest request alive, so a stale response cannot
            // overwrite newer data and repeated taps do not fill the list twice.
            cancelRequest();

            subscription = FpnnClient.getInstance()
                    .getGuestContribution(new FpnnSecureRequest<>(GuestContributionReq.create(streamId, guestUid)))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<ObjectReturn<GuestContributionResponse>>(null) {
                        @Override public void onNext(ObjectReturn<GuestContributionResponse> ret) {
                            super.onNext(ret);
                            // Once the presenter's lifecycle is destroyed the response is dropped
                            // and the panel is not touched.
                            if (isDestroy()) {
                                return;
                            }
                            // Cleared before refilling, so a null reply, a null response object or
                            // a null contributor list all leave an empty list, and the panel then
                            // shows its empty view.
                            rankUsers.clear();

                            if (ret != null) {
                                GuestContributionResponse contribution = ret.getReturnObject(GuestContributionResponse.class);
                                if (contribution != null) {
                                    List<GuestContributionResponse.GuestRankUser> userList = contribution.getContributorList();
                                    if (userList != null) {
                                        rankUsers.addAll(userList);
                                    }
                                }
                            }

                            if (listView != null) {
                                listView.onBusinessSuccess(rankUsers);
                            }
                        }

                        @Override public void onError(Throwable e) {
                            super.onError(e);
                            if (isDestroy()) {
                                return;
                            }
                            if (listView != null) {
                                listView.onBusinessFailed(null);
                            }
                        }
                    });
        }

        @Override public List<IRankUser> getBaseData() {
            return rankUsers;
        }

        /**
         * Cancels the pending request when the lifecycle ends so no callback runs after
         * destruction.
         */
        @Override public void onDestroy() {
            super.onDestroy();
            cancelRequest();
        }
    }
}
