/*
 * Pairs the status-check request with the callback interface that receives its parsed
 * AchievementData result.
 */
package chat.meme.inke.operate_activity.room_view.achievement.presenter;

import chat.meme.inke.operate_activity.room_view.achievement.AchievementData;

public interface IAchievementService {

    void doCheckStatus(String statusUrl);

    interface IViewCallBackService {
        void doCallbackStatus(AchievementData data);
    }

}
