package chat.meme.inke.live.translate;

/**
 * Stand-in for the chat translation client. The translation service is an outside server that
 * this build does not reach, so every request reports that no translation was made.
 */
public class TranslatePresenter {
    private final TranslateBusinessContract.TranslateBusinessView view;

    public TranslatePresenter(TranslateBusinessContract.TranslateBusinessView view) {
        this.view = view;
    }

    public void translate(String text, String targetLanguage) {
        view.onTranslateFailed();
    }
}
