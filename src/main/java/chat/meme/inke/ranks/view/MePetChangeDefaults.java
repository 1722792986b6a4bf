/*
 * Declares one static pet-change callback that takes an ICommunication and has an empty body.
 */
package chat.meme.inke.ranks.view;

public final class MePetChangeDefaults {
    //宠物有变更
    public static void onMepetChange(ICommunication $this){};
}
