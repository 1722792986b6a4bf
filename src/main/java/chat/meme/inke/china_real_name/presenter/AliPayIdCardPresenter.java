/*
 * Runs the two real-name verification requests on the IO scheduler and delivers their results on
 * the Android main thread through an optional view callback. The callback must be set with
 * setCallback before a request completes, or that result is not forwarded to the view. Both
 * failure paths report the error code through onCallBackStatus, so the view sees init failures as
 * status codes.
 */
package chat.meme.inke.china_real_name.presenter;

import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.china_real_name.model.CredInitResult;
import chat.meme.inke.china_real_name.model.RealNameRequest;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;

public class AliPayIdCardPresenter implements AliPayIdCardInterface {

    public void setCallback(AliPayViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Nullable; each of the four handlers checks it, so a missing view simply skips delivery.
     */
    AliPayViewCallback callback;

    @Override
    public void doIdCardGetStatus() {
        ConfigClient.getInstance().creditStatus()
                  .subscribeOn(rx.schedulers.Schedulers.io())
                  .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                  .subscribe(new ResponseSubscriber<JavaBaseResponse>() {
                      @Override
                      public void onResponseSucceed(JavaBaseResponse data) {
                          super.onResponseSucceed(data);
                          if (callback != null) {
                              // Success still reports a code: the response's errorCode is passed
                              // on, not a separate success flag.
                              callback.onCallBackStatus(data.errorCode);
                          }
                      }

                      @Override
                      public void onResponseFailed(int code, String message) {
                          super.onResponseFailed(code, message);
                          if (callback != null) {
                              callback.onCallBackStatus(code);
                          }

                      }
                  });
    }

    @Override
    public void doIdCardInit(RealNameRequest requestModel) {
        ConfigClient.getInstance().credInit(requestModel)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<CredInitResult>() {
                    @Override
                    public void onResponseSucceed(CredInitResult data) {
                        super.onResponseSucceed(data);
                        if (callback != null) {
                            // Only returnUrl reaches the view; any other content of the response
                            // is discarded.
                            callback.onCallBackInit(data.returnUrl);
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);
                        if (callback != null) {
                            // Init failures use the status callback, so the view cannot tell an
                            // init error from a status result by the callback method alone.
                            callback.onCallBackStatus(code);
                        }

                    }
                });
    }

}
