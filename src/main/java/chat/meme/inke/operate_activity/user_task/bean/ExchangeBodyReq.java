package chat.meme.inke.operate_activity.user_task.bean;

import androidx.annotation.Keep;

/**
 * Body of a score exchange: the product and the delivery address ("0" when none).
 */
@Keep
public class ExchangeBodyReq {
    private int pid;

    private String addressId;

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
