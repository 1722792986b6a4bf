package chat.meme.inke.pay;

import androidx.annotation.Keep;

import chat.meme.inke.pay.ui.MCoinFragment;

/**
 * One payment option: the pay-way id, its icon URL, and the view holder, which stays null until
 * setHolder is called.
 */
@Keep
public class PayWayModel {

    public String payWay;
    public String iconUrl;
    public MCoinFragment.PayMethodHolder holder;

    public PayWayModel(String iconUrl, String payWay) {
        this.iconUrl = iconUrl;
        this.payWay = payWay;
    }

    public void setHolder(MCoinFragment.PayMethodHolder holder) {
        this.holder = holder;
    }

}
