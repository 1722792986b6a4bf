/*
 * Host callbacks for showing the gift competition bar icon and a gift's pop window.
 */
package chat.meme.inke.operate_activity.room_view.competition;

import chat.meme.inke.gift.IGiftItem;

public interface IGiftCompetitionService {
    void showGiftComBarIcon(int visibility);
    void showGiftComPopWindow(IGiftItem backGift);
}
