/*
 * Another user's pet dress data: worn dress ids, a total fashion value, and dress and suit lists.
 * Unlike DressInfo, each dress entry here carries its type and sub_type, and a suit entry holds
 * only an id and a count.
 */
package chat.meme.inke.me_pet.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MePetOtherDressModel {
    public List<Integer> dress_ids;
    public int total_fashion_val;
    public List<MePetOtherDressInfo> dressList;
    public List<MePetOtherSuitInfo> suitList;

    @Keep
    public static class MePetOtherDressInfo {
        public int dress_id;
        public boolean buy;
        public boolean use;

        public int type;
        public int sub_type;
    }

    @Keep
    public static class MePetOtherSuitInfo {
        public int dress_id;
        public int num;
    }
}
