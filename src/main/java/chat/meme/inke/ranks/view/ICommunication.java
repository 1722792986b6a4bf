package chat.meme.inke.ranks.view;

/**
 * What the chart fragments tell their host activity.
 */
public interface ICommunication {
    //第一名有变更
    void onFirstIncomeChange(String firstIncomeUrl);

    //宠物有变更
    default void onMepetChange() {
        MePetChangeDefaults.onMepetChange(this);
    }
}
