/*
 * Sends a grab request for the current group and reports the outcome to a single settable
 * callback: the parsed response on success, or onError on failure.
 */
package chat.meme.inke.operate_activity.redpackege.manager;

import android.text.TextUtils;

import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.operate_activity.redpackege.bean.CereGrapResp;
import chat.meme.inke.operate_activity.redpackege.listener.GrabRedPackageConstract;

public class GrabRedPackagePresenter implements GrabRedPackageConstract.IPresenter {

    private GrabRedPackageConstract.IGrabRedCallBack callBack;

    @Override
    public void onGrabRedPackage(String pid, String cont) {
        long groupId = RtmConnectionManager.getGroupId();
        // Empty or null content is replaced with "Default" before the request, so the request
        // always carries a non-empty value.
        if (TextUtils.isEmpty(cont) ){
            cont = "Default";
        }
        // The request runs on the io scheduler and results arrive on the Android main thread, so
        // the callback methods run there.
        ConfigClient.getInstance().arpGrabRedPackage(cont,pid,groupId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new OldResponseSubscriber<CereGrapResp>() {
                    @Override
                    public void onResponseSucceed(CereGrapResp resp) {
                        super.onResponseSucceed(resp);
                        // The callback is read when the result arrives, so setting or clearing it
                        // after the request decides whether anything is delivered.
                        if (callBack != null) {
                            callBack.updateGrapResult(resp);
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String desc) {
                        super.onResponseFailed(code, desc);
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }
                });
    }

    @Override
    public void setGrabRedPackageCallBack(GrabRedPackageConstract.IGrabRedCallBack callBack) {
        this.callBack = callBack;
    }
}
