package chat.meme.inke.home.activity;

/**
 * Loads the activity index for the home activity tab.
 */
public interface IHomeActivityPresenter {
    void doGetActivityData();
}
