package chat.meme.inke.day_signin.services;

import chat.meme.inke.day_signin.bean.DaySignInBean;

/**
 * Told when a prize of the sign-in list needs the user's confirmation.
 */
public interface OnDaySignInAdapterListener {
    void showConfirmDialog(DaySignInBean.SignPrizeInfo prizeInfo);
}
