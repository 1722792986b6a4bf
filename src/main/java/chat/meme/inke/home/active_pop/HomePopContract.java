package chat.meme.inke.home.active_pop;

import androidx.lifecycle.Lifecycle;

/**
 * Contract between the home popup presenter and the screen that shows the popup.
 */
public interface HomePopContract {

    interface HomePopView {
        void onBusinessSuccess(PopData data);

        void onBusinessFailed(String error);

        Lifecycle getLifecycle();
    }
}
