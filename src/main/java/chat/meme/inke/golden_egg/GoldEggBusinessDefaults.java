/*
 * Static no-op handlers, one for each egg view callback, for a view to delegate to when it does
 * not act on that callback; each takes the view as its first argument and ignores all of its
 * arguments.
 */
package chat.meme.inke.golden_egg;

import chat.meme.inke.operate_activity.bean.GoldEggListBean;
import chat.meme.inke.operate_activity.bean.SmashEggResponse;

/**
 * Empty default implementations of the egg view callbacks.
 */
public final class GoldEggBusinessDefaults {
    public static void onGetGoldEggResult(GoldEggBusinessContract$EggBusinessView view, SmashEggResponse response) {
    }

    public static void onGetGoldEggResultFailed(GoldEggBusinessContract$EggBusinessView view) {
    }

    public static void onGetCurrRoomEggs(GoldEggBusinessContract$EggBusinessView view, GoldEggListBean bean) {
    }

    public static void onGetCurrRoomEggsFail(GoldEggBusinessContract$EggBusinessView view) {
    }

}
