package chat.meme.inke.im.paid.presenter;

import chat.meme.inke.im.paid.model.PayChatCheckReq;

/**
 * Empty bodies for every IPayChatPresenter method, each taking the presenter as $this. Calling any
 * of them sends no request and never reaches the callback.
 */
public final class IPayChatPresenterDefaults {
  public static void $default$checkPayChat(IPayChatPresenter $this, int type, long roomId, String flowId, IPayChatPresenter.ViewCallBack callback, int... price) {}

  public static void $default$checkPayChat(IPayChatPresenter $this, PayChatCheckReq req, IPayChatPresenter.ViewCallBack callback) {}

  public static void $default$getOtherPayChatConfig(IPayChatPresenter $this, long id, IPayChatPresenter.ViewCallBack callback) {}

  public static void $default$getPayChatConfig(IPayChatPresenter $this, IPayChatPresenter.ViewCallBack callback) {}

  public static void $default$likeCommunity(IPayChatPresenter $this, long uid,long communityId,IPayChatPresenter.ViewCallBack callback) {}

  public static void $default$modifyPayChatConfig(IPayChatPresenter $this, boolean openSwitch, int chooseIndex,int freeIndex, IPayChatPresenter.ViewCallBack callback) {}

  public static void $default$readPayChat(IPayChatPresenter $this, long uid, long roomId,String flowId, IPayChatPresenter.ViewCallBack callback) {}
}
