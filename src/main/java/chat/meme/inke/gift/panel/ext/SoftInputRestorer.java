/*
 * Runnable posted after the input dialog closes: it clears sendPending and restores the saved
 * soft-input mode, and does nothing once the fragment has no activity.
 */
package chat.meme.inke.gift.panel.ext;

class SoftInputRestorer implements Runnable {

    final GiftTextInputFragment owner;

    SoftInputRestorer(GiftTextInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.getActivity() == null) return;
        owner.sendPending = false;
        owner.getActivity().getWindow().setSoftInputMode(owner.savedSoftInputMode);
    }
}
