package chat.meme.inke.operate_activity.cast_preview;

/**
 * The exit animation's listener after the preview container has collapsed: closes the dialog when
 * the animation ends.
 */
class CollapseAnimationListener extends DismissAnimationListener {

    CollapseAnimationListener(CastPreviewDialog dialog) {
        super(new CastPreviewDialog.DismissAction(dialog));
    }
}
