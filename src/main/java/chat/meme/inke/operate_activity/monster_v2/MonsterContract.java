/*
 * Pairs a monster-fight presenter with the view it drives: the view asks the presenter for status,
 * config and fights, and the presenter answers through the MonsterView callbacks. Animation and
 * blood-change queues are passed as CopyOnWriteArrayLists that the view drains.
 */
package chat.meme.inke.operate_activity.monster_v2;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.operate_activity.monster_v2.model.MonsterStatus;

import java.util.concurrent.CopyOnWriteArrayList;

public interface MonsterContract {

    interface Presenter{

        void getStatus();

        void fetchConfig(String caster_region);

        void fight(long anchor_id, long stream_id, String casterRegion);

        void applyScore(boolean signTimeout, boolean content, MonsterStatus status);

        String getCurrentStatusAnimation();

    }

    interface MonsterView<Void> extends BaseContract.BaseLifecycleView<Void>{

        void onStatusAnimationChanged(String newPath);

        void onBloodChanged(float result);

        void onPendingAnimationChanged(CopyOnWriteArrayList<MonsterPresenter.PendingAnim> pendingAnims);

        void onBroadcast(String content);

        String getCasterName();

        /**
         * The fragment consumes this list by removing the head entry as each animation finishes.
         */
        void onBloodChangeAnimation(CopyOnWriteArrayList<MonsterPresenter.BloodChange> bloodChangeList);

        void onGiftBoxAnimation(CopyOnWriteArrayList<MonsterPresenter.PendingAnim> giftIds);

        void onChargeNeeded();
    }

}
