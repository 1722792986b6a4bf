/*
 * Defines the two-way contract for sending public-screen bullet messages. The view drives a
 * presenter that sends messages and checks version and cloud-control status, and the presenter
 * reports each result back through a registered callback.
 */
package chat.meme.inke.live.public_message;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ControlInfo;
import chat.meme.inke.bean.response.GetVersionStatusResponse;

/**
 * @desction: 公屏发送的接口
 */

public interface BulletConstract {
    interface IPublicSentMessagePresenter {
        void cloudControl();

        void getVersionStatus(BaseActivity baseActivity);

        void onDestroy();

        void sentBarrageMessage(String content, int propId, String extra);

        void setCallback(BulletConstract.IBulletCallback bulletCallback);
    }

    /**
     * Each method receives the response from the matching presenter request; the implementation in
     * the view returns early on a null control or version response.
     */
    interface IBulletCallback {
        void callbackControl(ControlInfo controlInfo);

        void callbackSendPop(CodeFpnnResponse codeFpnnResponse);

        void callbackVersionStatus(GetVersionStatusResponse versionStatus);
    }
}
