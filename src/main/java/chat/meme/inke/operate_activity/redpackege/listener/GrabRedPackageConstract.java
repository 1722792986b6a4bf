/*
 * The dialog registers itself as IGrabRedCallBack, calls onGrabRedPackage with a packet id and
 * token, and receives either updateGrapResult or onError.
 */
package chat.meme.inke.operate_activity.redpackege.listener;

import chat.meme.inke.operate_activity.redpackege.bean.CereGrapResp;

public interface GrabRedPackageConstract {
    interface IPresenter {
        void setGrabRedPackageCallBack(IGrabRedCallBack callBack);
        void onGrabRedPackage(String id, String token);
    }

    interface IGrabRedCallBack {
        void updateGrapResult(CereGrapResp result);
        void onError();
    }
}
