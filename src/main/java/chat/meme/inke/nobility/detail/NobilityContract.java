/*
 * MVP contracts for the noble detail screen. NobilityDetailPresenter drives DetailView: it calls
 * onInitAxisPointer once with the number of ranks, then onAddPointer and onAddPrivilegeTab once
 * per rank in sorted order, and finally onDataProcessed with the user's summary.
 * INobleConfigPresenter fetches the configuration on its own and answers through Callback.
 */
package chat.meme.inke.nobility.detail;

import chat.meme.inke.nobility.model.NobleConfigResponse;

import java.util.ArrayList;

/**
 * 爵位详情Mvp业务契约
 */
public interface NobilityContract {

    /**==================
     * 详情页业务契约
     * ==================*/

    interface DetailView {

        // 初始化坐标动画
        void onInitAxisPointer(int tabCount);

        // 添加各爵位的坐标动画
        void onAddPointer(int index, double barHeight, double decoHeight, String deno);

        // 添加权益tab
        void onAddPrivilegeTab(int index, int nobleId, int nobleRank, int nextNobleRank, int nobleLevel, String nobleName, int[] noblePrivilege, ArrayList<NobleConfigResponse.NobleItem> nobleItemMap);

        // 处理详情view展现数据
        void onDataProcessed(String portrait, String nickname,
                             int privilege, int expIndex,
                             int expLevel, String expLevelName,
                             int nextLevel, String nextLevelName,
                             double lastMonthPoint, double curMonthPoint, double pointDiff);
    }

    /**
     * Both loads are started separately, and the view is drawn only once both results are held.
     */
    interface IPresenter {
        // 加载爵位配置
        void getNobleConfig();

        // 加载用户详情数据
        void getDetailInfo();
    }

    /**==================
     * 爵位配置业务契约
     * ==================*/
    interface INobleConfigPresenter {
        /**
         * Answers asynchronously through the callback instead of returning a value.
         */
        void getNobleConfig(Callback callback);
    }

    /**
     * NobilityConfigPresenter calls onSuccess with fresh or cached data, and calls onFailed only
     * when neither is available.
     */
    interface Callback {

        void onSuccess(NobleConfigResponse response);

        void onFailed();
    }
}
