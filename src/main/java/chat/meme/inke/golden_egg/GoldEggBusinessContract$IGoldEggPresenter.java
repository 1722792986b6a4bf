/*
 * Requests a presenter offers: smash one egg in a group, or load a room's eggs.
 */
package chat.meme.inke.golden_egg;

public interface GoldEggBusinessContract$IGoldEggPresenter {
    void doGetGoldEggResult(long eggId, long groupId);

    void doGetCurRoomEggs(String path);

}
