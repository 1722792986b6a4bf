/*
 * Sends radio playback requests through FpnnClient and turns each asynchronous reply into a call
 * on one registered IRadioPBackCallBack. Each method builds a SimpleSubscriber whose onNext
 * unwraps the ObjectReturn into a typed result and whose failure paths report a failure value, so
 * the view only sees lists, status codes or booleans. Until setPBackCallBack has been called, the
 * null checks drop every result.
 */
package chat.meme.inke.radio.playback;

import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ErrorStatus;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.radio.playback.bean.RadioPBackBean;
import chat.meme.inke.radio.playback.bean.RadioPBackCheckReq;
import chat.meme.inke.radio.playback.bean.RadioPBackDelReq;
import chat.meme.inke.radio.playback.bean.RadioPBackReq;

public class RadioPBackPresenter implements RadioPBackConstract.IPresenter {
  /**
   * The only receiver of results; it stays null until setPBackCallBack is called, and every
   * handler checks it before use.
   */
  RadioPBackConstract.IRadioPBackCallBack callBack;

  @Override
  public void getRadioPlayBack(RadioPBackReq req, boolean refresh) {
    // refresh is captured and handed back unchanged so the callback can tell a full reload from a
    // next-page load; a failure reports only this flag.
    FpnnClient.getRadioPlayBack(req,
        new SimpleSubscriber<ObjectReturn<RadioPBackBean>>(null) {
          @Override
          public void onNext(ObjectReturn<RadioPBackBean> objectReturn) {
            super.onNext(objectReturn);
            RadioPBackBean radioPBackBean = objectReturn.getReturnObject(RadioPBackBean.class);
            if (callBack != null) {
              callBack.callBackRadioList(radioPBackBean, refresh);
            }
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            if (callBack != null) {
              callBack.callBackRadioListFail(refresh);
            }
          }
        });
  }

  @Override
  public void radioPlayBack(RadioPBackCheckReq req) {
    FpnnClient.radioPlayBack(req,
        new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
          @Override
          public void onNext(ObjectReturn<CodeFpnnResponse> objectReturn) {
            super.onNext(objectReturn);
            CodeFpnnResponse radioPBackBean =
                objectReturn.getReturnObject(CodeFpnnResponse.class);
            if (callBack != null) {
              callBack.callBackPlay(radioPBackBean.code);
            }
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            if (callBack != null) {
              // -1 marks a transport error; callBackPlay treats any code other than 0, 100014 and
              // 100010 as a plain play failure.
              callBack.callBackPlay(-1L);
            }
          }

          @Override public void receiveErrorStatus(ErrorStatus errorStatus) {
            super.receiveErrorStatus(errorStatus);
            if (callBack != null) {
              // A server status error forwards its own code, so a 100014 or 100010 status reaches
              // the same toast handling as a normal reply.
              callBack.callBackPlay(errorStatus.code);
            }
          }
        });
  }

  @Override public void removePlayBack(RadioPBackDelReq req) {
    FpnnClient.removePlayBack(req,
        new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
          @Override
          public void onNext(ObjectReturn<CodeFpnnResponse> objectReturn) {
            super.onNext(objectReturn);
            CodeFpnnResponse result = objectReturn.getReturnObject(CodeFpnnResponse.class);
            if (callBack != null) {
              // Only a code of 0 counts as a successful removal; unlike radioPlayBack, no
              // receiveErrorStatus override is given here.
              callBack.callBackRemove(result.code == 0);
            }
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            if (callBack != null) {
              callBack.callBackRemove(false);
            }
          }

        });
  }

  @Override public void setPBackCallBack(RadioPBackConstract.IRadioPBackCallBack callBack) {
    this.callBack = callBack;
  }
}
