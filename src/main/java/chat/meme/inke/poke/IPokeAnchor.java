/*
 * Declares a view-callback setter and a teardown hook; the nested listener receives a gift-pack
 * response or a numeric error code.
 */
package chat.meme.inke.poke;

import chat.meme.inke.operate_activity.bean.CommonGiftPackResponse;

public interface IPokeAnchor {

    void setOnViewCallBackListener(IPokePresenter.OnViewCallBackListener listener);

    void onDestroy();

    interface OnViewCallBackListener {
        void onCallBack(CommonGiftPackResponse giftPackResponse);
        void onCallError(long errorCode);
    }
}
