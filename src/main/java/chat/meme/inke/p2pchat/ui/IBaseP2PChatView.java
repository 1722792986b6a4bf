/*
 * Callbacks a chat screen implements for new messages, balance warnings, income, room exit and
 * picture-in-picture state queries.
 */
package chat.meme.inke.p2pchat.ui;

import chat.meme.inke.p2pchat.model.SelectableItem;

import java.util.List;

public interface IBaseP2PChatView {
	void onReceiveChatMessage(List<SelectableItem> selectableItems);

	void onBalanceWarningVisibleChange(boolean isVisible);

	boolean isUserEnterPipMode();

	void onIncomeUpdate(long income);

	void onRoomExit();

	boolean isFromPipMode();
}
