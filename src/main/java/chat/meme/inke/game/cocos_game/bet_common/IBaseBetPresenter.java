/*
 * The operations a betting game view calls on its presenter: setup and readiness, bets by chip
 * index or value, custody info and cancel, balance refresh and result checks.
 */
package chat.meme.inke.game.cocos_game.bet_common;

import chat.meme.inke.game.custody.model.CustodyBetResult;

public interface IBaseBetPresenter {
  void init();

  boolean isGameReady();

  void bet(String option, int selectedIndex);

  void betByValue(String option, int value);

  void getBetInfo(int pageType);

  void updateBalance();

  void updateCustodyBetInfo(CustodyBetResult result);

  void onGameReady();

  void checkResult();

  void cancelCustody();
}
