/*
 * Shows the gifts sent to one moment in a refreshable list, with paging driven by
 * OfflineGiftRecordPresenter. initData reads the moment id and an optional notification gift
 * bundle from the arguments. onViewReady then builds the presenter and an adapter that wraps the
 * presenter's own record list, and requests the first page; each load-more requests the next one.
 * Because adapter and presenter share one list, presenter results only need a notify call here.
 * Gifts the current user sends arrive as GiftSendEvent and are pushed onto the front of that same
 * list, while an empty result swaps the list for an empty-state message.
 */
package chat.meme.inke.moments.gift;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.BaseRefreshListFragment;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.im.notification.MomentGiftBundle;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.moments.gift.model.IOfflineGiftRecord;
import chat.meme.inke.moments.gift.model.MomentGift;
import chat.meme.inke.utils.LoginSessionManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentGiftRecordFragment extends BaseRefreshListFragment implements
        BaseContract.BaseLifecycleListView<IOfflineGiftRecord>,
        OnLoadMoreListener{

    private OfflineGiftRecordPresenter presenter;
    private MomentGiftRecordAdapter adapter;

    private long momentId;
    private MomentGiftBundle giftBundle;

    /**
     * Builds the fragment with its moment id; the bundle is stored only when non-null, so initData
     * otherwise reads null and no highlighted notification record is added.
     */
    public static MomentGiftRecordFragment newInstance(long momentId, MomentGiftBundle bundle) {
        Bundle args = new Bundle();
        args.putLong("moment_id", momentId);
        if (bundle != null) {
            args.putParcelable("gift_bundle", bundle);
        }
        MomentGiftRecordFragment fragment = new MomentGiftRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the empty tips, hides the refresh container and turns off load-more so the hidden list
     * triggers no further page requests.
     */
    private void showEmptyState() {
        showEmptyTips();
        getEmptyRootView().setBackgroundColor(Color.parseColor("#ffffff"));
        getEmptyTipsText().setText(R.string.gift_offline_video_norecord);
        getRefreshRootLayout().setVisibility(View.GONE);
        getRefreshLayout().setEnableLoadMore(false);
    }

    @Override
    public void onBusinessFailed(String msg) {
        // Called by the presenter on a request error or when no pages remain; it only stops the
        // load-more spinner, and the null check covers a callback arriving after the refresh
        // layout is gone.
        if (getRefreshLayout() == null) {
            return;
        }
        getRefreshLayout().finishLoadMore();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        presenter.loadRecords(momentId);
    }

    /**
     * Main-thread event bus handler for gifts the current user sends: each one becomes a
     * MomentGift record filled from the gift item plus the logged-in user's nick, portrait and
     * uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGift(GiftSendEvent sendEvent) {
        if (sendEvent == null || sendEvent.giftItem == null) {
            return;
        }
        // Undoes the hidden container left by showEmptyState, so the new record is visible even
        // after an empty first result.
        if (getRefreshRootLayout().getVisibility() != View.VISIBLE) {
            getRefreshRootLayout().setVisibility(View.VISIBLE);
            showRecyclerView();
        }
        IGiftItem item = sendEvent.giftItem;
        MomentGift gift = new MomentGift();
        gift.setGiftId(item.getId());
        gift.setGiftIcon(item.getMsgUrl());
        gift.setCount(sendEvent.count);
        gift.setGiftName(item.getTitle());
        gift.setNick(PersonalInfoHandler.getUserInfo().getNickName());
        gift.setPortrait(PersonalInfoHandler.getUserInfo().getPortraitUrl());
        gift.setUid(LoginSessionManager.getUid());
        // adapter is null until onViewReady runs, so earlier events are dropped; addRecord inserts
        // at index 0 of the presenter's list, and later pages still append at its end.
        if (adapter != null) {
            adapter.addRecord(gift);
        }
    }

    @Override
    protected void onViewReady() {
        // Pull-to-refresh is off; the list only grows through load-more, and each call fetches the
        // presenter's next offset.
        getRefreshLayout().setEnableRefresh(false);
        getRefreshLayout().setEnableLoadMore(true);
        getRefreshLayout().setOnLoadMoreListener(this);
        // The presenter must exist before the adapter, which keeps the presenter's list object
        // itself, and setGiftBundle must run before the first loadRecords so the first page can
        // insert the highlighted bundle record.
        presenter = new OfflineGiftRecordPresenter(this);
        presenter.setGiftBundle(giftBundle);
        adapter = new MomentGiftRecordAdapter(presenter.getBaseData());
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerView().setAdapter(adapter);
        presenter.loadRecords(momentId);
    }

    @Override
    protected void initData(BaseFragment.FragmentState state, Bundle savedInstanceState) {
        // Fills momentId and giftBundle, which onViewReady hands to the presenter; without
        // arguments momentId stays 0 and giftBundle null.
        Bundle args = getArguments();
        if (args != null) {
            momentId = args.getLong("moment_id");
            giftBundle = args.getParcelable("gift_bundle");
        }
    }

    @Override
    public void onBusinessSuccess(List<IOfflineGiftRecord> result) {
        if (getRefreshLayout() == null) {
            return;
        }
        getRefreshLayout().finishLoadMore();
        // The presenter passes its whole accumulated list, so an empty result means no records at
        // all; otherwise the adapter, already holding that list, only needs a redraw.
        if (result == null || result.isEmpty()) {
            showEmptyState();
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Adapter over the presenter's list; it never copies it, so additions from either side show up
     * in both.
     */
    private static class MomentGiftRecordAdapter
            extends RecyclerView.Adapter<MomentGiftRecordAdapter.MomentGiftRecordViewHolder> {

        private List<IOfflineGiftRecord> records;

        MomentGiftRecordAdapter(List<IOfflineGiftRecord> records) {
            this.records = records;
        }

        /**
         * Prepends a locally sent gift and redraws the whole list; any exception, such as one from
         * a null list, is printed and ignored.
         */
        public void addRecord(IOfflineGiftRecord record) {
            if (record == null) {
                return;
            }
            try {
                records.add(0, record);
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBindViewHolder(MomentGiftRecordViewHolder holder, int position) {
            holder.bind(records.get(position));
        }

        @Override
        public MomentGiftRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MomentGiftRecordViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_offline_gift_record, parent, false));
        }

        @Override
        public int getItemCount() {
            return records == null ? 0 : records.size();
        }

        private static class MomentGiftRecordViewHolder extends RecyclerView.ViewHolder {

            private final MeMeDraweeView thumb;
            private final MeMeDraweeView userAvatar;
            private final TextView infoText;
            private final TextView nickText;

            public MomentGiftRecordViewHolder(View itemView) {
                super(itemView);
                userAvatar = itemView.findViewById(R.id.offline_gift_user_iv);
                infoText = itemView.findViewById(R.id.offline_gift_info_tv);
                nickText = itemView.findViewById(R.id.offline_gift_nick_tv);
                thumb = itemView.findViewById(R.id.offline_gift_thumb);
            }

            /**
             * A record flagged for highlight gets a tinted background that a posted task resets
             * after 3000 ms; clearing the flag right after means a later rebind of the same record
             * shows the normal background.
             */
            @SuppressLint("SetTextI18n")
            public void bind(final IOfflineGiftRecord record) {
                if (record == null) {
                    return;
                }
                if (record.isNeedHighlight()) {
                    itemView.setBackgroundColor(Color.parseColor("#fff0f6"));
                    itemView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            View itemView = MomentGiftRecordViewHolder.this.itemView;
                            if (itemView != null) {
                                itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                        }
                    }, 3000);
                } else {
                    itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                record.setNeedHighlight(false);
                // The info text is formatted from the gift name and the count turned into a
                // string, for example a count of 5 passed as "5".
                infoText.setText(itemView.getResources().getString(R.string.gift_offline_moment_send,
                        record.getGiftName(), String.valueOf(record.getCount())));
                nickText.setText(record.getNick());
                ImageLoader.with(userAvatar).load(record.getPortraitUrl());
                ImageLoader.with(thumb).load(record.getGiftIcon());
                // Tapping the avatar opens that sender's profile, except when the sender is the
                // logged-in user.
                userAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (record.getUid() == LoginSessionManager.getUid()) {
                            return;
                        }
                        GeneralUserInfoActivity.start(itemView.getContext(), record.getUid());
                    }
                });
            }
        }
    }
}
