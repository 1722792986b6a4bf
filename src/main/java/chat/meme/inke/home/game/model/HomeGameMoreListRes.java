/*
 * Holds one list of HomeGameBean.InteractionListInfo items; @Keep stops shrinkers from removing or
 * renaming the class and its field.
 */
package chat.meme.inke.home.game.model;

import androidx.annotation.Keep;

import chat.meme.inke.home.game.HomeGameBean;

import java.util.List;

@Keep
public class HomeGameMoreListRes {
    public List<HomeGameBean.InteractionListInfo> list;
}
