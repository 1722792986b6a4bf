/*
 * Holds the bodies behind the listener's default methods. Each static method takes the listener
 * plus that callback's payload and does nothing. Because these are static members of a final
 * class, a listener changes behaviour by overriding the interface default, not by changing
 * anything here.
 */
package chat.meme.inke.me_pet.presenter;

import chat.meme.inke.me_pet.model.MePetBuyDressInfoResponse;
import chat.meme.inke.me_pet.model.MePetDressInfoModel;
import chat.meme.inke.me_pet.model.MePetFashionModel;
import chat.meme.inke.me_pet.model.MePetOperationResp;
import chat.meme.inke.me_pet.model.MePetOtherDressModel;
import chat.meme.inke.me_pet.model.MePetToolBuyResp;

/**
 * No-op default implementations of the view callbacks.
 */

public final class MePetViewCallBackDefaults {

    /**
     * The listener comes first so that each interface default can pass itself along with its
     * argument.
     */
    public static void callBackFashionContribution(IMePetPresenter.MePetViewCallBackListener mePetViewCallBackListener, MePetFashionModel fashionModel) {
    }

    public static void callBackBuyDressInfo(IMePetPresenter.MePetViewCallBackListener mePetViewCallBackListener, MePetBuyDressInfoResponse buyDressInfoResponse) {
    }

    public static void callBackToolBuy(IMePetPresenter.MePetViewCallBackListener mePetViewCallBackListener, MePetToolBuyResp buyDressInfoResponse) {
    }

    public static void callBackMyDressInfo(IMePetPresenter.MePetViewCallBackListener mePetViewCallBackListener, MePetDressInfoModel body) {
    }

    public static void callBackOtherDressInfo(IMePetPresenter.MePetViewCallBackListener mePetViewCallBackListener, MePetOtherDressModel body) {
    }

    public static void callBackOperation(IMePetPresenter.MePetViewCallBackListener mePetViewCallBackListener, MePetOperationResp body) {
    }

    public static void callBackSuccess(IMePetPresenter.MePetViewCallBackListener mePetViewCallBackListener) {
    }

    /**
     * Errors are ignored as well, so a listener that does not override callBackError drops
     * failures silently.
     */
    public static void callBackError(IMePetPresenter.MePetViewCallBackListener mePetViewCallBackListener, int resultCode) {
    }
}
