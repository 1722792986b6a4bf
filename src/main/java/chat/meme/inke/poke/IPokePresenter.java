package chat.meme.inke.poke;

import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.poke.proto.CPlusCommonParams;

/**
 * Sends a poke to a performer and tells the view how it went.
 */
public interface IPokePresenter {

    /**
     * callbackId comes back in OnViewCallBackListener.onCallBackSuccess.
     */
    void pokePerformer(CPlusCommonParams pokeParams, int callbackId, PokeBean pokeBean);

    void setOnViewCallBackListener(OnViewCallBackListener listener);

    void setClickableInterface(chat.meme.inke.utils.CustomClickableSpan.ClickableInterface clickableInterface);

    void onDestroy();

    interface OnViewCallBackListener {
        void onCallBackSuccess(int callbackId);

        void onCallError(long errorCode);
    }
}
