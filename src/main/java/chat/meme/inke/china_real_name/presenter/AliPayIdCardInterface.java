/*
 * Presenter contract for real-name verification: two calls start or query it, and results return
 * through the nested callback.
 */
package chat.meme.inke.china_real_name.presenter;

import chat.meme.inke.china_real_name.model.RealNameRequest;

public interface AliPayIdCardInterface {
    //调用身份证实名认证
    void doIdCardInit(RealNameRequest requestModel);

    //查询身份证实名认证
    void doIdCardGetStatus();

    interface AliPayViewCallback {
        //init调用回调
        void onCallBackInit(String url);

        //get调用回调
        void onCallBackStatus(int code);
    }

}
