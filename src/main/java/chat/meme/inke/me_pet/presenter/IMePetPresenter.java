/*
 * Declares the pet feature's asynchronous server requests and the listener that receives their
 * results. Every request except doUpdateUserLiveMePet takes a listener. Each listener method has a
 * default that forwards to MePetViewCallBackDefaults, whose bodies are empty, so a caller
 * overrides only the callbacks it expects.
 */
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

public interface IMePetPresenter {

    void doBuyDressInfo(MePetDressBuyModel buyTool, MePetViewCallBackListener callBackListener);

    void doBuyTool(MePetToolBuyModel buyDress, MePetViewCallBackListener onSaveDressListener);

    void doGetMyDressInfo(MePetViewCallBackListener onGetDressListener);

    void doGetOperationPosition(MePetViewCallBackListener getPositionListener);

    void doGetFashionContribution(MePetViewCallBackListener getFashionListener);

    void doSaveDressInfo(MePetDressSaveModel saveDress, MePetViewCallBackListener callBackListener);

    /**
     * uid selects whose dresses are fetched. In MePetPresenter the result arrives through
     * callBackOtherDressInfo.
     */
    void doGetOtherDressInfo(long uid, MePetViewCallBackListener onGetDressListener);

    /**
     * In MePetPresenter, success carries no data and is reported through callBackSuccess.
     */
    void doModifyStatus(int status, MePetViewCallBackListener callBackListener);

    /**
     * Takes no listener, so the caller gets no result or error back.
     */
    void doUpdateUserLiveMePet(long uid);

    /**
     * Each default method passes this listener and its payload to the matching static method. A
     * failed request reports only its error code, through callBackError.
     */
    interface MePetViewCallBackListener {
        default void callBackBuyDressInfo(MePetBuyDressInfoResponse buyDressInfoResponse) {
            MePetViewCallBackDefaults.callBackBuyDressInfo(this, buyDressInfoResponse);
        }

        default void callBackFashionContribution(MePetFashionModel fashionModel) {
            MePetViewCallBackDefaults.callBackFashionContribution(this, fashionModel);
        }

        default void callBackMyDressInfo(MePetDressInfoModel body) {
            MePetViewCallBackDefaults.callBackMyDressInfo(this, body);
        }

        default void callBackOperation(MePetOperationResp body) {
            MePetViewCallBackDefaults.callBackOperation(this, body);
        }

        default void callBackOtherDressInfo(MePetOtherDressModel body) {
            MePetViewCallBackDefaults.callBackOtherDressInfo(this, body);
        }

        default void callBackToolBuy(MePetToolBuyResp buyDressInfoResponse) {
            MePetViewCallBackDefaults.callBackToolBuy(this, buyDressInfoResponse);
        }

        default void callBackError(int resultCode) {
            MePetViewCallBackDefaults.callBackError(this, resultCode);
        }

        default void callBackSuccess() {
            MePetViewCallBackDefaults.callBackSuccess(this);
        }
    }
}
