/*
 * Declares the matching presenter (start and cancel matching) and a lifecycle view of Long with a
 * cancel callback.
 */
package chat.meme.inke.pk.air_pk;

import chat.meme.inke.foundation.BaseContract;

public interface AirPkContract {
    interface AirPkMatchingPresenter {
        void startMatching();

        void cancelMatching();
    }

    interface AirPkMatchingView extends BaseContract.BaseLifecycleView<Long> {
        void onCancelMatching();
    }
}
