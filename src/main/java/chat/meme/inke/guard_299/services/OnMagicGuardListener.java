/*
 * Callback for a guard panel, fired when a gift was sent or back was pressed.
 */
package chat.meme.inke.guard_299.services;

import chat.meme.inke.gift.IGiftItem;

public interface OnMagicGuardListener {
	void onSendGift( IGiftItem gift, boolean isDone );

	void onBack();
}
