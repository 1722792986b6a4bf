/*
 * Click callbacks for entrance and dress-up list items. Every method has an empty default body, so
 * a listener overrides only the clicks it handles.
 */
package chat.meme.inke.profile.pretty.presenter;

import chat.meme.inke.shop.bean.buyCardBackGroundSource;

public interface OnEnterAdapterListener {
    public default void onClickUseToChange(int id) {

    }

    public default void onClickUseToChange(int id, boolean select) {

    }

    public default void onClickEnterCardBackground(buyCardBackGroundSource bg) {

    }

    public default void onClickTop(int id, boolean select) {

    }

    public default void onClickEnterWebp(String path, String desc, boolean isGif, long watchIndex, String userGuide, int type, int id){

    }
}
