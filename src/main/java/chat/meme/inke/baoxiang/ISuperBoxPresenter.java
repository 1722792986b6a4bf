/*
 * Declares four asynchronous box requests, each reporting its result or failure to the
 * CallBackView passed along with it.
 */
package chat.meme.inke.baoxiang;

import chat.meme.inke.baoxiang.model.BXDrawHistoryResp;
import chat.meme.inke.baoxiang.model.BXDrawResp;
import chat.meme.inke.baoxiang.model.BXStatusResp;

import java.util.List;

public interface ISuperBoxPresenter {
    void  collectVCurrency(CallBackView callBackView);
    void superBoxDraw(String activityCode,int pulls,long roomId,long activityId,CallBackView callBackView);
    void superBoxHistory(int page,int size,CallBackView callBackView);
    void superBoxStatus(String code,CallBackView callBackView);

    /**
     * Only onCallError is abstract, so every caller must handle failures but overrides just the
     * success callback for its own request; the other callbacks do nothing by default.
     */
    interface CallBackView{
        default void onCallBackVCurrency(int currency){}
        default void onCallBackBoxDraw(BXDrawResp drawResp){}
        default void onCallBackBoxHistory(List<BXDrawHistoryResp> hisRecords){}
        default void onCallBackBoxStatus(BXStatusResp statusResp){}
        void onCallError(int code);
    }
}
