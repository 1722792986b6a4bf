/*
 * Contract for a gift-bag presenter: requests that fetch or submit gift-bag, deposit-package and
 * prize data, plus onDestroy. Results come back through OnViewCallBackListener, either as a
 * GiftBagInfoResponse or as a long error code.
 */
package chat.meme.inke.operate_activity.room_view.new_giftbag;

import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftBagInfoResponse;

public interface IGiftBagPresenter {
    void doGetNewGiftBagInfo();
    void doSubmitNewGiftBagPop();
    void setOnViewCallBackListener(OnViewCallBackListener callBackListener);
    void doGetDepositPackageInfoById(String depositId, OnViewCallBackListener callBackListener);
    void getGiftPrizePackage(OnViewCallBackListener callBackListener);
    void doGetDepositPrize(OnViewCallBackListener callBackListener);
    void doGetActivePrizePackage(OnViewCallBackListener callBackListener);
    void doGetStrategyPrize(int prizeId, OnViewCallBackListener callBackListener);
    void onDestroy();

    interface OnViewCallBackListener {
        void onCallBackGiftBag(GiftBagInfoResponse response);
        void onCallError(long errorCode);
    }
}
