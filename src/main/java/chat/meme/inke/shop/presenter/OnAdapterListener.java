/*
 * Dialog hooks raised by an adapter; both default to no-ops, so implementers override only what
 * they need.
 */
package chat.meme.inke.shop.presenter;

import chat.meme.inke.shop.bean.GameMallListAdapterBean;
import chat.meme.inke.shop.bean.buyCardBackGroundSource;

public interface OnAdapterListener {

    default void onShowBuyDialog(GameMallListAdapterBean bean) {

    }

    default void onShowBuyCardDialog(buyCardBackGroundSource source) {

    }

}
