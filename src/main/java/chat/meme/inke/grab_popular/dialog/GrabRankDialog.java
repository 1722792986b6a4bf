/*
 * Dialog listing who won what in one grab batch, loading more rows as the user pulls up and
 * closing itself after 15 seconds. The host calls setQueryParams, and optionally setPrizes, before
 * showing it; initViews then wires the adapter and starts the timer. onLoadMore asks
 * GrabPopularManager for the next window, and the answer comes back through onRefreshData or
 * onCallRefreshError. The adapter reads the dialog's prizes field directly, so each page appended
 * there is what the list shows.
 */
package chat.meme.inke.grab_popular.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.log.Logger;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.grab_popular.GrabPopularManager;
import chat.meme.inke.grab_popular.GrabPrizeHelper;
import chat.meme.inke.grab_popular.IGrabPopularPresenter;
import chat.meme.inke.grab_popular.bean.GrabRankResponse;
import chat.meme.inke.grab_popular.bean.GrabRankResponse.UserPrize;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class GrabRankDialog extends BaseDialogFragment implements OnRefreshListener, OnLoadMoreListener,
        IGrabPopularPresenter.OnViewRankRefreshLsn {


    @BindView(R.id.rv_grab_rank) RecyclerView mRecyclerView;
    @BindView(R.id.close) ImageView mClose;
    @BindView(R.id.tv_title_jl) TextView mTitle;
    @BindView(R.id.rank_refresh) SmartRefreshLayout swipeRefreshLayout;
    /**
     * Prefix for the log line written in addItems.
     */
    private String logTag = GrabRankDialog.class.getName();
    GrabRankAdapter adapter;

    /**
     * Backing list for the adapter: supplied by setPrizes or created empty in initViews, appended
     * to as pages arrive and cleared in onDestroyView.
     */
    public ArrayList<UserPrize> prizes;
    String batchId;

    String region;

    /**
     * Grows by one page per non-empty response and shrinks by one page on error; page requests use
     * prizes.size() instead of this value.
     */
    int loadedCount = 0;
    int pageSize = 20;

    private void loadRankPage() {
        // The window starts at the current size and ends at size - 1 + pageSize, so with 20 rows
        // loaded it passes 20 and 39. prizes must be non-null, which initViews ensures.
        GrabPopularManager.getInstance().fetchMoreRank(batchId, region, prizes.size(), prizes.size() - 1 + pageSize, this);
    }


    // Closes the dialog automatically after 15 seconds
    CountDownTimer countDownTimer = new CountDownTimer(15000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // Goes through the overridden dismiss below, so a timer firing after the state is
            // saved does not crash.
            dismiss();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_grab_rank_view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void dismiss() {
        // super.dismiss can throw IllegalStateException after the host state is saved; the error
        // is printed and ignored.
        try {
            super.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    protected void initViews() {
        // Keeps a list passed through setPrizes; without one, the adapter gets an empty list to
        // append to.
        if (prizes == null) {
            prizes = new ArrayList<>();
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter holds no list of its own and reads the prizes field through getItems and
        // getItem.
        adapter = new GrabRankAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTitle.setText(getResources().getString(R.string.popular_moneyrecord));
        // Load-more stays on even when the rows don't fill the screen, so an empty or short list
        // can still ask for a page; only the load-more listener is set.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnLoadMoreListener(this);
            swipeRefreshLayout.setEnableLoadMore(true);
            swipeRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        }

        // Started once the views exist and cancelled in onDestroyView, so the 15-second close
        // never outlives the view.
        if (countDownTimer != null) {
            countDownTimer.start();
        }

    }


    @Override
    protected void onContentAdded() {
        // Outside touches leave the dialog open; it closes through the close icon or the timer.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCallRefreshError(long pid) {
        // Takes one page back without going below zero: 20 becomes 0, while 10 stays 10.
        if (loadedCount >= pageSize) {
            loadedCount = loadedCount - pageSize;
        }
        if (swipeRefreshLayout != null) {
            // Ends the loading state so the user can pull up and try again.
            swipeRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mClose != null) {
            mClose.setOnClickListener(null);
        }
        // The list is kept by reference, so a list given through setPrizes is emptied for the
        // caller as well.
        if (prizes != null) {
            prizes.clear();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadRankPage();
    }

    @Override
    public void onRefreshData(GrabRankResponse userPrizes) {
        // A null or empty page adds nothing and leaves the count alone, but loading still finishes
        // below.
        if (userPrizes.userPrizes != null && userPrizes.userPrizes.size() > 0) {
            adapter.addItems(userPrizes.userPrizes);
            loadedCount = loadedCount + pageSize;

        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.finishLoadMore();
        }
    }


    /**
     * Adapter over the dialog's prizes list; rows come from ItemHolder and new pages arrive
     * through addItems.
     */
    public class GrabRankAdapter extends BaseRecyclerViewAdapter<UserPrize> {

        public GrabRankAdapter(Context context) {
            super(context);
        }

        @Override
        public List<UserPrize> getItems() {
            return prizes;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflateView(R.layout.item_grab_rank, parent);
            return new ItemHolder(view);
        }

        @Override
        public UserPrize getItem(int position) {
            return prizes.get(position);
        }

        /**
         * Appends to the dialog's list, not a copy, then reports the range starting at the old
         * size; 20 existing rows and 10 new ones insert 10 items at position 20.
         */
        public void addItems(List<UserPrize> prizes2) {
            Logger.d(logTag + " addGrabRankList");
            if (GrabRankDialog.this.prizes != null && prizes2 != null) {

                int i = GrabRankDialog.this.prizes.size();

                // addAll returns false for an empty input, so no insertion is reported then.
                if (GrabRankDialog.this.prizes.addAll(prizes2)) {

                    this.notifyItemRangeInserted(i, prizes2.size());
                }
            }
        }
    }

    /**
     * One rank row: avatar, name, prize text and either a medal or a 1-based rank number.
     */
    public class ItemHolder extends BaseViewHolder<UserPrize> {

        @BindView(R.id.rank_icon) ImageView mRankIcon;
        @BindView(R.id.des_content) TextView desc;
        @BindView(R.id.rank_text) TextView rank;
        @BindView(R.id.head_icon) MeMeDraweeView mMeMeDraweeView;
        @BindView(R.id.item_gift_text) TextView coinText;

        public ItemHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(UserPrize data, int position) {
            // For a baron-level invisible user, a nickname derived from the uid and a fixed avatar
            // resource replace the real nick and portrait.
            if (NobleUtils.isBaron(data.invisible)) {
                desc.setText(NobleUtils.getNicknameText(getContext(), data.uid));
                ImageLoader.with(mMeMeDraweeView).loadResource(NobleUtils.getInvisibleAvatarRes());
            } else {
                desc.setText(data.nick);
                ImageLoader.with(mMeMeDraweeView).loadUrl(data.portrait);
            }
            // The count is joined with the prize name looked up by pid, so a count of 3 reads "3"
            // followed by that name.
            coinText.setText(data.count + GrabPrizeHelper.getPrizeName(data.pid + ""));
            // Positions 0 to 2 get medal images; from position 3 on the text shows position + 1,
            // so position 3 shows "4". Both views are set in every branch because holders are
            // reused for other rows.
            if (position == 0) {
                mRankIcon.setImageResource(R.drawable.ic_badge_frist);
                mRankIcon.setVisibility(View.VISIBLE);
                rank.setVisibility(View.INVISIBLE);
            } else if (position == 1) {
                mRankIcon.setImageResource(R.drawable.ic_badge_2_nd);
                mRankIcon.setVisibility(View.VISIBLE);
                rank.setVisibility(View.INVISIBLE);
            } else if (position == 2) {
                mRankIcon.setImageResource(R.drawable.ic_badge_3_rd);
                mRankIcon.setVisibility(View.VISIBLE);
                rank.setVisibility(View.INVISIBLE);
            } else {
                rank.setText((position + 1) + "");
                rank.setVisibility(View.VISIBLE);
                mRankIcon.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * 设置搜索参数
     *
     * @param batchId
     * @param region
     */
    public void setQueryParams(String batchId, String region) {
        // Both values are passed to every page request, so set them before the dialog loads.
        this.region = region;
        this.batchId = batchId;
    }

    /**
     * Stored by reference and later appended to and cleared; the raw list must hold only UserPrize
     * rows, since the adapter casts them on access.
     */
    public void setPrizes(ArrayList prizes) {

        this.prizes = prizes;

    }

}
