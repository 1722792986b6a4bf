/*
 * Static no-op body for onAdapterCompeteGameClick, taking the listener first; calling it does
 * nothing.
 */
package chat.meme.inke.home.game.download;

import chat.meme.inke.home.game.HomeGameBean;

/** Default body of the OnCocosAdapterListener method. */
public final class OnCocosAdapterListenerKt {
    public static void onAdapterCompeteGameClick(OnCocosAdapterListener listener,
            HomeGameBean.InteractionListInfo interactionListInfo) {
    }
}
