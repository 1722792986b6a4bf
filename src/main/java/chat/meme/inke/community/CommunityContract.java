/*
 * Pairs the community view and presenter: the presenter loads and joins communities and likes or
 * unlikes moments by id and list index, while the view receives list pages, join outcomes and
 * business results.
 */
package chat.meme.inke.community;

import chat.meme.inke.community.model.CmtyItem;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.moments.model.UserMoment;

import java.util.List;

/**
 * @Description: 社区 视图/presenter 合约类，遵守mvp设计
 */
public interface CommunityContract {
    interface View extends BaseContract.BaseLifecycleListView<CmtyItem> {
        // 加入社区成功
        void onJoinSuccess();

        // 加入社区失败
        void onJoinFailed();

        /**
         * Receives a loaded batch with the remaining count, an end-of-list flag and the number of
         * cached items.
         */
        void onBusinessSuccess(List<CmtyItem> items, int remainCount, boolean isEnd, int cacheCount);
    }

    interface Presenter extends BaseContract.IBaseListPresenter<CmtyItem> {
        // 获取社区列表
        void fetchData();

        // 加入社区
        void joinCommunity();

        // 动态点赞功能
        void like(long momentId, long momentUserId, boolean followState, int index, long opid);

        // 取消动态点赞
        void unLike(long momentId, long momentUserId, int index, long opid);

        // 查询当前用户动态列表中的 index
        int positionOfMoment(long momentId);

        // 插入一条动态
        void insertMoment(UserMoment moment);
    }
}
