/*
 * Callbacks for guess setup: error text, a start dialog, and a list position.
 */
package chat.meme.inke.operate_activity.guessing.model;

public interface IGuessInitView {
    void showErrorMessage(String message);

    void showStartGuessDialog();

    void updateRecyclerPotion(int position);
}
