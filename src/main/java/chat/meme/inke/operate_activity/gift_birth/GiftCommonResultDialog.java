package chat.meme.inke.operate_activity.gift_birth;

import android.app.Activity;

import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;

/**
 * The gift pack of a live-room activity entry: showDialog fetches the pack named by the entry's
 * depositId and shows it in the gift-pack dialog (GiftBagManager.showDepositPackage).
 */
public class GiftCommonResultDialog {

    private final ExtentionsBean extentionsBean;
    private final long liveUid;
    private final long roomId;
    private final boolean isCast;

    public GiftCommonResultDialog(ExtentionsBean extentionsBean, long liveUid, long roomId, boolean isCast) {
        this.extentionsBean = extentionsBean;
        this.liveUid = liveUid;
        this.roomId = roomId;
        this.isCast = isCast;
    }

    public void showDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || extentionsBean == null) {
            return;
        }
        GiftBagManager.getInstance().showDepositPackage(activity, extentionsBean.depositId);
    }
}
