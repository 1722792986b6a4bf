package chat.meme.inke.im.paid.presenter;

import chat.meme.inke.im.paid.model.PayChatCheckResp;
import chat.meme.inke.im.paid.model.PayChatConfigResp;

/**
 * Empty bodies for each ViewCallBack event, taking the callback as $this; calling one has no
 * effect.
 */
public final class ViewCallBackDefaults {
    public static void $default$callBackConfig(IPayChatPresenter.ViewCallBack $this, PayChatConfigResp config){}

    public static void $default$callBackError(IPayChatPresenter.ViewCallBack $this, int errorCode){}

    public static void $default$callBackCheck(IPayChatPresenter.ViewCallBack $this, PayChatCheckResp resp){}

    public static void $default$callBackLike(IPayChatPresenter.ViewCallBack $this){}

}
