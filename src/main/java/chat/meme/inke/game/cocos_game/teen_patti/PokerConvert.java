/*
 * Static helpers that turn teen patti round data into the forms sent to the game page. A
 * comma-separated card string becomes an int array, and a hand-type code becomes a localized name.
 */
package chat.meme.inke.game.cocos_game.teen_patti;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import chat.meme.inke.StreamingApplication;

import ludoking.chat.R;

public class PokerConvert {
    public static int[] toCardValues(String cards) {
        // Null or empty input gives null, not an empty array.
        if (cards == null || TextUtils.isEmpty(cards)) return null;
        String[] strCards = cards.split(",");
        int[] intCards = new int[strCards.length];
        int tmp;
        int i = 0;
        for (String cardStr : strCards) {
            try {
                tmp = Integer.parseInt(cardStr);
                // Each parsed number moves up by one, except 13, 26, 39 and 52, which wrap back to
                // the start of their block of 13; for example, "12,13,26" becomes [13, 1, 14].
                if (tmp == 13) {
                    tmp = 1;
                } else if (tmp == 26) {
                    tmp = 14;
                } else if (tmp == 39) {
                    tmp = 27;
                } else if (tmp == 52) {
                    tmp = 40;
                } else {
                    tmp++;
                }
                intCards[i] = tmp;
            } catch (NumberFormatException e) {
                Log.e("PokerConvert", "convertValue: ", e);
            }
            i++;
        }
        return intCards;
    }


    public static String getPokerTypeName(String  pokerType, boolean trail) {
        Application app = StreamingApplication.getInstance();
        // Without an application instance no string resources can be read, so the method returns
        // null.
        if (app == null) return null;
        // pokerType must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (pokerType) {
            case "5":
                return app.getString(R.string.teenPatti_pair);
            case "1":
                return app.getString(R.string.teenPatti_trail);
            case "2":
                return app.getString(R.string.teenPatti_pure_sequence);
            case "4":
                return app.getString(R.string.teenPatti_color);
            case "3":
                return app.getString(R.string.teenPatti_sequence);
            case "6":
                // Code 6 is named only when trail is true; otherwise it falls through to default
                // and returns null, like any unknown code.
                if (trail) {
                    return app.getString(R.string.teenPatti_high_card);
                }
            default:
                return null;
        }
    }
}
