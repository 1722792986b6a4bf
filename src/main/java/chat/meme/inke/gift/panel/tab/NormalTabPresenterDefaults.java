package chat.meme.inke.gift.panel.tab;

/**
 * Default implementation of {@link TabContract.INormalTabPresenter#reloadInitGift()}.
 */
public final class NormalTabPresenterDefaults {
    /**
     * Empty body: presenters relying on this default do nothing on reloadInitGift.
     */
    public static void reloadInitGift(TabContract.INormalTabPresenter presenter) {
    }
}
