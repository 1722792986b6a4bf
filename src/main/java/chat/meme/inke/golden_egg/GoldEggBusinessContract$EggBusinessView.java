/*
 * Callbacks that a golden-egg screen receives from its presenter: a success and a failure callback
 * for smashing an egg, and the same pair for loading the room's eggs.
 */
package chat.meme.inke.golden_egg;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.operate_activity.bean.GoldEggListBean;
import chat.meme.inke.operate_activity.bean.SmashEggResponse;

public interface GoldEggBusinessContract$EggBusinessView extends BaseContract.BaseLifecycleView<SmashEggResponse> {
    void onGetGoldEggResult(SmashEggResponse response);

    void onGetGoldEggResultFailed();

    void onGetCurrRoomEggs(GoldEggListBean bean);

    void onGetCurrRoomEggsFail();

}
