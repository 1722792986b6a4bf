package chat.meme.inke.pay.wechat;

import android.content.Context;
import android.util.Pair;

import chat.meme.inke.pay.PayClient;

/**
 * WeChat payment: amid is the amount in fen, creditAdd the coins it buys, tag the route and
 * amType the product description.
 */
public interface WeChatPayClient extends PayClient {

    void pay(Context context, String productId, long amid, long creditAdd, int tag, String amType, Pair<String, Object>... extraServerData);
}
