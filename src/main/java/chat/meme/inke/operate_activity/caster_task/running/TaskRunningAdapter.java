/*
 * Builds horizontal task cards. The adapter sizes every card to a third of the screen's short
 * side. Each TaskVH fills its card from a TaskInfo, plays a one-time entry animation of the
 * progress bar and counts, and forwards button clicks to an OnTaskClickListener as (type, giftId).
 * Holders subscribe to EventBus to refresh the follow button: they register in their constructor
 * and on attach, and release cancels animations and unregisters on item detach and when the
 * RecyclerView leaves the window. The click listener must be set before holders are created,
 * because each holder copies it at creation.
 */
package chat.meme.inke.operate_activity.caster_task.running;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.event.TimeFlagEvent;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.operate_activity.caster_task.TaskStyles;
import chat.meme.inke.operate_activity.caster_task.model.TaskInfo;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.DynamicAnimUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskRunningAdapter extends RecyclerView.Adapter<TaskRunningAdapter.TaskVH> {

    /**
     * Fixed card size in pixels, computed once in the constructor and applied to every inflated
     * card.
     */
    private final int itemWidth;
    private final int itemHeight;
    /**
     * Chooses the card's aspect ratio and, in each holder, hides the action button.
     */
    private final boolean isCast;
    private OnTaskClickListener clickListener;

    public TaskRunningAdapter(boolean isCast) {
        this.isCast = isCast;
        int shortSide = DisplayUtils.getScreenShortSide();
        // Three cards fit across the short side after subtracting two 9dp gaps and two 12dp gaps;
        // e.g. a short side of 1080 px with 126 px of gaps gives (1080-126)/3 = 318.
        itemWidth = (shortSide - DisplayUtils.dpToPxDefault(9.0F) * 2 - DisplayUtils.dpToPxDefault(12.0F) * 2) / 3;
        // Height is the width divided by a width-to-height ratio, truncated to int: a width of 318
        // gives 396 for the caster and 492 otherwise.
        itemHeight = (int) (itemWidth / (isCast ? 0.8030303F : 0.64634144F));
    }

    @Override
    public void onBindViewHolder(TaskVH holder, int position) {
        // taskInfos is non-null here, because getItemCount reports 0 while it is null.
        holder.bind(taskInfos.get(position));
        // Only the holder's first bind animates; rebinding a recycled holder just updates its
        // content.
        holder.animateIfReady();
    }

    @NonNull
    @Override
    public TaskVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cast_task_running, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Inflating with a parent and attachToRoot false normally yields parent-generated params;
        // the fallback still applies the fixed size if none were set.
        if (layoutParams == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        } else {
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
        }
        return new TaskVH(view, isCast, clickListener);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull TaskVH holder) {
        super.onViewDetachedFromWindow(holder);
        // Holders cancel their animations and unregister from EventBus here and when the list
        // leaves the window.
        holder.release();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull TaskVH holder) {
        super.onViewAttachedToWindow(holder);
        // Re-subscribes a holder that was released when it last left the window, so follow updates
        // reach it again.
        holder.register();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Paired with the removal in onDetachedFromRecyclerView, so a list that no longer uses
        // this adapter keeps no listener.
        recyclerView.addOnAttachStateChangeListener(windowListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(windowListener);
    }

    private final View.OnAttachStateChangeListener windowListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            RecyclerView rv = (RecyclerView) v;
            // Each child's holder is cast to TaskVH, so the list must hold only this adapter's
            // cards.
            for (int i = 0; i < rv.getChildCount(); i++) {
                ((TaskVH) rv.getChildViewHolder(rv.getChildAt(i))).register();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            RecyclerView rv = (RecyclerView) v;
            for (int i = 0; i < rv.getChildCount(); i++) {
                ((TaskVH) rv.getChildViewHolder(rv.getChildAt(i))).release();
            }
        }
    };

    public void setTaskInfos(ArrayList<TaskInfo> taskInfos) {
        // Keeps the list by reference and rebinds every card; passing null empties the list.
        this.taskInfos = taskInfos;
        notifyDataSetChanged();
    }

    private ArrayList<TaskInfo> taskInfos;

    public void setOnTaskClickListener(OnTaskClickListener l) {
        this.clickListener = l;
    }

    @Override
    public int getItemCount() {
        return taskInfos == null ? 0 : taskInfos.size();
    }

    /**
     * Holds one card's views and its animation and subscription state. giftId and taskType are
     * kept from the last bind for clicks and follow events.
     */
    public static class TaskVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final boolean isCast;
        private final SimpleDraweeView iconView;
        private final TextView nameView;
        private final TextView countView;
        private final TextView totalCountView;
        private final ProgressBar progressBar;
        private final TextView doButton;
        private final View statusIcon;
        private final OnTaskClickListener clickListener;
        private long giftId;
        private int taskType;
        private ValueAnimator progressAnimator;
        private DynamicAnimation[] textAnimations;
        private Runnable startAnimationRunnable;
        /**
         * Set when the entry animation starts and never cleared, so each holder animates at most
         * once in its life.
         */
        private boolean animated;

        public TaskVH(View itemView, boolean isCast, OnTaskClickListener l) {
            super(itemView);
            this.clickListener = l;
            this.isCast = isCast;
            iconView = itemView.findViewById(R.id.cast_task_running_iv);
            nameView = itemView.findViewById(R.id.cast_task_running_name);
            countView = itemView.findViewById(R.id.cast_task_running_count);
            totalCountView = itemView.findViewById(R.id.cast_task_running_total_count);
            progressBar = itemView.findViewById(R.id.cast_task_running_pb);
            doButton = itemView.findViewById(R.id.cast_task_running_do_btn);
            statusIcon = itemView.findViewById(R.id.cast_task_running_status_iv);

            doButton.setOnClickListener(this);

            // The caster's cards show no action button.
            doButton.setVisibility(isCast ? View.GONE : View.VISIBLE);

            // Guarded because register() can run again on attach, and EventBus throws when an
            // object is registered twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        private void startProgressAnimation() {
            // The bar grows from 0 to full width over 800 ms, pivoting on its left edge; the
            // counts are hidden now, and their slide-in starts 400 ms later.
            progressAnimator = ValueAnimator.ofFloat(0f, 1f);
            long duration = 800L;
            progressAnimator.setDuration(duration);
            long delay = 400L;

            progressBar.setScaleX(0);
            progressBar.setPivotX(0);
            progressBar.setPivotY(0);

            progressAnimator.addUpdateListener(animation -> {
                float value = ((Float) animation.getAnimatedValue());
                progressBar.setScaleX(value);
            });

            // Kept in a field so release can remove it if the card leaves before the delay ends.
            startAnimationRunnable = this::startTextAnimations;

            progressAnimator.start();
            countView.setAlpha(0f);
            totalCountView.setAlpha(0f);
            progressBar.postDelayed(startAnimationRunnable, delay);
            animated = true;
        }

        private void startTextAnimations() {
            final float distance = 200f;
            // Both counts slide top to bottom and fade in. The four animations are stored so
            // release can cancel any still running.
            DynamicAnimation animCountSlide = DynamicAnimUtils.createVerticalSlide(countView, DynamicAnimUtils.Direction.TOP_TO_BOTTOM, distance, 0);
            DynamicAnimation animCountAlpha = DynamicAnimUtils.createAlphaAnimation(countView, 1f, distance, 0f, 1f);
            DynamicAnimation animTotalSlide = DynamicAnimUtils.createVerticalSlide(totalCountView, DynamicAnimUtils.Direction.TOP_TO_BOTTOM, distance, 0);
            DynamicAnimation animTotalAlpha = DynamicAnimUtils.createAlphaAnimation(totalCountView, 1f, distance, 0f, 1f);

            DynamicAnimUtils.startAnimations(animCountSlide, animCountAlpha, animTotalSlide, animTotalAlpha);

            textAnimations = new DynamicAnimation[]{
                    animCountSlide, animCountAlpha,
                    animTotalSlide, animTotalAlpha
            };
        }

        /**
         * Restores the end state of every property the entry animation touches, so a card
         * cancelled mid-animation is not left hidden or shrunk.
         */
        private void resetViews() {
            if (progressBar.getScaleX() != 1f) progressBar.setScaleX(1f);
            if (countView.getAlpha() != 1f) countView.setAlpha(1f);
            if (totalCountView.getAlpha() != 1f) totalCountView.setAlpha(1f);
            if (countView.getTranslationY() != 0f) countView.setTranslationY(0f);
            if (totalCountView.getTranslationY() != 0f) totalCountView.setTranslationY(0f);
        }

        void bind(TaskInfo info) {
            taskType = info.getType();
            giftId = info.getGiftId();
            String giftName = null;
            String giftUrl = null;
            // type 3: task bound to a specific gift
            if (taskType == 3 && giftId > 0) {
                GiftItem giftItem = GiftCache.getInstance().getItem(giftId);
                if (giftItem != null) {
                    giftName = giftItem.getTitle();
                }
                if (giftItem != null) {
                    giftUrl = giftItem.getMsgUrl();
                }
            }
            TaskStyles.setTaskIcon(iconView, taskType, giftUrl, false);
            TaskStyles.setTaskBackground(itemView, taskType);
            Resources res = itemView.getContext().getResources();
            String description = TaskStyles.getTaskDescription(res, taskType, giftName);
            nameView.setText(description);
            countView.setText(String.valueOf(info.getScore()));
            totalCountView.setText(String.format("/%d", info.getTotalScore()));
            // Percent done, truncated: a score of 7 of 10 gives 70. The status icon shows only at
            // 100 or more.
            int complete = (int) ((((float) info.getScore()) / ((float) info.getTotalScore())) * 100f);
            progressBar.setProgress(complete);
            statusIcon.setVisibility(complete >= 100 ? View.VISIBLE : View.GONE);
            // type 2: follow task, type 1: click-enabled task
            if (taskType == 2) {
                // The follow state of the current uid decides the button: it is enabled with one
                // label until that uid is followed, then disabled with the other.
                boolean followed = PersonalInfoHandler.isFollowed(RtmConnectionManager.getCurrentUid());
                doButton.setEnabled(!followed);
                doButton.setText(followed ? R.string.support_mission5 : R.string.support_mission4);
            } else if (taskType == 1) {
                // The button is enabled, with the matching label, only when clickEnable is 1.
                doButton.setText(info.getClickEnable() == 1 ? R.string.support_mission2 : R.string.support_mission3);
                boolean enable = info.getClickEnable() == 1;
                doButton.setEnabled(enable);
            } else {
                doButton.setEnabled(info.getClickEnable() == 1);
                // Other types take the enabled flag from clickEnable and a label chosen by type
                // and by whether the score has reached the total.
                doButton.setText(TaskStyles.getTaskButtonText(itemView.getContext().getResources(), taskType, info.getScore() >= info.getTotalScore()));
            }
        }

        void animateIfReady() {
            if (animated) {
                return;
            }
            // If the bar has no width yet, the start waits for the next layout pass; the listener
            // removes itself so the animation starts once.
            if (progressBar.getWidth() == 0) {
                itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        startProgressAnimation();
                    }
                });
            } else {
                startProgressAnimation();
            }
        }

        void register() {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        public void release() {
            // 取消动画
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.cancel();
            }
            if (textAnimations != null) {
                for (DynamicAnimation anim : textAnimations) {
                    if (anim != null && anim.isRunning()) {
                        anim.cancel();
                    }
                }
            }
            // Removes the pending text start, so it cannot fire after the card has been released.
            if (startAnimationRunnable != null) {
                progressBar.removeCallbacks(startAnimationRunnable);
            }
            // 重置视图
            resetViews();
            // 注销 EventBus
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Passes the type and giftId from the last bind; before any bind, both are 0.
                clickListener.onTaskClick(taskType, giftId);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onFollowedChanged(TimeFlagEvent event) {
            // Reacts only when the event's time field equals the current uid and the card is a
            // follow task, then redraws the button the same way bind does.
            if (event != null && event.time == RtmConnectionManager.getCurrentUid() && taskType == 2) {
                boolean followed = PersonalInfoHandler.isFollowed(RtmConnectionManager.getCurrentUid());
                doButton.setEnabled(!followed);
                doButton.setText(followed ? R.string.support_mission5 : R.string.support_mission4);
            }
        }
    }

    /**
     * Implemented by TaskRunningFragment, which turns clicks into TaskEvents.
     */
    public interface OnTaskClickListener {
        void onTaskClick(int type, long id);
    }
}
