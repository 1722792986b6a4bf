package chat.meme.inke.live.translate;

/**
 * Contract between a chat row and the translation presenter.
 */
public interface TranslateBusinessContract {

    interface TranslateBusinessView {
        void onBusinessSuccess(TransLateResultResp result);

        void onBusinessFailed(String msg);

        void onTranslateFailed();

        void onTranslateSuccess(TransLateResultResp result);
    }
}
