/*
 * Passes the choice made in the kick-out confirmation dialog to CastActivity.confirmKickOut,
 * together with the target user held by the menu listener that created this callback.
 */
package chat.meme.inke.activity;

import chat.meme.inke.live.TickConfirmDialogHelper;

class CastMenuTickCallback implements TickConfirmDialogHelper.OnTickChooseCallback {
    final CastMenuClickListener menuListener;

    CastMenuTickCallback(CastMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onChoose(boolean always) {
        // The always flag from the dialog is passed through unchanged.
        menuListener.activity.confirmKickOut(menuListener.target, always);
    }
}
