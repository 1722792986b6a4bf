/*
 * Maps a country string to a login panel builder. A null or empty string, or any value that
 * matches no case, gives the global panel.
 */
package chat.meme.inke.login.factory;

import android.text.TextUtils;

public class ChannelFactory {
    public static ILoginChannel createChannel(String country) {
        if (TextUtils.isEmpty(country)) {
            return new GlobalLoginChannel();
        }
        // Matching is exact and case-sensitive, so "China" falls through to the global panel.
        switch (country) {
            case "china":
                return new ChinaLoginChannel();
            case "japan":
                return new JapanLoginChannel();
            case "party":
                return new PartyLoginChannel();
            default:
                return new GlobalLoginChannel();
        }
    }
}
