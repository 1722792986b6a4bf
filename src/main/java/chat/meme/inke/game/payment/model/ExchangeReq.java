/*
 * Immutable request carrying an order id and an mcoin amount, both set once by the constructor.
 */
package chat.meme.inke.game.payment.model;

import androidx.annotation.Keep;

@Keep
public class ExchangeReq
{
    private final String orderId;
    private final long mcoin;

    public ExchangeReq(String rid, long mcoin)
    {
        this.orderId = rid;
        this.mcoin = mcoin;
    }
}
