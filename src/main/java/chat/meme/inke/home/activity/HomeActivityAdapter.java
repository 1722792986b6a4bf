/*
 * Binds activity items to cards that show an image and a countdown label, and ticks every bound,
 * unexpired card once per second on a Handler tied to the constructing thread's looper. Binding a
 * card registers its holder in holders and starts a tick if none is running. Each CountDownTask
 * run lowers leftTime through refreshCountDown, drops holders that reached zero, and reports them
 * through OnAdapterListener.onCountDownEnd. The state given to updateData decides whether counting
 * happens: 3, which the fragment uses for its ended list, shows every card as over and never
 * counts.
 */
package chat.meme.inke.home.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.utils.DateUtils2;

import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class HomeActivityAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HomeActivityResponse.ActivityInfoBean> activityList;
    /**
     * Holders that are counting down; the task walks this list each tick, and new data clears it
     * because every visible item is rebound and registers again.
     */
    private List<ActivityViewHolder> holders = new ArrayList<>();
    /**
     * True while a CountDownTask keeps reposting itself; bindItem reads it to restart ticking
     * after the task stopped for lack of holders.
     */
    private boolean counting = false;
    private int state;
    private CountDownTask countDownTask;
    private Handler handler = new Handler();
    private OnAdapterListener listener;

    public HomeActivityAdapter(Context context, OnAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void notifyCountDownEnd() {
        if (listener != null)
            listener.onCountDownEnd();
    }

    @Override
    public int getItemCount() {
        return activityList == null ? 0 : activityList.size();
    }

    /**
     * Null data is ignored and the old list stays. holders is emptied before notifyDataSetChanged
     * so stale holders stop ticking; if the posted task runs before rebinding, it finds no holders
     * and stops, and bindItem then restarts it.
     */
    public void updateData(List<HomeActivityResponse.ActivityInfoBean> data, int state) {
        if (data == null)
            return;
        this.state = state;
        this.activityList = data;
        holders.clear();
        notifyDataSetChanged();
        if (state != 3)
            startCountDown();
    }

    /**
     * The previous task is removed before a new one is posted, so two tasks from this adapter are
     * not left queued together.
     */
    public void startCountDown() {
        if (countDownTask != null) {
            counting = false;
            handler.removeCallbacks(countDownTask);
        }
        countDownTask = new CountDownTask();
        handler.post(countDownTask);
    }

    public void stopCountDown() {
        counting = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActivityViewHolder viewHolder = (ActivityViewHolder) holder;
        viewHolder.bindItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_activity, parent, false);
        return new ActivityViewHolder(view);
    }

    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        MeMeDraweeView picView;
        TextView labelView;
        private HomeActivityResponse.ActivityInfoBean activityInfo;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            picView = (MeMeDraweeView) itemView.findViewById(R.id.item_home_activity_pic_view);
            labelView = (TextView) itemView.findViewById(R.id.item_home_activity_label_view);
        }

        /**
         * A holder registers once, only for lists whose state is not 3, and only while its item
         * still has time left.
         */
        public void bindItem(int position) {
            activityInfo = activityList.get(position);
            if (!holders.contains(this) && state != 3 && !isExpired()) {
                holders.add(this);
                if (!counting) {
                    startCountDown();
                }
            }
            // With no image URL nothing is loaded; the loader only gets a scale type and the
            // default cover as its failure image.
            if (TextUtils.isEmpty(activityInfo.imgUrl)) {
                ImageLoader loader = ImageLoader.with(picView);
                loader.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                loader.setFailureImage(R.drawable.default_cover);
            } else {
                ImageLoader loader = ImageLoader.with(picView);
                loader.setPlaceholder(R.drawable.default_cover);
                loader.load(activityInfo.imgUrl);
            }
            // Drawing the label here also takes one second off leftTime, because every non-expired
            // refresh decrements it; passing false keeps a bind from notifying the listener.
            refreshCountDown(false);
            // The click reads activityInfo when it fires, so a recycled holder opens whatever item
            // it is bound to at that moment.
            itemView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activityInfo != null && !TextUtils.isEmpty(activityInfo.url) && context != null) {
                        SchemaRouter.handleSchema(context, activityInfo.url);
                    }
                }
            }));
        }

        /**
         * A null item counts as expired, as does leftTime of 0 or below.
         */
        public boolean isExpired() {
            return activityInfo == null ? true : activityInfo.leftTime <= 0;
        }

        /**
         * @param deregister 倒计时结束时是否通知监听器
         */
        public void refreshCountDown(boolean deregister) {
            // The listener is told only for counting lists and only when deregister is true, which
            // the tick passes; binding an expired item just shows it as ended.
            if (isExpired() || state == 3) {
                labelView.setText(R.string.hot_tab_act_over2);
                labelView.setTextColor(Color.parseColor("#3c3c3c"));
                labelView.setBackgroundResource(R.drawable.bg_home_activity_end);
                if (deregister && state != 3)
                    notifyCountDownEnd();
            } else {
                // More than one day left (24*60*60 = 86400 seconds) picks the ing2 background:
                // leftTime 90000 uses ing2, and 3600 uses ing1.
                if (activityInfo.leftTime > 24 * 60 * 60) {
                    labelView.setBackgroundResource(R.drawable.bg_home_activity_ing2);
                } else {
                    labelView.setBackgroundResource(R.drawable.bg_home_activity_ing1);
                }
                // The remaining seconds are shown. At leftTime = 90 this shows 00:01:30, and
                // leftTime becomes 89.
                long currentTime = activityInfo.leftTime--;
                String showTime = DateUtils2.formatCountdown(currentTime, context.getString(R.string.guardian_time_day));
                labelView.setText(itemView.getContext().getString(R.string.hot_tab_act_time) + " " + showTime);
                labelView.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    /*
     * 倒计时
     */
    private class CountDownTask implements Runnable {

        @Override
        public void run() {
            try {
                handler.removeCallbacks(this);
                // With nothing to count, the task clears counting and stops, so the next bind of a
                // live item starts a new task.
                if (holders == null || holders.isEmpty()) {
                    counting = false;
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                counting = true;
                // Expired holders are collected and removed after the loop, because removing them
                // while iterating holders would throw ConcurrentModificationException. Each is
                // refreshed once more, so it shows ended and the listener is told.
                List<ActivityViewHolder> tempList = new ArrayList<>();
                for (ActivityViewHolder holder : holders) {
                    if (holder.isExpired())
                        tempList.add(holder);
                }
                if (!tempList.isEmpty())
                    holders.removeAll(tempList);
                // Example: an item at leftTime 1 shows one second on a tick and drops to 0, and on
                // the following tick it is collected and handled here.
                for (ActivityViewHolder holder : tempList) {
                    holder.refreshCountDown(true);
                }
                for (ActivityViewHolder holder : holders) {
                    holder.refreshCountDown(true);
                }

                // The repost sits inside the try: if a tick throws, no next tick is posted and
                // counting stays true, so only another startCountDown resumes ticking.
                handler.postDelayed(this, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
