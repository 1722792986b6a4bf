/*
 * Groups the view and presenter interfaces for medal loading. A presenter takes a uid and
 * performance level and exposes normal and anchor lists. Views receive both lists with an unlock
 * total, a failure message, or the rule text.
 */
package chat.meme.inke.achievement.medal;

import java.util.ArrayList;

public interface AchievementMedalContract {
    public interface IBaseView {
        /**
         * 业务执行成功
         */
        void onBusinessSuccess(ArrayList<AchievementMedal> normalAchievementMedals,  ArrayList<AchievementMedal> allAchievementMedals, int totalUnlockCount);
        /**
         * 业务执行失败
         */
        void onBusinessFailed(String msd);
    }

    public interface IDetailView extends IBaseView{
        void onRuleGot(String rule);
    }
    public interface IPresenter {
        void getMedal(long uid, int performLevel);
        ArrayList<AchievementMedal> getDataSet();
        ArrayList<AchievementMedal> getAnchorDataSet();
    }
}
