/*
 * Turns a map of prize keys and counts into display items by looking each key up in the wallet
 * resource from OperateResourceManager, and gives prize names by key; both return an empty result
 * when that resource or the key is missing.
 */
package chat.meme.inke.grab_popular;

import chat.meme.inke.grab_popular.bean.WalletResourceResponse;
import chat.meme.inke.manager.OperateResourceManager;

import java.util.ArrayList;
import java.util.Map;

public class GrabPrizeHelper {

    /**
     * 构建礼物列表
     */
    public static ArrayList<WalletResourceResponse.WalletPrizeInfoList> buildPrizeList(Map<String, Integer> result) {
        WalletResourceResponse walletResourceResponse = OperateResourceManager.getInstance().getWalletResource2();

        ArrayList<WalletResourceResponse.WalletPrizeInfoList> prizeList = new ArrayList<>();


        if (walletResourceResponse == null) {
            return prizeList;
        }

        for (Map.Entry<String, Integer> entry : result.entrySet()) {
            String prizeKey = entry.getKey();

            // Keys without a matching prize are skipped, so {"a":2,"x":1} with only "a" known
            // yields one item with count 2; output order follows the map's iteration order.
            WalletResourceResponse.WalletPrizeInfoList prize = walletResourceResponse.prizeInfoList.get(prizeKey);
            if (prize != null) {
                // The count is written onto the object held in prizeInfoList itself, not onto a
                // copy.
                prize.count = result.get(prizeKey); //数量
                prizeList.add(prize);
            }
        }

        return prizeList;

    }


    public static String getPrizeName(String key) {
        String name = "";
        WalletResourceResponse walletResourceResponse = OperateResourceManager.getInstance().getWalletResource2();

        if (walletResourceResponse == null) {
            return name;
        }

        WalletResourceResponse.WalletPrizeInfoList prize = walletResourceResponse.prizeInfoList.get(key);
        if (prize == null) {
            return name;
        }
        name = prize.name;
        return name;
    }
}
