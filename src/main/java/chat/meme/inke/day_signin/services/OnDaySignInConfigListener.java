package chat.meme.inke.day_signin.services;

import chat.meme.inke.day_signin.bean.DaySignInBean;
import chat.meme.inke.day_signin.bean.IsSignInBean;

/**
 * What DaySignInManager tells a screen about the daily sign-in.
 */
public interface OnDaySignInConfigListener {
    /** currentSignIn is null when the sign-in config could not be had. */
    void doSignIn(IsSignInBean.CurrentSignInBean currentSignIn, String source);

    void showDaySignInDialog(DaySignInBean.DataInfo dataInfo);

    /** errorCode 2000709: the user may not sign in. */
    void showUserLimitToast(long errorCode);

    /** The limit of wishes that was reached. */
    void showWishLimitToast(long limit);
}
