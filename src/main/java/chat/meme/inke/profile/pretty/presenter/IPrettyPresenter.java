/*
 * Contract for loading, selecting and pinning dress-up items by category. Results come back
 * through OnPrettyViewCallBack with the category and a result code.
 */
package chat.meme.inke.profile.pretty.presenter;

import chat.meme.inke.profile.pretty.model.PrettyCanUseResponse;

public interface IPrettyPresenter {

    void doGetMyDressUpList(int type);

    void doSelectDressUp(int type , int id);

    void doSelectDressUp(int type, int id , boolean select);

    void doTopDressUp(int type , int id, boolean select);

    public interface OnPrettyViewCallBack{
        void onCallBackDressUpList(int type, PrettyCanUseResponse response);

        void onCallBackSelectDressUp(int type, int code , int id);

        /**
         * Has an empty default body, so a view that never pins items does not need to implement
         * it.
         */
        default void onCallBackTopDressUp(int type, int code , int id , boolean select) {

        }
    }
}
