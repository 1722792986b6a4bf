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
     * Each method takes the listener as its first argument and ignores it and every other
     * argument. Listeners can fall back on these instead of handling every result.
     */
    public static void $default$callBackFashionContribution(IMePetPresenter.MePetViewCallBackListener _this, MePetFashionModel fashionModel) {
    }

    public static void $default$callBackBuyDressInfo(IMePetPresenter.MePetViewCallBackListener _this, MePetBuyDressInfoResponse buyDressInfoResponse) {
    }

    public static void $default$callBackToolBuy(IMePetPresenter.MePetViewCallBackListener _this, MePetToolBuyResp buyDressInfoResponse) {
    }

    public static void $default$callBackMyDressInfo(IMePetPresenter.MePetViewCallBackListener _this, MePetDressInfoModel body) {
    }

    public static void $default$callBackOtherDressInfo(IMePetPresenter.MePetViewCallBackListener _this, MePetOtherDressModel body) {
    }

    public static void $default$callBackOperation(IMePetPresenter.MePetViewCallBackListener _this, MePetOperationResp body) {
    }

    public static void $default$callBackSuccess(IMePetPresenter.MePetViewCallBackListener _this) {
    }

    /**
     * Errors are ignored here too, so a listener relying on this default shows nothing on failure.
     */
    public static void $default$callBackError(IMePetPresenter.MePetViewCallBackListener _this, int resultCode) {
    }
}
