/*
 * Shows a one-time gift reaction tile: the gift's image over a background whose alpha pulses
 * without end. showGift loads the gift image from GiftCache and starts the pulse; stopPulse ends
 * it and restartPulse starts it again. A tap on the tile, throttled by ClickThrottleListener,
 * posts an EnterRoomEvent on the default EventBus.
 */
package chat.meme.inke.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.EnterRoomEvent;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class GiftOnceViewHolder extends RecyclerView.ViewHolder {

    private MeMeDraweeView picView;
    private ImageView bgView;
    /**
     * Built lazily and reused for every pulse cycle.
     */
    private AnimatorSet pulseSet;

    public GiftOnceViewHolder(View itemView) {
        super(itemView);
        picView = (MeMeDraweeView) itemView.findViewById(R.id.item_reaction_once_gift_pic_view);
        bgView = (ImageView) itemView.findViewById(R.id.item_reaction_once_gift_bg_view);

        itemView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EnterRoomEvent());
            }
        }));
    }

    private AnimatorSet createPulseAnimator() {
        ObjectAnimator alphaOn = ObjectAnimator.ofFloat(bgView, View.ALPHA, 0.4f, 1.0f);
        alphaOn.setDuration(1200);

        ObjectAnimator alphaOff = ObjectAnimator.ofFloat(bgView, View.ALPHA, 1.0f, 0.4f);
        alphaOff.setDuration(1000);

        AnimatorSet set = new AnimatorSet();
        // One cycle fades bgView up from 0.4 to 1.0 over 1200 ms, then down to 0.4 over 1000 ms,
        // 2200 ms in all.
        set.play(alphaOff).after(alphaOn);
        return set;
    }

    private void startPulse() {
        if (pulseSet == null) {
            pulseSet = createPulseAnimator();
        }

        // Listeners are removed before cancel because cancelling a running set calls
        // onAnimationEnd, which would otherwise start another cycle from inside this call.
        pulseSet.removeAllListeners();
        pulseSet.cancel();
        pulseSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each finished cycle rearms the listener and starts the next, so the pulse
                // repeats until stopPulse removes the listener.
                if (pulseSet != null) {
                    pulseSet.removeAllListeners();
                    pulseSet.cancel();
                    startPulse();
                }
            }
        });

        pulseSet.start();
    }

    public void showGift(long giftId) {
        GiftItem giftItem = GiftCache.getInstance().fetchItem(giftId, true);
        if (giftItem != null) {
            ImageLoader.with(picView)
                    .load(giftItem.getMsgUrl());
        }

        bgView.clearAnimation();
        startPulse();
    }

    public void stopPulse() {
        // A set that is not running is left alone. Removing the listeners first keeps the cancel
        // from firing the restart in onAnimationEnd.
        if (pulseSet != null && (pulseSet.isRunning())) {
            pulseSet.removeAllListeners();
            pulseSet.cancel();
        }
    }

    public void restartPulse() {
        if (bgView == null) {
            return;
        }

        bgView.clearAnimation();
        startPulse();
    }
}
