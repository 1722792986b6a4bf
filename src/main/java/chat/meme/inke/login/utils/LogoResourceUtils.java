/*
 * Picks the drawable id of the white vertical logo. Alpha builds keep the default cn logo and beta
 * builds use the japan logo. Otherwise the locale tag "zh-tw" or "zh-cn" selects the tw or cn
 * logo, and any other tag falls back to the en logo.
 */
package chat.meme.inke.login.utils;

import android.text.TextUtils;

import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.LocaleUtils;

import ludoking.chat.R;

public class LogoResourceUtils {
    public static int getLogoRes() {

        int res = R.drawable.logo_white_vertical_cn;
        // The do/while(false) block lets each branch break out as soon as a logo is chosen, so
        // later checks can't overwrite it.
        do {
            if (AppHelper.isAlphaBuild()) {
                break;
            }

            if (AppHelper.isBetaBuild()) {
                res = R.drawable.logo_white_vertical_japan;
                break;
            }

            String lang = LocaleUtils.getLanguageTag();
            if (TextUtils.equals("zh-tw", lang)) {
                res = R.drawable.logo_white_vertical_tw;
                break;
            } else if (TextUtils.equals("zh-cn", lang)) {
                res = R.drawable.logo_white_vertical_cn;
                break;
            }

            res = R.drawable.logo_white_vertical_en;

        } while (false);

        return res;

    }
}
