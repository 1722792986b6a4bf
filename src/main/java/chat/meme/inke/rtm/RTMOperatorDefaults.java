/*
 * Static fallbacks that take an Operator: handleOnceGift does nothing and getCastUserInfo always
 * returns null.
 */
package chat.meme.inke.rtm;

import chat.meme.inke.bean.response.UserLiteInfo;

public final class RTMOperatorDefaults {



    public static void handleOnceGift(TextRTMProcessor.Operator operator, long type) {
    }

    public static UserLiteInfo getCastUserInfo(TextRTMProcessor.Operator operator){
        return null;
    }
}
