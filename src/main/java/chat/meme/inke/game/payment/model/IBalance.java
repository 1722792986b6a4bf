/*
 * Read-only view of an order id with its mcoin and gcoin balances.
 */
package chat.meme.inke.game.payment.model;

public interface IBalance
{
    String getOrderId();

    long getMCoinBalance();

    long getGameCoinBalance();
}
