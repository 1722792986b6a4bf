/*
 * Lists the calls a bingo child fragment makes on its container: cast state, status changes with
 * game info and winners, the gift panel, activity content messages and showing a nested fragment.
 * BingoBaseFragment implements it by forwarding each call to its parent.
 */
package chat.meme.inke.operate_activity.bingo.common;

import androidx.fragment.app.Fragment;

import chat.meme.inke.operate_activity.bingo.model.BingoBonusUser;
import chat.meme.inke.operate_activity.bingo.model.BingoGameInfo;

import java.util.ArrayList;

public interface BingoCommunication {

    boolean isCast();

    void moveToStatus(int status, String statusText, BingoGameInfo info, ArrayList<BingoBonusUser> winners);

    void showGiftPanel();

    void sendActivityContent(int id, long value, String content);

    void showSubFragment(Fragment fragment, String tag, boolean showBackButton, boolean showFaqButton);

}
