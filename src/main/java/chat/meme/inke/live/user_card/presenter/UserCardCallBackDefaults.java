/*
 * Supplies no-op bodies for the two UserCardCallBack result methods, taking the callback as $this,
 * so a call through them has no effect.
 */
package chat.meme.inke.live.user_card.presenter;

import chat.meme.inke.bean.response.UserCardList;
import chat.meme.inke.knight.GetCurGuardInfoResp;

public final class UserCardCallBackDefaults {
  public static void callBackContribution(IUserCardPresenter.UserCardCallBack $this, UserCardList list) {}

  public static void callBackGuideInfo(IUserCardPresenter.UserCardCallBack $this, GetCurGuardInfoResp guardReturnObject) {}
}
