/*
 * Read-only pair of an mcoin amount and its matching gcoin amount.
 */
package chat.meme.inke.game.payment.model;

public interface IGameCoin
{
    long getMCoin();

    long getGameCoin();
}
