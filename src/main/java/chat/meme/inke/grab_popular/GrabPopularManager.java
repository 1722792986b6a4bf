/*
 * Lazily created single entry point that forwards each grab-popular request to one shared
 * presenter and registers the caller's listener for that request kind. Each method starts the
 * request first and sets the listener second. Results come back through the main-thread scheduler,
 * so a call made on the main thread has its listener in place before any callback runs. A later
 * call replaces the earlier listener of the same kind.
 */
package chat.meme.inke.grab_popular;

import chat.meme.inke.grab_popular.bean.FollowConfirmReq;
import chat.meme.inke.grab_popular.bean.GrabResultReq;

public class GrabPopularManager {

    private static GrabPopularManager instance = null;

    private final IGrabPopularPresenter presenter;

    private GrabPopularManager() {
        presenter = new GrabPopularPresenter();
    }

    public static GrabPopularManager getInstance() {
        if (instance == null) {
            instance = new GrabPopularManager();
        }
        return instance;
    }

    /**
     * 请求更多排行榜
     */
    public void fetchMoreRank(String liveId, String grabId, int page, int pageSize, IGrabPopularPresenter.OnViewRankRefreshLsn lsn) {
        presenter.doFetchMoreRankData(liveId, grabId, page, pageSize);
        presenter.setRankRefreshLsn(lsn);
    }


    public void confirmFollow(FollowConfirmReq req, IGrabPopularPresenter.OnViewFollowBackLsn lsn) {
        presenter.doGetFollowConfirm(req);
        presenter.setFollowLsn(lsn);
    }


    public void fetchGrabResult(GrabResultReq grabResultReq, boolean resultPoling, IGrabPopularPresenter.OnViewCallBackListener callBackListener) {
        presenter.doGetGrabResult(grabResultReq, resultPoling);
        presenter.setOnViewCallBackListener(callBackListener);
    }


    public void fetchGrabRank(String liveId, String grabId, IGrabPopularPresenter.OnViewRankCallBackLsn lsn) {
        // The first rank page is fixed at page 0 with 20 entries; later pages go through
        // fetchMoreRank.
        presenter.doGetGrabRank(liveId, grabId, 0, 20);
        presenter.setRankLsn(lsn);
    }
}
