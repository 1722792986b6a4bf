package chat.meme.inke.operate_activity.op_presenter;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.game.cocos_game.ludo.model.LudoData;
import chat.meme.inke.operate_activity.bean.ActOperaLiveRoomExtension;

import java.util.List;

/**
 * Contract between the room operate presenter and the view that renders the operate slots.
 */
public interface IOperateService {
    /**
     * 直播间运营位获取
     */
    interface IOperateViewCallBack {
        /**
         * Each list may be null when the response omits that slot.
         */
        void callBackShowLeftView(List<LiveRoomActBean> list);

        void callBackShowRightView(List<LiveRoomActBean> list, int extensionLudoIndex);

        /**
         * The second argument is the whole response data object, not just the bottom list.
         */
        void callBackShowBottomView(List<LiveRoomActBean> list, ActOperaLiveRoomExtension actOperaLiveRoomExtension);

        void callBackSpecial(List<LiveRoomActBean> operateSpecialList);

        void callBackSignKey(String signKey);

        /**
         * Invoked only for the live room that was current when the request started, and only
         * before ON_STOP.
         */
        void callbackLudoGame(String signKey, LudoData response);

        /**
         * @return the operate view callback is destroyed or not
         */
        boolean isActivityFinishing();
    }

    /**
     * 获取直播间运营位数据
     *
     * @param liveType 直播间类型
     */
    void doGetLiveOperateData(long userId, long liveid, int liveType);

    /**
     * 刷新运营位
     *
     * @param userId   用户id
     * @param liveId   当前直播间id
     * @param roomType 当前直播间类型
     */
    void doRefreshOperate(long userId, long liveId, int roomType);
}
