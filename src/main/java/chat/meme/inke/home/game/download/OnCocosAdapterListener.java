/*
 * Callback for a click on a compete game in an adapter.
 */
package chat.meme.inke.home.game.download;

import chat.meme.inke.home.game.HomeGameBean;

public interface OnCocosAdapterListener {
    void onAdapterCompeteGameClick(HomeGameBean.InteractionListInfo interactionListInfo);
}
