/*
 * Static empty versions of the four IPayChatPresenter.ViewCallBack methods, each taking the
 * callback as its first parameter, so calling one has no effect.
 */
package chat.meme.inke.im.paid.presenter;

import chat.meme.inke.im.paid.model.PayChatCheckResp;
import chat.meme.inke.im.paid.model.PayChatConfigResp;

public final class ViewCallBackDefaults {
    public static void callBackConfig(IPayChatPresenter.ViewCallBack $this, PayChatConfigResp config){}

    public static void callBackError(IPayChatPresenter.ViewCallBack $this, int errorCode){}

    public static void callBackCheck(IPayChatPresenter.ViewCallBack $this, PayChatCheckResp resp){}

    public static void callBackLike(IPayChatPresenter.ViewCallBack $this){}

}
