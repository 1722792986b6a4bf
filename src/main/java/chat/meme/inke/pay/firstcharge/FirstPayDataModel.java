/*
 * Holds one first-pay row, either local coin data or a server deposit resource; FirstPayAdapter
 * prefers mCoinData when set.
 */
package chat.meme.inke.pay.firstcharge;

import androidx.annotation.Keep;

import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;

@Keep
public class FirstPayDataModel {
    public PrettyPreLoadData.FirstDepositRes firstDepositRes;
    public FirstPayMCoinData mCoinData;

    @Keep
    public static class FirstPayMCoinData {
        public String expireStr;
        public int nameResourceId;
        public int picResourceId;
    }
}
