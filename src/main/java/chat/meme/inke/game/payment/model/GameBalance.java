/*
 * Balance record exposing an order id, an mcoin and a gcoin amount through IBalance, plus a
 * business code. It has no setters or constructor arguments, so its values are filled from outside
 * these methods, for example by a deserializer.
 */
package chat.meme.inke.game.payment.model;

import androidx.annotation.Keep;

@Keep
public class GameBalance implements IBalance
{
    private String orderId;
    private int businessCode;
    private long mcoin;
    private long gcoin;

    public int getBusinessCode()
    {
        return businessCode;
    }

    @Override
    public String getOrderId()
    {
        return orderId;
    }

    @Override
    public long getMCoinBalance()
    {
        return mcoin;
    }

    @Override
    public long getGameCoinBalance()
    {
        return gcoin;
    }
}
