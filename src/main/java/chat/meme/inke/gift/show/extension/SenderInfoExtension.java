/*
 * Shows the gift sender's panel through the hosting activity, if it implements LiveShowInterface,
 * and hides it when the animation ends. senderInfoShown records that this instance opened the
 * panel. onAnimationEnd therefore hides only a panel it showed, then resets the flag for the next
 * animation.
 */
package chat.meme.inke.gift.show.extension;

import android.app.Activity;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.meme.inke.activity.LiveShowInterface;
import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.GiftSenderInfo;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.utils.ContextUtils;

/**
 * Shows the gift sender's info panel while the animation plays
 */
public class SenderInfoExtension extends BaseExtension {

    private boolean senderInfoShown;
    private LiveShowInterface showInterface;

    public SenderInfoExtension() {
    }

    @Override
    public void onFrame(NodeExtension ext, int frame) {
        // do nothing
    }

    @Override
    public void onAnimationEnd(NodeExtension ext) {
        if (senderInfoShown && showInterface != null) {
            showInterface.hideSenderInfo();
        }
        senderInfoShown = false;
    }

    @Override
    public void onInit(ConstraintLayout view, BigGiftAnimView animView) {
        // view must be non-null here. A host that is not a LiveShowInterface leaves showInterface
        // null, and the panel never shows.
        Activity activity = ContextUtils.findActivity(view.getContext());
        if (activity instanceof LiveShowInterface) {
            showInterface = (LiveShowInterface) activity;
        }
    }

    @Override
    public void onPreAnimationStart(NodeExtension ext) {
        // Subclasses pass their own senderInfo field here; null or any other type shows nothing.
        if (showInterface != null && ext instanceof GiftSenderInfo) {
            showInterface.showSenderInfo((GiftSenderInfo) ext);
            senderInfoShown = true;
        }
    }

}
