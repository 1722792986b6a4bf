/*
 * Routes a gift send to the bag presenter or the normal presenter. Both share one
 * GiftSenderPresenter as their view, built from a combo helper, the activity when it implements
 * IGiftCommunication, and the activity's TargetVm. As a result, the targets set on that view model
 * are the ones each send uses.
 */
package chat.meme.inke.gift.sender;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.panel.combo.ComboHelper;
import chat.meme.inke.gift.panel.combo.IComboView;

public class SenderDispatcher {
    private final TargetVm vm;
    private final BagGiftSenderPresenter bagSenderPresenter;
    private final NormalGiftSenderPresenter normalSenderPresenter;

    public SenderDispatcher(FragmentActivity activity, IComboView comboView, int type) {
        // ViewModelProviders returns the same TargetVm for the same activity, so targets chosen
        // elsewhere in it are seen here.
        vm = ViewModelProviders.of(activity).get(TargetVm.class);
        final ComboHelper comboHelper = new ComboHelper(comboView);
        final IGiftCommunication communication = activity instanceof IGiftCommunication ? (IGiftCommunication)activity : null;
        final GiftSenderPresenter giftSenderPresenter = new GiftSenderPresenter(comboHelper, communication, vm);
        normalSenderPresenter = new NormalGiftSenderPresenter(activity, giftSenderPresenter, type);
        bagSenderPresenter = new BagGiftSenderPresenter(activity, giftSenderPresenter, type);
    }

    private boolean sendGift(BaseSenderPresenter presenter,
                             IGiftItem item,
                             int giftCount,
                             int price,
                             boolean needBalance,
                             String producer) {

        // The uid list is read when the send happens and may be null if no target was set.
        return presenter.sendGift(item, giftCount, price, vm.getUids().getValue(), false, needBalance, producer);
    }

    public boolean dispatchGift(boolean isBagMode, IGiftItem item, int giftCount, int price, boolean needBalance, String producer) {
        return isBagMode ? sendGift(bagSenderPresenter, item, giftCount, price, needBalance, producer) :
               sendGift(normalSenderPresenter, item, giftCount, price, needBalance, producer);
    }
}
