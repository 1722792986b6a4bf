/*
 * Declares the contracts linking the random-gift presenters to their views: a presenter that
 * fetches a gift group, a view told about resource readiness and download progress, a home
 * presenter serving hit messages and last-hit info, and a channel through which a container pushes
 * hit info and the default message into each gift fragment.
 */
package chat.meme.inke.gift.random;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.random.model.RandomGiftResp;

import java.util.ArrayList;
import java.util.List;

public interface GiftRandomContract {

    interface IRandomGiftPresenter {
        void fetchRandomGifts(ArrayList<Long> groupGifts);

    }

    interface GiftRandomView extends BaseContract.BaseLifecycleView {

        void onGiftResourceReady(boolean isSuccess);

        /**
         * Has an empty default body, so implementers may leave it out; the gift fragment does.
         */
        default void onHighResourceReady(boolean isSuccess, long id) {
        }

        void onProgressChanged(int progress);
    }

    interface IRandomGiftHomePresenter {
        void init(List<Long> ids);

        void getLastRandomGiftInfo();

        CharSequence getMsg(int i);

        CharSequence getNextMsg();

        int getMsgCount();

        String getDefaultHitMessage();

        int getMessageIndex();

        RandomGiftResp.HitGiftInfo getHitGiftInfo(long id);
    }


    interface IRandomGiftHomeView extends BaseContract.BaseLifecycleView<List<GiftItem>> {

        void showMsg();

    }

    interface IFragmentCommunication {
        void setHitGiftInfo(RandomGiftResp.HitGiftInfo giftInfo);

        void setDefaultHitMessage(String message);

        long getPrimaryId();
    }
}
