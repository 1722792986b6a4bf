/*
 * Overlays two portraits on a big-gift animation and, through its superclass, the sender panel.
 * onInit binds or inflates the overlay views. onPreAnimationStart shows the container, keeps the
 * GiftAct520Extension and sets both portraits to zero alpha. When onFrame sees frame 45 it posts a
 * message, and the handler then loads the portrait URLs and fades both views in. onAnimationEnd
 * hides the container and cancels the fade and any queued message, so a late message cannot reveal
 * portraits after the animation.
 */
package chat.meme.inke.gift.show.extension;

import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.meme.inke.day_signin.animation.SignInAnimations;
import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.operate_activity.act_520.GiftAct520Extension;

import ludoking.chat.R;

public class Act520Extension extends SenderInfoExtension {

    private LinearLayout container;
    private MeMeDraweeView castPortraitView;
    private MeMeDraweeView userPortraitView;
    private GiftAct520Extension extension;
    private AnimatorSet animatorSet;

    /**
     * Used only as the handler's message code; sendEmptyMessage posts it with no delay.
     */
    private static final int WAIT_MAX_TIME = 0xbb8;

    /**
     * Cancels only a set that is still running, so a new fade never overlaps the previous one.
     */
    private void cancelAnimator() {
        if (null != animatorSet && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    /**
     * The no-argument Handler runs on the looper of the thread that constructs this extension.
     * Removing queued messages with the same code first collapses repeated posts into one fade. A
     * null extension, as before any onPreAnimationStart, skips the work.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            removeMessages(msg.what);
            switch (msg.what) {
                case WAIT_MAX_TIME:
                    if (extension == null) break;

                    ImageLoader.with(castPortraitView).loadUrl(extension.castPortrait);
                    ImageLoader.with(userPortraitView).loadUrl(extension.fromPortrait);
                    cancelAnimator();
                    animatorSet = SignInAnimations.fadeInViews(castPortraitView, userPortraitView);
                    animatorSet.start();
                    break;
                default:
                    break;
            }
        }
    };

    public Act520Extension() {
    }

    @Override
    public void onFrame(NodeExtension ext, int frame) {
        super.onFrame(ext, frame);
        // show the portraits once the animation reaches frame 45
        if (frame == 45) {
            messageHandler.sendEmptyMessage(WAIT_MAX_TIME);
        }
    }

    @Override
    public void onAnimationEnd(NodeExtension ext) {
        super.onAnimationEnd(ext);
        // Cleanup depends on the container having been bound in onInit; super has already hidden
        // the sender panel.
        if (container != null) {
            container.setVisibility(View.GONE);
            cancelAnimator();
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    private void bindViews(View view) {
        container = view.findViewById(R.id.playing_act_520_container);
        castPortraitView = view.findViewById(R.id.playing_520_cast_portrait_view);
        userPortraitView = view.findViewById(R.id.playing_520_user_portrait_view);
    }

    @Override
    public void onInit(ConstraintLayout view, BigGiftAnimView animView) {
        super.onInit(view, animView);
        if (view == null) {
            return;
        }
        bindViews(view);
        if (container == null) {
            // inflate with a root attaches the layout and returns that root, so bindViews searches
            // the root again, which now holds the inflated views.
            View container = LayoutInflater.from(view.getContext()).inflate(R.layout.include_act_520_extension, view);
            bindViews(container);
        }
    }

    @Override
    public void onPreAnimationStart(NodeExtension ext) {
        if (ext == null) {
            return;
        }
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        // ext must be a GiftAct520Extension, or the cast throws ClassCastException; the field
        // keeps it for the handler that runs later. Its senderInfo, not ext itself, goes to super,
        // which shows the panel only when that value is a GiftSenderInfo.
        GiftAct520Extension act520Ext = extension = (GiftAct520Extension) ext;
        super.onPreAnimationStart(act520Ext.senderInfo);
        if (castPortraitView != null && userPortraitView != null) {
            // Zero alpha keeps the portraits invisible until the fade at frame 45; this is skipped
            // if either view failed to bind.
            castPortraitView.setAlpha(0);
            userPortraitView.setAlpha(0);
        }
    }

}
