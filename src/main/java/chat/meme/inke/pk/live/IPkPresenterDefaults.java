package chat.meme.inke.pk.live;

import chat.meme.inke.pk.live.model.PkContributionParams;

/**
 * No-op bodies for IPkPresenter's methods. Each one ignores its arguments.
 */
public final /* synthetic */ class IPkPresenterDefaults {
    public static void $default$doClear(IPkPresenter _this) {
    }

    public static void $default$doGetPkContributions(IPkPresenter _this, PkContributionParams params) {
    }

    public static void $default$setViewCallBack(IPkPresenter _this, IPkPresenter.PkContributionCallBack callBack) {
    }
}
