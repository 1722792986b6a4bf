/*
 * Provides empty bodies for three IUserCardPresenter methods, each taking the presenter as $this,
 * so a call through these defaults has no effect.
 */
package chat.meme.inke.live.user_card.presenter;

public final class IUserCardPresenterDefaults {
  public static void updateContribute(IUserCardPresenter $this, long anchorId, IUserCardPresenter.UserCardCallBack callBack) {}

  public static void updateGuideInfo(IUserCardPresenter $this, long anchorId, IUserCardPresenter.UserCardCallBack callBack) {}

  public static void reportUser(IUserCardPresenter $this, long anchorId, long reportUserid, int type) {}
}
