/*
 * View callbacks for loading barrier info and for the outcome of saving a barrier count.
 */
package chat.meme.inke.operate_activity.golf.barrier;

import chat.meme.inke.foundation.BaseContract;

public interface BarrierContract {
    interface BarrierView extends BaseContract.BaseLifecycleView<BarrierInfo> {
        void onSettingFailed();

        void onSettingSuccess();
    }
}
