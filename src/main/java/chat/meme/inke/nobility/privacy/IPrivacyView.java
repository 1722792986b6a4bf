package chat.meme.inke.nobility.privacy;

/**
 * The nobility privacy switch as PrivacyPresenter sees it.
 */
public interface IPrivacyView {
    boolean isChecked();

    void onChecked(boolean checked);

    void onShowMessage(String message);
}
