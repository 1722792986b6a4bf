package chat.meme.inke.gift.core.contract;

/**
 * The parts of the gift pool: the config presenter that fetches and parses the pool, the database
 * presenter that stores and queries it, and the dispatcher that joins them for callers.
 */
public final class Contract {

    private Contract() {
    }

    /** Told once the pool config has been fetched and parsed, or has failed. */
    public interface IConfigInitialCallback {
        void onInitial(boolean succeed);
    }

    public interface IConfigPresenter {
        void initialize(IConfigInitialCallback callback);

        void reset();
    }

    public interface IDbPresenter extends GiftQuery, ConfigQuery {
    }

    public interface IDispatcher extends GiftQuery {
        void initial();

        boolean isInitialized();

        void reset();
    }
}
