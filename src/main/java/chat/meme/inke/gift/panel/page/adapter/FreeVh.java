/*
 * Grid cell for free gifts that adds a countdown and a remaining-count badge on top of the base
 * cell behaviour. On bind and on each check it reads the per-gift free state from the free-gift
 * manager. It then posts whether the gift can currently be sent free to a view model scoped to the
 * hosting activity. While attached it registers as that gift's timer listener, so start, tick and
 * finish callbacks drive the countdown view, and detaching unregisters it.
 */
package chat.meme.inke.gift.panel.page.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.FreeGiftResponse;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.free.FreeGiftInfo;
import chat.meme.inke.gift.free.FreeGiftMgr;
import chat.meme.inke.gift.free.FreeGiftTimerListener;
import chat.meme.inke.gift.free.FreeGiftVM;
import chat.meme.inke.gift.view.GiftDesView;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.view.CircleProgress;

import ludoking.chat.R;

/**
 * ViewHolder for FreeGift.
 */

public class FreeVh extends BaseVh implements FreeGiftTimerListener {

    private final FreeGiftVM viewModel;
    private final CircleProgress countDownView;
    private final TextView badgeView;

    public FreeVh(@NonNull View itemView, SparseBooleanArray checkedStates, OnGiftCheckChangeListener l) {
        super(itemView, checkedStates, l);

        countDownView = (CircleProgress) itemView.findViewById(R.id.count_down_time);
        badgeView = (TextView) itemView.findViewById(R.id.tv_free_badge);

        // Scoped to the activity, so every free cell in the same activity shares one view model;
        // the context must resolve to a FragmentActivity or the cast fails.
        viewModel = ViewModelProviders.of((FragmentActivity) ContextUtils.getActivity(itemView.getContext())).get(FreeGiftVM.class);
    }

    private void updateFreeGift(IGiftItem gift, boolean canFree) {
        if (viewModel != null) {
            viewModel.postGiftEvent(gift.getId(), canFree);
        }
    }

    /**
     * Waiting means no countdown remains; today's limit is exceeded when the used count reaches
     * the daily free number (3 of 3 counts as exceeded). Not exceeded and waiting shows the badge
     * and posts "can send free". Exceeded shows the countdown without its arc and posts "cannot".
     * A running countdown under the limit leaves the views to the timer callbacks.
     */
    private void bindFreeInfo(IGiftItem gift) {
        descView.setGiftPrice(itemView.getResources().getString(R.string.free_gift), -14054);

        FreeGiftResponse resp = FreeGiftMgr.getInstance().getResponse(gift.getId());
        FreeGiftInfo info = FreeGiftMgr.getInstance().buildFreeGiftInfo(gift);
        if (resp != null && info != null) {
            boolean waiting = info.countdownSec == 0;
            boolean exceedToday = resp.getCount() >= gift.getFreeDayNum();

            badgeView.setText(String.valueOf(info.remainingCount));
            if (waiting == true && exceedToday == false) {
                countDownView.setVisibility(View.GONE);
                badgeView.setVisibility(View.VISIBLE);

                updateFreeGift(gift, true);
            } else if (exceedToday == true) {
                countDownView.setVisibility(View.VISIBLE);
                badgeView.setVisibility(View.GONE);

                countDownView.setArcVisible(false);

                updateFreeGift(gift, false);
            }
        }
    }

    @Override
    void bind(IGiftItem gift, int position) {
        // Base binding runs first so the gift is stored before free info reads it.
        super.bind(gift, position);
        bindFreeInfo(gift);
    }

    @Override
    protected boolean canSelect(IGiftItem gift) {
        return gift.isReady();
    }

    @Override
    void onAttach() {
        super.onAttach();
        if (gift != null) {
            // Registration needs a bound gift; a cell attached before its first bind gets no timer
            // callbacks.
            FreeGiftMgr.getInstance().addTimerListener(gift.getId(), this);
        }
    }

    @Override
    protected void bindDesc(IGiftItem gift, GiftDesView descView) {
        descView.setGiftTitle(gift.getTitle());
        descView.setSmallIconVisible(View.GONE);
        descView.setGiftPrice(itemView.getResources().getString(R.string.free_gift), -14054);
    }

    @Override
    protected void bindIcon(IGiftItem gift, BigGiftAnimView iconView) {
        // 免费礼物要是点中显示apng
        loadIcon(isChecked());
    }

    @Override
    public void onFinish(int time, int total) {
        countDownView.setVisibility(View.GONE);
        countDownView.setProgress(time, "s");

        // When the countdown ends the gift is free again only if today's total is still under the
        // daily number.
        updateFreeGift(gift, total < gift.getFreeDayNum());
    }

    @Override
    public void onStart(int time) {
        countDownView.setArcVisible(true);
        countDownView.setVisibility(View.VISIBLE);
        // Max is kept in milliseconds: a 10-second countdown gives a max of 10000, and ticks
        // report progress on the same scale.
        countDownView.setMaxProgress(time * 1000);

        updateFreeGift(gift, false);
    }

    @Override
    public void onTick(long time) {
        countDownView.setProgress((int) time, "s");
    }

    @Override
    void onDetach() {
        super.onDetach();
        FreeGiftMgr.getInstance().removeTimerListener(this);
    }

    @Override
    protected void toggleCheck(IGiftItem gift) {
        super.toggleCheck(gift);

        // Only newly checked cells post state; the post is true only when no countdown remains and
        // the daily count is under the limit.
        if (isChecked()) {// 选中
            FreeGiftResponse resp = FreeGiftMgr.getInstance().getResponse(gift.getId());
            FreeGiftInfo info = FreeGiftMgr.getInstance().buildFreeGiftInfo(gift);
            if (resp != null && info != null) {
                boolean waiting = info.countdownSec == 0;
                boolean canFree = resp.getCount() < gift.getFreeDayNum();

                updateFreeGift(gift, waiting && canFree);
            }
        }
    }

    @Override
    protected boolean hasTips(IGiftItem gift) {
        return false;
    }
}
