package chat.meme.inke.im.topContribution;

import androidx.annotation.Keep;

/**
 * One row of a weekly top ranking (ConfigService.starWeekly).
 */
@Keep
public class IMTopContributionModel {
    public long uid;
    public String avatar;
    public String nick;
    public String description;
    public int invisible;
    public boolean online;
}
