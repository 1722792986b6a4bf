package chat.meme.inke.operate_activity.gift_birth;

import androidx.annotation.Keep;

/**
 * The status line of a birthday-style activity: its text and an optional colour such as "#FFFFFF".
 */
@Keep
public class ActivityContent {

    public String activityContent;

    public String contentColor;
}
