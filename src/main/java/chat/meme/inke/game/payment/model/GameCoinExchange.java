/*
 * Extends the balance record with a list of levels, where each GameCoin pairs an mcoin amount with
 * its gcoin amount through IGameCoin. getBalance returns this same object viewed as IBalance, so
 * the balance and the levels come from one response.
 */
package chat.meme.inke.game.payment.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GameCoinExchange extends GameBalance
{
    @Keep
    public static class GameCoin implements IGameCoin
    {
        private long mcoin;
        private long gcoin;

        @Override
        public long getMCoin()
        {
            return mcoin;
        }

        @Override
        public long getGameCoin()
        {
            return gcoin;
        }
    }

    /**
     * May stay null if never filled; getGameCoins hands out this list itself.
     */
    private List<GameCoin> levels;

    public List<GameCoin> getGameCoins()
    {
        return levels;
    }

    public IBalance getBalance()
    {
        return this;
    }
}
