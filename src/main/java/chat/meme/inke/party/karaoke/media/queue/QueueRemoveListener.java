/*
 * Handles the confirm click for removing one queue entry. It asks the fragment's presenter to
 * delete the stored joinId, passing type 1 if singCom reports isCast and 2 otherwise. When singCom
 * is null, the click does nothing.
 */
package chat.meme.inke.party.karaoke.media.queue;

import chat.meme.inke.party.karaoke.media.common.IContract;
import chat.meme.inke.view.dialog.ConfirmDialog;

class QueueRemoveListener implements ConfirmDialog.OnDialogClickListener {
    final long joinId;
    final KaraokeQueueFragment fragment;

    QueueRemoveListener(KaraokeQueueFragment fragment, long joinId) {
        this.fragment = fragment;
        this.joinId = joinId;
    }

    @Override
    public void onOkClick() {
        if (fragment.singCom != null) {
            ((IContract.IQueuePresenter) fragment.presenter).deleteFromQueue(joinId,
                    fragment.singCom.isCast() ? 1 : 2);
        }
    }
}
