package chat.meme.inke.radio.playback;

import chat.meme.inke.radio.playback.bean.RadioPBackBean;
import chat.meme.inke.radio.playback.bean.RadioPBackCheckReq;
import chat.meme.inke.radio.playback.bean.RadioPBackDelReq;
import chat.meme.inke.radio.playback.bean.RadioPBackReq;

/**
 * The contract between the radio playback list and the presenter that sends its FPNN requests.
 */
public interface RadioPBackConstract {
    interface IPresenter {
        void getRadioPlayBack(RadioPBackReq req, boolean refresh);
        void radioPlayBack(RadioPBackCheckReq req);
        void removePlayBack(RadioPBackDelReq req);
        void setPBackCallBack(IRadioPBackCallBack callBack);
    }

    /**
     * Receives the presenter's results. A play result of 0 means success; other values are error codes.
     */
    interface IRadioPBackCallBack {
        void callBackPlay(long result);
        void callBackRadioList(RadioPBackBean backBean, boolean refresh);
        void callBackRadioListFail(boolean refresh);
        void callBackRemove(boolean result);
    }
}
