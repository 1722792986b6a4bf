/*
 * Issues the server calls for a user's paid-call setup: setting voice and video prices, fetching
 * certification info, opening or closing the service, and marking the skip service bound. Each
 * call is asynchronous through FpnnClient. Outcomes reach the listener passed in, reduced to a
 * success flag for price and open changes, and errors are reported only for price edits.
 */
package chat.meme.inke.p2pchat.presenter;

import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.p2pchat.model.CertifyInfoResponse;
import chat.meme.inke.p2pchat.model.CertifyRequestParams;
import chat.meme.inke.p2pchat.model.P2pSkipStatusParams;
import chat.meme.inke.p2pchat.model.P2pStatusParams;
import chat.meme.inke.p2pchat.model.SetP2PChatPriceRequestParams;

import com.fenvonor.meme.common.BaseApplication;

public class P2PCertifyPresenter {
    /**
     * Callback pair: onCallOpenCertify receives the outcome of setStatus, onCallCertifyResponse
     * the parsed reply of getCertifyInfo.
     */
    public interface OnP2pCertifyListener {
        void onCallOpenCertify(boolean success);
        void onCallCertifyResponse(CertifyInfoResponse certifyInfoResponse);
    }

    /**
     * Callback that receives the skip-service binding as a boolean.
     */
    public interface OnP2pSkipStatusListener {
        void onSkipStatus(boolean skipStatus);
    }

    //设置音视频价格
    public void setPrice(final int voicePrice, final int videoPrice, final OnP2PPriceEditListener priceListener) {
        // Reports success only when the reply parses and its code is 0; a nonzero code, an
        // unreadable reply or a transport error all report false. Both prices are passed back in
        // every case, e.g. a failed (30, 60) edit comes back as onEditComplete(false, 30, 60).
        FpnnClient.setP2pChatPrice(new SetP2PChatPriceRequestParams(voicePrice,videoPrice),
                new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
                    @Override
                    public void onNext(ObjectReturn<CodeFpnnResponse> codeFpnnResponseObjectReturn) {
                        super.onNext(codeFpnnResponseObjectReturn);
                        if (priceListener != null) {
                            CodeFpnnResponse codeFpnnResponse = codeFpnnResponseObjectReturn.getReturnObject(CodeFpnnResponse.class);
                            if (codeFpnnResponse != null && codeFpnnResponse.code == 0) {
                                priceListener.onEditComplete(true,voicePrice,videoPrice);
                            }else {
                                priceListener.onEditComplete(false,voicePrice,videoPrice);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (priceListener != null)
                            priceListener.onEditComplete(false,voicePrice,videoPrice);
                    }
                });
    }
    //获取用户认证信息
    public void getCertifyInfo( final long uid,final OnP2pCertifyListener certifyListener) {
        // A zero uid sends nothing and the listener is never called.
        if (uid == 0) return;
        CertifyRequestParams params = new CertifyRequestParams();
        params.uid = uid;
        FpnnClient.getUserCertifyInfo(params,
                new SimpleSubscriber<ObjectReturn<CertifyInfoResponse>>(BaseApplication.getContext()) {
                    @Override
                    public void onNext(ObjectReturn<CertifyInfoResponse> certifyInfoResponseObjectReturn) {
                        super.onNext(certifyInfoResponseObjectReturn);
                        // The parsed reply is passed on as is and may be null when the payload
                        // cannot be read, so listeners must check.
                        CertifyInfoResponse certifyInfoResponse = certifyInfoResponseObjectReturn.getReturnObject(CertifyInfoResponse.class);
                        if (certifyListener != null)
                            certifyListener.onCallCertifyResponse(certifyInfoResponse);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

    }
    //开通关闭
    public void setStatus(final int open,final OnP2pCertifyListener certifyListener) {
        P2pStatusParams params = new P2pStatusParams();
        // open is sent unchanged; the reply's code alone decides the success flag.
        params.open = open;
        FpnnClient.setP2pStatus(
                params,new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(BaseApplication.getContext()) {
                    @Override
                    public void onNext(ObjectReturn<CodeFpnnResponse> codeFpnnResponseObjectReturn) {
                        super.onNext(codeFpnnResponseObjectReturn);
                        CodeFpnnResponse certifyInfoResponse = codeFpnnResponseObjectReturn.getReturnObject(CodeFpnnResponse.class);
                        if (certifyListener != null) {
                            boolean success = false;
                            // Code 0 means success; a missing reply object or any other code
                            // reports false.
                            if (certifyInfoResponse != null && certifyInfoResponse.code == 0)
                                success = true;
                            certifyListener.onCallOpenCertify(success);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

    }

    //跳转服务绑定
    public void setSkipStatus() {
        P2pSkipStatusParams params = new P2pSkipStatusParams();
        // Always sends 1, the value CertifyInfoResponse.SKIP_BIND marks as bound; no listener is
        // told the result.
        params.status = 1;
        FpnnClient.setP2pSkipStatus(params,new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> codeFpnnResponseObjectReturn) {
                super.onNext(codeFpnnResponseObjectReturn);

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }





}
