/*
 * Holds one medal as Gson fills it from the JSON keys named in each annotation. There are only
 * getters, so the values come only from deserialization, and missing keys leave null, 0 or false.
 */
package chat.meme.inke.achievement.medal;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one achievement medal in AchievementMedalResponse's lists.
 */
public class AchievementMedal {

    @SerializedName("name")
    private String name;

    @SerializedName("iconUrl")
    private String iconUrl;

    /** How often the medal was completed. */
    @SerializedName("count")
    private int count;

    /**
     * The completed and obtained flags are read separately. Nothing here ties one to the other or
     * to count.
     */
    @SerializedName("completed")
    private boolean completed;

    @SerializedName("obtained")
    private boolean obtained;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getCount() {
        return count;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isObtained() {
        return obtained;
    }
}
