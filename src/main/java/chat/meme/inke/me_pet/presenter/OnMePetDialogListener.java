/*
 * A one-method callback with no arguments and no result, for a dialog button.
 */
package chat.meme.inke.me_pet.presenter;

public interface OnMePetDialogListener {
    void onDialogButton();
}
