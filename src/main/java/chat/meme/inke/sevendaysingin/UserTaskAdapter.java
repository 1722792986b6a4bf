/*
 * Feeds a RecyclerView from a list of UserTaskItem, where view type 1 becomes a header row and
 * every other value a daily-task row that hosts its own nested list. The header holder doubles as
 * the presenter's view: bindTaskInfo creates a UserTaskPresenter and asks for sign-in data, which
 * comes back through onDaySignDisplySuccess or onDaySignDisplayFailed. A red-bag tap in the
 * seven-day strip calls getMyTaskRedBag, and the answer in onTaskRedBag opens a RedBagDialog or
 * shows a toast. The adapter and header share pointsView, so setPoints can update the score
 * without a rebind.
 */
package chat.meme.inke.sevendaysingin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BannerNotificationActivity;
import chat.meme.inke.activity.UserTaskRecordActivity;
import chat.meme.inke.operate_activity.user_task.OnDaySignHolderListener;
import chat.meme.inke.operate_activity.user_task.UserTaskBusinessContract$IUserTask;
import chat.meme.inke.operate_activity.user_task.UserTaskBusinessContract$UserTaskBusinessView;
import chat.meme.inke.operate_activity.user_task.UserTaskPresenter;
import chat.meme.inke.operate_activity.user_task.bean.UserTaskInfoResp;
import chat.meme.inke.operate_activity.user_task.bean.UserTaskRedBagResp;
import chat.meme.inke.shop.ShoppingActivity;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class UserTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<UserTaskItem> items = new ArrayList<>();
    /**
     * Points label of the most recently created header holder; set in the header constructor, so
     * setPoints does nothing until a header exists.
     */
    private TextView pointsView;

    public UserTaskAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies data's elements into the adapter's own list and redraws every row; null data keeps
     * the current rows without a refresh, and an empty list clears them.
     */
    public void setTasks(List<UserTaskItem> data) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        if (data == null) {
            return;
        }

        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setPoints(int points) {
        if (pointsView != null)
            pointsView.setText(CommonUtils.formatInt(points));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item picks its row type; onCreateViewHolder and onBindViewHolder both treat 1 as
        // header and any other value as a daily-task row, so the casts hold only while the three
        // agree.
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 1) {
            UserTaskItem item = items.get(position);
            ((HeaderViewHolder) viewHolder).bindTaskInfo(item);
        } else {
            UserTaskItem item = items.get(position);
            ((DayTaskViewHolder) viewHolder).bind(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        if (i == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_usertask_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_usertask_daytask, parent, false);
            return new DayTaskViewHolder(view);
        }
    }


    /**
     * 头部[7天登录区域]
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder implements UserTaskBusinessContract$UserTaskBusinessView {
        private ItemHeaderSignAdapter signAdapter;
        private RecyclerView sevenDayRecycler;
        private LinearLayoutManager sevenDayLayoutManager;
        private TextView exchangeBtn;
        private TextView pointsRecordBtn;
        private TextView goRechargeView;
        private View sevenDayLayout;
        private View getScorePanel;//获取积分的显示
        private TextView rechargeChannelView;

        private TextView doublePointsTip;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            doublePointsTip = itemView.findViewById(R.id.tv_tip_double_points);
            rechargeChannelView = (TextView) itemView.findViewById(R.id.recharge_channel);
            pointsView = itemView.findViewById(R.id.usertask_points);
            pointsRecordBtn = (TextView) itemView.findViewById(R.id.points_record_btn);
            exchangeBtn = itemView.findViewById(R.id.exchage_btn);
            sevenDayRecycler = (RecyclerView) itemView.findViewById(R.id.seven_day_rv);
            sevenDayLayout = itemView.findViewById(R.id.user_task_sevenday_ll);
            goRechargeView = itemView.findViewById(R.id.seven_go_recharge_view);
            getScorePanel = itemView.findViewById(R.id.seven_get_score_panel);

            // signListener is a field initializer, so it is already set when this constructor body
            // hands it to the strip adapter.
            sevenDayLayoutManager = new LinearLayoutManager(context);
            sevenDayLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            signAdapter = new ItemHeaderSignAdapter(context);
            signAdapter.setListener(signListener);
            sevenDayRecycler.setAdapter(signAdapter);
            sevenDayRecycler.setLayoutManager(sevenDayLayoutManager);

            exchangeBtn.setOnClickListener(v -> {
                context.startActivity(new Intent(context, ShoppingActivity.class));
            });

            pointsRecordBtn.setOnClickListener(v -> {

                // The quest URL gets nocache=true appended and opens in UserTaskRecordActivity
                // with a resource title; FLAG_ACTIVITY_NEW_TASK lets the start work even when
                // context is not an Activity.
                String url = AppHelper.getMyQuestUrl() + "?nocache=true";
                Intent viewIntent = new Intent(context, UserTaskRecordActivity.class).putExtra("extra_notification", url)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewIntent.putExtra("EXTRA_TITLE", context.getString(R.string.user_mission21));
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(viewIntent);
            });

            goRechargeView.setOnClickListener(v -> {
                IntentUtil.startAccount(context, true, 0);
            });

            // Both buttons get one width: the wider label measured at size 14 plus a 42 dp margin.
            // Example: labels of 100 and 120 px with an 84 px margin give both buttons 204 px.
            int maxWidth;
            int maxWidth1 = CommonUtils.measureTextWidth(StreamingApplication.getInstance().getString(R.string.user_mission9), 14);
            int maxWidth2 = CommonUtils.measureTextWidth(StreamingApplication.getInstance().getString(R.string.user_mission10), 14);
            int rightMargin = DisplayUtils.dpToPxDefault(42.0F);

            if (maxWidth1 > maxWidth2) {
                maxWidth = maxWidth1 + rightMargin;
                pointsRecordBtn.setWidth(maxWidth);
                exchangeBtn.setWidth(maxWidth);
            } else {
                maxWidth = maxWidth2 + rightMargin;
                exchangeBtn.setWidth(maxWidth);
                pointsRecordBtn.setWidth(maxWidth);
            }
        }

        /**
         * With no task info nothing changes, so the views keep whatever an earlier bind set.
         */
        public void bindTaskInfo(UserTaskItem item) {
            if (item.getTaskInfo() != null) {
                UserTaskInfoResp taskInfo = item.getTaskInfo();
                pointsView.setText(CommonUtils.formatInt(taskInfo.getScore()));

                if(item.getTaskInfo().getNewUser() == 1){
                    doublePointsTip.setVisibility(View.VISIBLE);
                }else{
                    doublePointsTip.setVisibility(View.GONE);
                }

                if (taskInfo.isPayShowFlag()) {
                    getScorePanel.setVisibility(View.VISIBLE);
                } else {
                    getScorePanel.setVisibility(View.GONE);
                }

                // One presenter per holder, made on the first bind and reused; every bind still
                // requests sign-in data again.
                if (presenter == null) {
                    presenter = new UserTaskPresenter(this);
                }

                // 更新签到信息
                presenter.signInDisplay();

                if (taskInfo.isVipRechargeShow()) {
                    rechargeChannelView.setVisibility(View.VISIBLE);
                    // The listener reads the URL of this bind's taskInfo and replaces any earlier
                    // one; an empty URL makes the tap do nothing.
                    rechargeChannelView.setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(taskInfo.getVipRechargeUrl())) {
                            Intent intent = BannerNotificationActivity.createIntent(context, taskInfo.getVipRechargeUrl());
                            intent.putExtra("EXTRA_TITLE", "");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });

                } else {
                    rechargeChannelView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public Lifecycle getLifecycle() {
            // The presenter follows the lifecycle of the activity found from the row's context.
            return ContextUtils.findActivity(itemView.getContext()).getLifecycle();
        }

        @Override
        public void onBusinessSuccess(Object obj) {
        }

        @Override
        public void onBusinessFailed(String msg) {
        }


        /**
         * Stays null until bindTaskInfo runs with task info; signListener calls through it, so a
         * red-bag tap relies on an earlier bind.
         */
        private UserTaskBusinessContract$IUserTask presenter;

        @Override
        public void onDaySignDisplySuccess(DaySignInDisplay data) {
            // The strip is shown only when prize data exists; with no current sign info the
            // sign-in position passed to the strip is 0.
            if (data != null && data.signPrizeInfos != null) {
                int signInPos = 0;
                if (data.currentSignInfo != null)
                    signInPos = data.currentSignInfo.signInDay;
                signAdapter.updatePrizes(data.signPrizeInfos, signInPos);
                sevenDayLayout.setVisibility(View.VISIBLE);
            } else
                sevenDayLayout.setVisibility(View.GONE);

            // scoreFlag is stored under USERTASK_TIP whenever data exists, even when the prize
            // list was missing.
            if (data != null)
                PrefsManager.getInstance().put("USERTASK_TIP", data.scoreFlag);
        }

        @Override
        public void onDaySignDisplayFailed(int code) {
            sevenDayLayout.setVisibility(View.GONE);
        }


        public OnDaySignHolderListener signListener = new OnDaySignHolderListener() {
            @Override
            public void onClickRedBag() {
                presenter.getMyTaskRedBag();
            }
        };

        @Override
        public void onTaskRedBag(UserTaskRedBagResp data) {
            // A null result is ignored; no award gives a short toast, otherwise a new RedBagDialog
            // is built and shown on each call.
            if (data == null) {
                return;
            }

            if (!data.isHasAward()) {
                CustomToast.makeText(itemView.getContext(), R.string.usertask17, Toast.LENGTH_SHORT).show();
            } else {
                RedBagDialog redDialog = new RedBagDialog(itemView.getContext(), R.style.Theme_Dialog);
                redDialog.showRedBag(data);
            }
        }
    }


    public class DayTaskViewHolder extends RecyclerView.ViewHolder {
        private ItemDayTaskAdapter adapter;
        private RecyclerView recyclerView;
        private LinearLayoutManager layoutManager;
        private View layoutView;

        public DayTaskViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.day_task_rv);
            layoutView = itemView.findViewById(R.id.day_task_ll);
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            adapter = new ItemDayTaskAdapter(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        public void bind(UserTaskItem item) {
            // The block is shown only for a non-empty daily task list and hidden otherwise, so a
            // reused holder shows nothing when the new item has no tasks.
            if (item != null && item.getTaskInfo() != null && item.getTaskInfo().getDailyTasks() != null && item.getTaskInfo().getDailyTasks().size() > 0) {
                layoutView.setVisibility(View.VISIBLE);
                adapter.setTasks(item.getTaskInfo().getDailyTasks());
            } else {
                layoutView.setVisibility(View.GONE);
            }
        }

    }

}
