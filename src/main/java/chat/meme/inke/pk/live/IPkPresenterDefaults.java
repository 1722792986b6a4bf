/*
 * Empty static counterparts of the IPkPresenter methods. Each takes the presenter as its first
 * argument, and calling any of them has no effect.
 */
package chat.meme.inke.pk.live;

import chat.meme.inke.pk.live.model.PkContributionParams;

public final /* synthetic */ class IPkPresenterDefaults {
    public static void doClear(IPkPresenter pkPresenter) {
    }

    public static void doGetPkContributions(IPkPresenter pkPresenter, PkContributionParams params) {
    }

    public static void setViewCallBack(IPkPresenter pkPresenter, IPkPresenter.PkContributionCallBack callBack) {
    }
}
