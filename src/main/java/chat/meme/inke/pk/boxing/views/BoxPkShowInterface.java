/*
 * Contract for a view that starts a boxing PK with user info, updates its score and shows the
 * result.
 */
package chat.meme.inke.pk.boxing.views;

import chat.meme.inke.pk.boxing.model.BoxPkInitModel;
import chat.meme.inke.pk.model.PkUserInfo;

public interface BoxPkShowInterface {
    void start(PkUserInfo userInfo, BoxPkInitModel model);

    void showPkResult(BoxPkInitModel model);

    void updatePkScore(BoxPkInitModel model);
}
