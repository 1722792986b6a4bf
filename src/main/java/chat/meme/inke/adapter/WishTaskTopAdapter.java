/*
 * Shows the steps of a wish task as RecyclerView rows. Each row has a heart icon, the target text,
 * the reward with the wish string appended, a status badge, and an arrow that is hidden on the
 * last row. Status codes 0 to 3 choose the icon and the badge style. Tapping a badge whose status
 * is 2 asks the WishTaskManager for that step's award, unless WishTaskManager reports its limit
 * exceeded. setItems swaps the list and redraws every row.
 */
package chat.meme.inke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.WishTaskTopInfo;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.wish.WishTaskManager;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class WishTaskTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be set to null by the constructor or setItems; getItemCount then reports zero rows.
     */
    private List<WishTaskTopInfo> items = new ArrayList<>();

    /**
     * Resolved once from the constructor's context; only status 0 uses it, as the badge text
     * color.
     */
    private final int embellishmentColor;

    /**
     * May be null, in which case badge taps do nothing.
     */
    private WishTaskManager taskManager;

    public class WishTaskTopHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.wish_task_top_icon)
        ImageView mImageView;

        @BindView(R.id.wish_task_arrow_icon)
        ImageView mArrowImageView;

        @BindView(R.id.wish_task_top_target_text)
        TextView mTargetTextView;

        @BindView(R.id.wish_task_top_reward_text)
        TextView mRewardTextView;

        @BindView(R.id.wish_task_top_status_text)
        TextView mStatusTextView;

        @BindView(R.id.wish_task_top_status_viewgroup)
        ViewGroup wishTaskTopStatusViewgroup;

        /**
         * Set by bind on each rebind; the click listener reads it when tapped, so a recycled
         * holder acts on its current item.
         */
        private WishTaskTopInfo boundInfo;

        public WishTaskTopHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Registered once per holder; because it reads boundInfo at tap time, it never needs
            // to be re-registered on rebind.
            wishTaskTopStatusViewgroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Status 2: the reward is waiting to be received
                    if (boundInfo.getStatus() == 2) {
                        if (taskManager != null) {
                            // The static limit check comes first, so no request is sent once the
                            // limit is reached.
                            if (!WishTaskManager.isLimitExceeded())
                                taskManager.requestAward(boundInfo.getTaskId(), boundInfo.getGoalId());
                        }
                    }
                }
            });
        }

        /**
         * Statuses 0 and 1 use ic_heart_n, and 2 and 3 use ic_heart_h. Any other value leaves
         * whatever image a recycled holder last showed.
         */
        private void setHeartIcon(final int status) {
            switch (status) {
                case 0:
                case 1:
                    mImageView.setImageResource(R.drawable.ic_heart_n);
                    break;
                case 2:
                case 3:
                    mImageView.setImageResource(R.drawable.ic_heart_h);
                    break;
            }
        }

        /**
         * Each known status sets both the badge background and the text color, so a recycled row
         * does not keep the old style. An unknown status keeps the previous style, but the status
         * text is still replaced.
         */
        private void updateStatus(final int status, final String statusStr) {
            switch (status) {
                case 0:
                    wishTaskTopStatusViewgroup.setBackgroundResource(R.drawable.live_wish_icon_wait);
                    mStatusTextView.setTextColor(embellishmentColor);
                    break;
                case 1:
                    wishTaskTopStatusViewgroup.setBackgroundResource(R.drawable.live_wish_icon_ing);
                    mStatusTextView.setTextColor(Color.WHITE);
                    break;
                case 2:
                    wishTaskTopStatusViewgroup.setBackgroundResource(R.drawable.live_wish_icon_waitreceive);
                    mStatusTextView.setTextColor(Color.WHITE);
                    break;
                case 3:
                    wishTaskTopStatusViewgroup.setBackgroundResource(R.drawable.live_wish_icon_finish);
                    mStatusTextView.setTextColor(Color.WHITE);
                    break;
            }
            mStatusTextView.setText(statusStr);
        }

        public void bind(WishTaskTopInfo info, final boolean isLast) {
            boundInfo = info;
            setHeartIcon(info.getStatus());
            mTargetTextView.setText(info.getTarget());
            // The raw reward string goes through parseDigitsAsLong and then formatLong before the
            // wish string is appended.
            String reward = CommonUtils.formatLong(CommonUtils.parseDigitsAsLong(info.getReward()));
            mRewardTextView.setText(reward + StreamingApplication.getInstance().getString(R.string.wish));
            // Both branches set visibility explicitly, because a recycled holder may still carry
            // GONE from an earlier last row.
            if (isLast)
                mArrowImageView.setVisibility(View.GONE);
            else
                mArrowImageView.setVisibility(View.VISIBLE);
            updateStatus(info.getStatus(), info.getStatusStr());
        }
    }

    /**
     * Keeps the caller's list reference as given, so the caller's later changes show up after a
     * notify.
     */
    public WishTaskTopAdapter(final Context context, List<WishTaskTopInfo> items, WishTaskManager wishTaskManager) {
        this.items = items;
        this.taskManager = wishTaskManager;
        this.embellishmentColor = context.getResources().getColor(R.color.new_main_embellishment_color);
    }

    /**
     * notifyDataSetChanged redraws every row, since no finer change is computed.
     */
    public void setItems(List<WishTaskTopInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Any failure while binding, including a holder of another type, is logged through Timber
        // instead of crashing the list.
        try {
            WishTaskTopInfo info = items.get(i);
            ((WishTaskTopHolder) viewHolder).bind(info, i == items.size() - 1 ? true : false);
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params, but attachToRoot is false because the
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wish_task_top,
                parent, false);
        return new WishTaskTopHolder(view);
    }

}
