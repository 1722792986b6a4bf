/*
 * Shows the user's coupons in a pull-to-refresh list. The presenter owns the item list and the
 * adapter holds that same list object, so after each fetch the presenter refills it and calls
 * onBusinessSuccess. That method only toggles the empty view, stops the spinner and tells the
 * adapter to redraw. The title bar's right icon opens a dialog with the coupon rules, and a tap on
 * a row's button opens the P2P chat screen.
 */
package chat.meme.inke.p2pchat.coupon.list;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.fragment.BaseTitleFragment;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.IntentUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class P2pCouponListFragment extends BaseTitleFragment implements BaseContract.BaseLifecycleListView<CouponItem> {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private CouponAdapter adapter;
    /**
     * The presenter takes this fragment's lifecycle when it is built, so it can cancel its request
     * when the fragment is destroyed.
     */
    private final P2pCouponListPresenter presenter = new P2pCouponListPresenter(this);

    /**
     * emptyView is only assigned in onViewCreated, so this must not run before the view exists.
     */
    private void setEmptyVisible(boolean visible) {
        this.emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private TextView ruleTextView;

    /**
     * The rule text is set after show through ruleTextView, taken from the dialog's layout; any
     * exception while building or showing the dialog is printed and swallowed.
     */
    private void showRuleDialog() {

        try {
            final Dialog dialog = new Dialog(getContext(), R.style.FullScreen_Dialog);
            dialog.setContentView(R.layout.dialog_common_rule);
            dialog.findViewById(R.id.common_rule_dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                }
            });
            ruleTextView = (TextView) dialog.findViewById(R.id.common_rule_tv);
            dialog.show();
            setRuleText(getString(R.string.free_voucher_description));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRuleText(String rule) {
        // A missing view or empty text leaves whatever the dialog layout already shows.
        if (ruleTextView == null || TextUtils.isEmpty(rule)) return;
        ruleTextView.setText(rule);
    }

    @Override
    protected void onRightIconClick(View v) {
        super.onRightIconClick(v);
        showRuleDialog();
    }

    @Override
    public void onBusinessFailed(String errorMsg) {
        // Stops the spinner. The list keeps its last items, and the empty view shows only if there
        // are none.
        this.refreshLayout.finishRefresh();
        if (adapter != null) {
            setEmptyVisible(adapter.getItemCount() == 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setRightIconVisible(true);
        setTitleRes(R.string.free_voucher_mine);
        setRightIconResource(R.drawable.cmn_btn_nav_information);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.common_swipe_refresh_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.common_recycler_view);
        emptyView = view.findViewById(R.id.common_empty_view);

        refreshLayout.setBackgroundColor(getResources().getColor(R.color.new_background_color));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refreshCoupons();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The adapter keeps the presenter's own list rather than a copy, which is why
        // notifyDataSetChanged alone shows newly fetched coupons.
        adapter = new CouponAdapter(presenter.getBaseData());

        recyclerView.setAdapter(adapter);

        // First load; later loads come from pull-to-refresh.
        presenter.refreshCoupons();
    }

    @Override
    public void onBusinessSuccess(List<CouponItem> data) {
        // data is the same list the adapter holds, so an empty reply both shows the empty view and
        // clears the rows.
        setEmptyVisible(data == null || data.isEmpty());
        refreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
    }

    private static class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

        /**
         * Shared with the presenter; getItemCount treats a null list as zero rows.
         */
        private final ArrayList<CouponItem> items;

        @Override
        public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
            CouponItem item = items.get(position);
            holder.bindCoupon(item);
        }

        @NonNull
        @Override
        public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CouponViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_p2p_coupon, parent, false));
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        private CouponAdapter(ArrayList<CouponItem> coupons) {
            this.items = coupons;
        }


        static class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final TextView titleView;
            private final TextView descView;
            private final TextView periodView;
            private final TextView useButton;
            private final ImageView iconView;
            private final ImageView topBgView, bottomBgView;
            private final View dashLine;

            public CouponViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.item_coupon_title_tv);
                descView = (TextView) itemView.findViewById(R.id.item_coupon_desc);
                periodView = (TextView) itemView.findViewById(R.id.item_coupon_period_tv);
                useButton = (TextView) itemView.findViewById(R.id.item_coupon_use_btn);
                iconView = (ImageView) itemView.findViewById(R.id.item_coupon_iv);
                topBgView = (ImageView) itemView.findViewById(R.id.item_coupon_top_bg);
                bottomBgView = (ImageView) itemView.findViewById(R.id.item_coupon_bottom_bg);
                dashLine = itemView.findViewById(R.id.item_coupon_dash_line);
                useButton.setOnClickListener(this);
            }

            private String formatString(@StringRes int pattern, Object... args) {
                return itemView.getResources().getString(pattern, args);
            }

            private void setItemsEnabled(boolean enabled) {
                titleView.setEnabled(enabled);
                descView.setEnabled(enabled);
                periodView.setEnabled(enabled);
                useButton.setEnabled(enabled);
                iconView.setEnabled(enabled);
                topBgView.setEnabled(enabled);
                bottomBgView.setEnabled(enabled);
                dashLine.setEnabled(enabled);
            }

            /**
             * Fills one row. The type word, video or audio from isVideo, goes into both title and
             * description, and the description shows the duration number as sent. endTime is in
             * seconds and is multiplied by 1000 before formatting as yyyy-MM-dd, so an endTime of
             * 86400 becomes 86400000 milliseconds.
             */
            public void bindCoupon(CouponItem item) {
                String type;
                if (item.isVideo()) {
                    type = itemView.getResources().getString(R.string.call_history_video);
                } else {
                    type = itemView.getResources().getString(R.string.call_history_audio);
                }
                titleView.setText(itemView.getResources().getString(R.string.free_voucher_detail_msg, type));
                descView.setText(itemView.getResources().getString(R.string.free_voucher_detail_time, type, String.valueOf(item.getDuration())));
                periodView.setText(formatString(R.string.free_voucher_detail_end_time, DateUtils2.formatTimeWithZone(item.getEndTime() * 1000L, "yyyy-MM-dd")));

                boolean use = item.isUsedFlag();
                boolean expired = item.isExpired();

                int rightDrawableId;

                // There are three outcomes. A used coupon shows the used label with no arrow, and
                // an unused but expired one (status 0) shows the expired label with no arrow. An
                // unused, unexpired coupon shows the unused label with the arrow. For example,
                // isUsed 0 with status 0 gives the expired label.
                if (use) {
                    rightDrawableId = 0;
                    useButton.setText(R.string.free_voucher_detail_used);
                } else {
                    useButton.setText(expired ? R.string.free_voucher_detail_expired : R.string.free_voucher_detail_unuse);
                    if (!expired) {
                        rightDrawableId = R.drawable.card_ic_next_flat;
                    } else {
                        rightDrawableId = 0;
                    }
                }

                useButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawableId, 0);

                // Only an unused, unexpired coupon keeps its views enabled; a disabled button
                // takes no clicks, so onClick fires only for usable coupons.
                setItemsEnabled(use || expired ? false : true);
            }

            @Override
            public void onClick(View v) {
                // Opens the P2P chat screen with a null argument and -1 for both ids, the same for
                // every coupon.
                IntentUtil.startP2PChat(itemView.getContext(), null, -1L, -1L);
            }
        }
    }

}
