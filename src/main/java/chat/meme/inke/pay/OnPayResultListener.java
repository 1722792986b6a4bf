/*
 * Callbacks that pay clients fire through PayResultDispatcher; onBeforeCallPayClient is optional.
 */
package chat.meme.inke.pay;

public interface OnPayResultListener {

    void onPaySucceed(String productId);

    void onPayFailed(String productId, int errorCode);

    default void onBeforeCallPayClient() {}
}
