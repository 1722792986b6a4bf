package chat.meme.inke.me_pet.presenter;

import chat.meme.inke.me_pet.model.MePetBuyDressInfoResponse;
import chat.meme.inke.me_pet.model.MePetDressBuyModel;
import chat.meme.inke.me_pet.model.MePetDressInfoModel;
import chat.meme.inke.me_pet.model.MePetDressSaveModel;
import chat.meme.inke.me_pet.model.MePetFashionModel;
import chat.meme.inke.me_pet.model.MePetOperationResp;
import chat.meme.inke.me_pet.model.MePetOtherDressModel;
import chat.meme.inke.me_pet.model.MePetToolBuyModel;
import chat.meme.inke.me_pet.model.MePetToolBuyResp;

/**
 * Requests for the pet dressing feature. Each result is delivered to the listener passed with the
 * request.
 */
public interface IMePetPresenter {

    void doBuyDressInfo(MePetDressBuyModel buyTool, MePetViewCallBackListener callBackListener);

    void doBuyTool(MePetToolBuyModel buyDress, MePetViewCallBackListener onSaveDressListener);

    void doGetMyDressInfo(MePetViewCallBackListener onGetDressListener);

    void doGetOperationPosition(MePetViewCallBackListener getPositionListener);

    void doGetFashionContribution(MePetViewCallBackListener getFashionListener);

    void doSaveDressInfo(MePetDressSaveModel saveDress, MePetViewCallBackListener callBackListener);

    void doGetOtherDressInfo(long uid, MePetViewCallBackListener onGetDressListener);

    void doModifyStatus(int status, MePetViewCallBackListener callBackListener);

    /**
     * Takes no listener, so its result is never reported back.
     */
    void doUpdateUserLiveMePet(long uid);

    /**
     * On success a request calls one matching result method. On failure it calls callBackError
     * with the server's sub error code.
     */
    interface MePetViewCallBackListener {
        void callBackBuyDressInfo(MePetBuyDressInfoResponse buyDressInfoResponse);

        void callBackFashionContribution(MePetFashionModel fashionModel);

        void callBackMyDressInfo(MePetDressInfoModel body);

        void callBackOperation(MePetOperationResp body);

        void callBackOtherDressInfo(MePetOtherDressModel body);

        void callBackToolBuy(MePetToolBuyResp buyDressInfoResponse);

        void callBackError(int resultCode);

        void callBackSuccess();
    }
}
