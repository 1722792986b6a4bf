package chat.meme.inke.party.karaoke.media.queue;

import chat.meme.inke.party.karaoke.media.common.IContract;

/**
 * The karaoke song queue: it can scroll to its top and says whether queue pushes refresh it.
 */
public interface IKaraokeQueueView extends IContract.IView {

    void scrollToTop();

    boolean enableRefreshQueue();
}
