package chat.meme.inke.home.game;

/** Default bodies of the IHomeGamePresenter methods. */
public final class HomeGamePresenterKt {
    public static void doReportPv(IHomeGamePresenter presenter, int type, int value) {
    }
}
