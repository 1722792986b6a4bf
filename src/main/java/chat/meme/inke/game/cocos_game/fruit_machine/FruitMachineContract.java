/*
 * Pairs the fruit machine view, which is driven by onAppCallback calls carrying balance, round
 * timing, chips, history, remote and own bets and results, with a presenter that starts the
 * machine, places bets, checks results and refreshes the balance.
 */
package chat.meme.inke.game.cocos_game.fruit_machine;

import androidx.lifecycle.Lifecycle;

/**
 * The fruit machine page and its presenter.
 */
public class FruitMachineContract {

    public interface IFruitMachineView {
        Lifecycle getLifecycle();

        void onAppCallbackBalanceChanged(long cents);

        /**
         * Takes milliseconds, while the round messages give seconds, so a betBegin of 1700 seconds
         * must be passed as 1700000.
         */
        void onAppCallbackBetStart(long timestampInMs);

        void onAppCallbackBetStop();

        void onAppCallbackGameReset();

        void onAppCallbackGameResult(String lines, int lineBet, String detail, boolean bonus);

        void onAppCallbackInitDockChips(String chipValueListString, int lineBet);

        void onAppCallbackInitHistory(String winLineRecords);

        void onAppCallbackRemoteBet(int lineIndex, String betNum, boolean lineBetStatus);

        void onAppCallbackSelfBetResult(int lineBet, String tag, String coin, boolean status);
    }

    public interface IFruitMachinePresenter {
        void bet(String streamId, int betOption, int betCount, String betId);

        void checkResult();

        void initMachine();

        void updateBalance();
    }
}
