/*
 * Carries the song id from the delete dialog to the confirm action. OK deletes the song through
 * the fragment's presenter and then asks the parent to reload, while cancel keeps the interface's
 * default behavior.
 */
package chat.meme.inke.party.karaoke.media.local;

import chat.meme.inke.view.dialog.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.OnDialogClickListener {
    final MyMusicFragment fragment;
    final long songId;

    DeleteConfirmListener(MyMusicFragment fragment, long songId) {
        this.fragment = fragment;
        this.songId = songId;
    }

    @Override
    public void onOkClick() {
        ((MyMusicPresenter) fragment.presenter).deleteSong2(songId);
        fragment.notifyParentReload();
    }

    @Override
    public void onCancelClick() {
        ConfirmDialog.OnDialogClickListener.super.onCancelClick();
    }
}
