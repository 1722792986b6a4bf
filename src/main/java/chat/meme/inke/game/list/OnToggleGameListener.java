/*
 * Passes a row's game entity and its new switch state to the owning panel.
 */
package chat.meme.inke.game.list;

import chat.meme.inke.game.list.model.GameList;

interface OnToggleGameListener {

    void onToggleChanged(GameList.GameEntity entity, boolean toggled);
}
