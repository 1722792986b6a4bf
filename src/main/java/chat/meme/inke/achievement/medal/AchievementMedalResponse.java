/*
 * Gson fills this response from the JSON keys count, list, listAnchor and honorSysRuleDetail. Any
 * absent key leaves its field at 0 or null, and the presenter checks for null lists.
 */
package chat.meme.inke.achievement.medal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AchievementMedalResponse {

    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }

    public List<AchievementMedal> getAnchorMedals() {
        return anchorMedals;
    }

    @SerializedName("list")
    private List<AchievementMedal> medals;

    public List<AchievementMedal> getMedals() {
        return medals;
    }

    public String getRuleDetail() {
        return ruleDetail;
    }

    @SerializedName("listAnchor")
    private List<AchievementMedal> anchorMedals;


    @SerializedName("honorSysRuleDetail")
    private String ruleDetail;


}
