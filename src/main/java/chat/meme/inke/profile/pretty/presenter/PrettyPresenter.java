/*
 * Sends dress-up requests through ConfigClient on the io scheduler and reports results on the main
 * thread to one OnPrettyViewCallBack. Listing forwards the response only when the request
 * succeeds. Selecting and pinning both build a PrettyUseRequest and report code 0 on success or
 * the server error code on failure, echoing back the type and id. No subscription is stored, so
 * requests are not cancelled here. Callbacks are skipped while no view callback is set.
 */
package chat.meme.inke.profile.pretty.presenter;

import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.profile.pretty.model.PrettyCanUseResponse;
import chat.meme.inke.profile.pretty.model.PrettyUseRequest;

/**
 * 美化实现类
 */
public class PrettyPresenter implements IPrettyPresenter {
    /**
     * If this is null, results are silently discarded; set it before starting requests.
     */
    private IPrettyPresenter.OnPrettyViewCallBack viewCallBack;


    public void setViewCallBack(IPrettyPresenter.OnPrettyViewCallBack callBack) {
        viewCallBack = callBack;
    }

    @Override
    public void doGetMyDressUpList(final int type) {
        ConfigClient.getInstance().dressupList(type)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<PrettyCanUseResponse>() {
                    // Only success is forwarded; on failure the view receives no callback from
                    // this method.
                    @Override
                    public void onResponseSucceed(PrettyCanUseResponse response) {
                        super.onResponseSucceed(response);
                        if (viewCallBack != null) {
                            viewCallBack.onCallBackDressUpList(type, response);
                        }
                    }
                });
    }

    /**
     * The two-argument form always selects, delegating with select = true.
     */
    @Override
    public void doSelectDressUp(int type, int id) {
        doSelectDressUp(type,id,true);
    }

    @Override
    public void doTopDressUp(final int type, final int id, final boolean select) {
        // The request carries select, so the same call can pin or unpin an item.
        ConfigClient.getInstance().dressupDoTop(new PrettyUseRequest(type, id, select))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<JavaBaseResponse>() {

                    @Override
                    public void onResponseFailed(int errCode, String errMsg) {
                        super.onResponseFailed(errCode, errMsg);
                        if (viewCallBack != null) {
                            // The server error code is passed as the code, together with the
                            // original type, id and select.
                            viewCallBack.onCallBackTopDressUp(type, errCode,id,select);
                        }
                    }

                    @Override
                    public void onResponseSucceed(JavaBaseResponse response) {
                        super.onResponseSucceed(response);
                        if (viewCallBack != null) {
                            // 0 marks success in the code argument.
                            viewCallBack.onCallBackTopDressUp(type, 0, id, select);
                        }
                    }
                });
    }

    /**
     * The parameters are final so the anonymous subscriber can pass them back in the callback.
     */
    @Override
    public void doSelectDressUp(final int type, final int id, final boolean select) {
        ConfigClient.getInstance().doSelectDressUp(new PrettyUseRequest(type, id, select))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<JavaBaseResponse>() {

                    @Override
                    public void onResponseFailed(int errCode, String errMsg) {
                        super.onResponseFailed(errCode, errMsg);
                        if (viewCallBack != null) {
                            // The failure code is errCode, so the view can tell a failed select
                            // apart from the success value 0.
                            viewCallBack.onCallBackSelectDressUp(type, errCode,id);
                        }
                    }

                    @Override
                    public void onResponseSucceed(JavaBaseResponse response) {
                        super.onResponseSucceed(response);
                        if (viewCallBack != null) {
                            viewCallBack.onCallBackSelectDressUp(type, 0, id);
                        }
                    }
                });
    }

}
