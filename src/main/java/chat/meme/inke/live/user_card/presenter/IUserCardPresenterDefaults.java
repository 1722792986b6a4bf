package chat.meme.inke.live.user_card.presenter;

/**
 * Default bodies for IUserCardPresenter; each ignores its arguments and does nothing.
 */
public final class IUserCardPresenterDefaults {
  public static void $default$updateContribute(IUserCardPresenter $this, long anchorId, IUserCardPresenter.UserCardCallBack callBack) {}

  public static void $default$updateGuideInfo(IUserCardPresenter $this, long anchorId, IUserCardPresenter.UserCardCallBack callBack) {}

  public static void $default$reportUser(IUserCardPresenter $this, long anchorId, long reportUserid, int type) {}
}
