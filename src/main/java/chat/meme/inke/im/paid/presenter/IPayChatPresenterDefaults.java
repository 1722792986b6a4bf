/*
 * Static empty versions of each of the seven IPayChatPresenter operations, each taking the
 * presenter as its first parameter and the operation's arguments after it. Calling one sends no
 * request and never invokes the callback.
 */
package chat.meme.inke.im.paid.presenter;

import chat.meme.inke.im.paid.model.PayChatCheckReq;

public final class IPayChatPresenterDefaults {
  /**
   * Takes the same trailing price varargs as PayChatPresenter.checkPayChat, where exactly two
   * prices select the priced request.
   */
  public static void checkPayChat(IPayChatPresenter $this, int type, long roomId, String flowId, IPayChatPresenter.ViewCallBack callback, int... price) {}

  public static void checkPayChat(IPayChatPresenter $this, PayChatCheckReq req, IPayChatPresenter.ViewCallBack callback) {}

  public static void getOtherPayChatConfig(IPayChatPresenter $this, long id, IPayChatPresenter.ViewCallBack callback) {}

  public static void getPayChatConfig(IPayChatPresenter $this, IPayChatPresenter.ViewCallBack callback) {}

  public static void likeCommunity(IPayChatPresenter $this, long uid,long communityId,IPayChatPresenter.ViewCallBack callback) {}

  public static void modifyPayChatConfig(IPayChatPresenter $this, boolean openSwitch, int chooseIndex,int freeIndex, IPayChatPresenter.ViewCallBack callback) {}

  public static void readPayChat(IPayChatPresenter $this, long uid, long roomId,String flowId, IPayChatPresenter.ViewCallBack callback) {}
}
