package chat.meme.inke.gift.free;

import chat.meme.inke.gift.FreeGiftResponse;

/**
 * Fetching the free state of a gift, and where the state goes.
 */
public final class FreeGiftContract {

    private FreeGiftContract() {
    }

    public interface IFreeGiftPresenter {
        void getFreeGiftState(long giftId);
    }

    public interface IFreeGiftCallback {
        void onStateGot(FreeGiftResponse response);
    }
}
