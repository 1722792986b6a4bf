/*
 * Contract between the grab-popular presenter and its callers: four request methods, a teardown
 * method, and for each request kind one listener interface plus a setter, with each reply going to
 * the listener set for its kind.
 */
package chat.meme.inke.grab_popular;

import chat.meme.inke.grab_popular.bean.FollowConfirmReq;
import chat.meme.inke.grab_popular.bean.GrabRankResponse;
import chat.meme.inke.grab_popular.bean.GrabResultReq;
import chat.meme.inke.grab_popular.bean.GrabResultResponse;

public interface IGrabPopularPresenter {


    /**
     * 获取抢人气结果
     */
    void doGetGrabResult(GrabResultReq grabResultReq, boolean isPolling);

    /**
     * 获取抢人气排行
     */
    void doGetGrabRank(String liveId, String grabId, int page, int pageSize);

    /**
     * 请求更多人气榜数据
     */
    void doFetchMoreRankData(String liveId, String grabId, int page, int pageSize);


    /**
     * 获取关注确认
     */
    void doGetFollowConfirm(FollowConfirmReq followConfirmReq);

    /**
     * 销毁presenter
     */
    void onDestroy();

    /**
     * 关注
     */

    interface OnViewFollowBackLsn {
        /**
         * Error codes are long here; the presenter passes on the int code from the failed
         * response.
         */
        void onCallFollowError(long errorCode);

        void onCallSuccess(GrabResultResponse followConfirmRes);
    }

    /**
     * Only one follow listener is held; setting another replaces it.
     */
    void setFollowLsn(OnViewFollowBackLsn lsn);

    /**
     * 抢人气时回调
     */
    interface OnViewCallBackListener {

        void onCallError(long errorCode);

        void onCallBackGrab(GrabResultResponse resultRes);

    }

    /**
     * set callback for get grab result
     */
    void setOnViewCallBackListener(OnViewCallBackListener lsn);


    /**
     * 查询人气榜时回调
     */
    interface OnViewRankCallBackLsn {

        void onCallError(long errorCode);

        void onCallSuccess(GrabRankResponse rankRes);

    }

    /**
     * set callback for get grab rank
     */
    void setRankLsn(OnViewRankCallBackLsn lsn);

    /**
     * Receives replies to doFetchMoreRankData, kept apart from OnViewRankCallBackLsn so paging
     * results do not reach the first-page handler.
     */
    interface OnViewRankRefreshLsn {

        void onCallRefreshError(long errorCode);

        void onRefreshData(GrabRankResponse rankRes);

    }

    /**
     * 设置刷新排行榜
     */
    void setRankRefreshLsn(OnViewRankRefreshLsn lsn);


}
