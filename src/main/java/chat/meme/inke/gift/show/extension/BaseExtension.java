/*
 * Contract for per-animation add-ons: subclasses bind views in onInit, prepare in
 * onPreAnimationStart, react to onFrame and tidy up in onAnimationEnd.
 */
package chat.meme.inke.gift.show.extension;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.show.NodeExtension;

/**
 * Animation Extension for Chain
 */
public abstract class BaseExtension {

    public abstract void onFrame(NodeExtension ext, int frame);

    public abstract void onAnimationEnd(NodeExtension ext);

    public abstract void onInit(ConstraintLayout view, @Deprecated BigGiftAnimView animView);

    public abstract void onPreAnimationStart(NodeExtension ext);

}
