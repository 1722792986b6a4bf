/*
 * Lends the big-gift view a GuardAvatarRenderer for guard animations. onInit keeps the animation
 * view, and onPreAnimationStart installs a renderer for the guard id. Each onFrame passes the
 * frame number to the renderer, and onAnimationEnd detaches it from the view.
 */
package chat.meme.inke.gift.show.extension;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.knight.GuardAvatarRenderer;
import chat.meme.inke.knight.GuardNodeExtension;

public class KnightExtension extends BaseExtension {

    private BigGiftAnimView animView;
    private GuardAvatarRenderer drawHandler;

    public KnightExtension() {
    }

    @Override
    public void onFrame(NodeExtension ext, int frame) {
        if (drawHandler != null) {
            drawHandler.setFrame(frame);
        }
    }

    @Override
    public void onAnimationEnd(NodeExtension ext) {
        if (animView != null) {
            animView.setDrawHandler(null);
        }
    }

    @Override
    public void onInit(ConstraintLayout view, BigGiftAnimView animView) {
        this.animView = animView;
    }

    @Override
    public void onPreAnimationStart(NodeExtension ext) {
        // Nothing is installed until onInit has supplied a view; ext must be a GuardNodeExtension.
        if (animView == null || ext == null) return;
        GuardNodeExtension guardExt = (GuardNodeExtension) ext;
        drawHandler = new GuardAvatarRenderer(guardExt.guardId);
        animView.setDrawHandler(drawHandler);
    }

}
