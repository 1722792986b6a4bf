package chat.meme.inke.live.translate;

import androidx.lifecycle.LifecycleOwner;

/**
 * Contract between a chat row and the translation presenter.
 */
public interface TranslateBusinessContract {

    interface TranslateBusinessView extends LifecycleOwner {
        void onBusinessSuccess(TransLateResultResp result);

        void onBusinessFailed(String msg);

        void onTranslateFailed();

        void onTranslateSuccess(TransLateResultResp result);
    }
}
