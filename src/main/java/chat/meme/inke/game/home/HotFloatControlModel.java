/*
 * Plain data holder that pairs a code and a name with a payload whose list carries
 * HomeGameBean.InteractionListInfo game entries.
 */
package chat.meme.inke.game.home;

import androidx.annotation.Keep;

import chat.meme.inke.home.game.HomeGameBean;

import java.util.List;

@Keep
public class HotFloatControlModel {

    public String code;
    public String name;
    public PayloadModel payload;

    @Keep
    public static class PayloadModel {

        public List<HomeGameBean.InteractionListInfo> list;
    }
}
