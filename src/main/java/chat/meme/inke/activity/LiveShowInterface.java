/*
 * Declares what live-room components may ask of the hosting screen: showing the gift panel and
 * sender info, hiding input, managing a user, and querying the room's uid, role, type, Ludo state
 * and orientation.
 */
package chat.meme.inke.activity;

import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.gift.GiftSenderInfo;

public interface LiveShowInterface {
    @Deprecated
    void showPokeBackDialog();

    void showGiftPanel(boolean showController);

    void showSenderInfo(GiftSenderInfo senderInfo);

    void hideSenderInfo();

    void hideInputMethod();

    void doManageUser(UserLiteInfo userLiteInfo);

    boolean checkIsNeedHideOpera();

    /*获取当前直播 uid*/
    long getLiveUid();

    /*判断用户角色是否为主播端*/
    boolean isCast();

    /*判断当前是否是普通或 pk 直播间*/
    boolean isNormalOrPkRoom();

    boolean isLudoPlaying();

    boolean isPortraitMode();
}
