/*
 * Contract for loading PK contribution rankings: a view registers a callback, requests
 * contributions with params, and calls doClear to stop pending work.
 */
package chat.meme.inke.pk.live;

import chat.meme.inke.pk.live.model.PkContributionParams;
import chat.meme.inke.pk.live.model.PkContributionResponse;

public interface IPkPresenter {

    void setViewCallBack(PkContributionCallBack callBack);

    void doGetPkContributions(PkContributionParams params);

    void doClear();

    /**
     * PK结果：贡献值排行
     */
    interface PkContributionCallBack {
        void onPkContributionResult(PkContributionResponse response);
    }
}
