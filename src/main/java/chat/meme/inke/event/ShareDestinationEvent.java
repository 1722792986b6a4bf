/*
 * Event wrapping one ShareBottomViewManager.ShareDestination value in a public field set by its
 * constructor.
 */
package chat.meme.inke.event;

import chat.meme.inke.manager.ShareBottomViewManager;

public class ShareDestinationEvent {
    public ShareBottomViewManager.ShareDestination destination;

    public ShareDestinationEvent(ShareBottomViewManager.ShareDestination destination) {
        this.destination = destination;
    }
}
