/*
 * Holds one medal a user owns, with its obtain and end times.
 */
package chat.meme.inke.profile.pretty.model;

import androidx.annotation.Keep;

@Keep
public class MedalResponseData {
    public long endTime;
    public int medalid;
    public long obtainTime;
    public int top;//	置顶
}
