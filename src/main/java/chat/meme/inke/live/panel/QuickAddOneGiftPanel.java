/*
 * A slide-in strip that shows who just sent which gift and lets the viewer send the same gift
 * item. showGift replaces the shown gift, animates the strip in and arms a 5-second hide. The hide
 * message, detaching and a send tap all lead to currentGift being cleared. The send button uses a
 * SenderDispatcher made on the first showGift call, and it checks the balance before sending.
 * Tapping the background posts an event with the sender's details unless the sender is shown
 * masked.
 */
package chat.meme.inke.live.panel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.event.ExpireEvent;
import chat.meme.inke.gift.DrawableCache;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.sender.SenderDispatcher;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.SpanBuilder;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class QuickAddOneGiftPanel extends FrameLayout {
    @BindView(R.id.gift_add_one_level_view)
    public LevelView levelView;

    @BindView(R.id.gift_add_one_nick_view)
    public MarqueeTextView nickView;

    private GiftSendMessage currentGift;
    private ObjectAnimator animator;
    private SenderDispatcher giftSender;


    public QuickAddOneGiftPanel(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_add_one_gift, this, true);
        ButterKnife.bind(this);
    }

    public QuickAddOneGiftPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public QuickAddOneGiftPanel(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    // message 111 hides the panel and clears the current gift
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is bound to the looper of the thread that built the view, so the hide
            // runs on that thread.
            if (msg.what == 111) {
                currentGift = null;
                if (animator != null) {
                    animator.cancel();
                }
                setVisibility(GONE);
            }
        }
    };

    public void showGift(final GiftSendMessage gift, int level) {
        // Drops a pending hide from the previous gift, so the new gift gets its full 5000 ms.
        hideHandler.removeMessages(111);
        this.currentGift = gift;

        if (animator != null) {
            animator.cancel();
        }
        // Slides in from 255dp to the left to its resting place over 400 ms. The previous
        // animation is cancelled first, so two animators never drive translationX at once.
        animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, -DisplayUtils.dpToPxDefault(255.0F), 0.0F);
        animator.setDuration(400);
        animator.start();

        // Created once and reused, so the level passed on later calls is not applied. The context
        // must be a FragmentActivity, or the cast throws.
        if (giftSender == null) {
            giftSender = new SenderDispatcher((FragmentActivity) getContext(), null, level);
        }

        SpanBuilder builder = new SpanBuilder();
        builder.openSpan(new android.text.style.ForegroundColorSpan(Color.WHITE));
        // Senders flagged by NobleUtils.isBaron are shown with masked text from NobleUtils instead
        // of their nickname.
        if (NobleUtils.isBaron(gift.invisible)) {
            builder.appendString(NobleUtils.getNicknameText(getContext(), gift.getSenderUid()));
        } else {
            builder.appendString(gift.nickname);
        }
        builder.appendString(" ");
        builder.appendText(getResources().getText(R.string.gift_sent));
        builder.appendString(" ");
        builder.closeSpan();
        Drawable gifticon = null;
        if (gift.getGiftItem() != null) {
            builder.openSpan(new android.text.style.ForegroundColorSpan(Color.parseColor("#ffeb00")));
            builder.appendString(gift.getGiftItem().getTitle());
            builder.closeSpan();
            IGiftItem item = gift.getGiftItem();
            // The icon is scaled to 18dp. When there is no gift item or the cache returns null,
            // the generic gift_msg image is used.
            if (item != null) {
                gifticon = DrawableCache.getInstance().getScaledDrawable(DisplayUtils.dpToPxDefault(18.0F),
                        item, gift.giftLevel);
            }
        }
        builder.appendImage(gifticon == null ? getResources().getDrawable(R.drawable.gift_msg) : gifticon,
                DisplayUtils.dpToPxDefault(18.0F), 0);

        nickView.showText(builder.build());
        levelView.setLevel(gift.getLevel());
        hideHandler.sendEmptyMessageDelayed(111, 5000);

    }


    /**
     * False until the view is attached and again after it is detached. Send taps outside that
     * window are ignored.
     */
    private boolean attached = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @OnClick(R.id.gift_add_one_send_view)
    public void onClickSendGift() {
        if(getContext() == null || !attached) {
            return;
        }
        // Every tap that passes the attach check hides the strip. The message is only queued, so
        // currentGift is still set for the checks below.
        hideHandler.sendEmptyMessage(111);
        if (giftSender == null) {
            return;
        }
        if (currentGift == null || currentGift.getGiftItem() == null) {
            return;
        }

        // When the balance is below the gift price, the main activity is opened instead of
        // sending.
        if (PersonalInfoHandler.getUserInfo().getBalance() < currentGift.getGiftItem().getPrice()) {
            CommonUtils.startMainActivity(getContext());
            return;
        }

        giftSender.dispatchGift(false, currentGift.getGiftItem(), 0, 1, false, "");
    }

    @OnClick(R.id.gift_add_one_background_view)
    public void onClickOpenUserCard() {
        if (null == currentGift) {
            return;
        }

        // Masked senders get no event.
        if (NobleUtils.isBaron(currentGift.invisible)) {
            return;
        }

        EventBus.getDefault().post(new ExpireEvent(currentGift.getSenderUid(), currentGift.getLevel(), currentGift.getNickname()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        currentGift = null;
        attached = false;
        // Removes every pending message, so a queued hide cannot run after detach.
        hideHandler.removeCallbacksAndMessages(null);
        if (animator != null) {
            animator.cancel();
        }
    }
}
