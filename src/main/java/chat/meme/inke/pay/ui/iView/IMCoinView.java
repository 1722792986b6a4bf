package chat.meme.inke.pay.ui.iView;

import chat.meme.inke.bean.response.GetProductResponse;
import chat.meme.inke.pay.AccountInfo;

/**
 * The coin recharge page as MCoinPresent sees it: it receives the account balance and the
 * product list.
 */
public interface IMCoinView {

    void callbackAccountInfo(AccountInfo accountInfo);

    void onGotData(GetProductResponse.GetProductBody data);
}
