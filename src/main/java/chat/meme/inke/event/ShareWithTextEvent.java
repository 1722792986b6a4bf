/*
 * Event carrying a share destination plus optional extra text; extra stays null when the
 * one-argument constructor is used.
 */
package chat.meme.inke.event;

import chat.meme.inke.manager.ShareBottomViewManager;

public class ShareWithTextEvent {
    public ShareBottomViewManager.ShareDestination destination;
    public String extra;

    public ShareWithTextEvent(ShareBottomViewManager.ShareDestination destination) {
        this.destination = destination;
    }

    public ShareWithTextEvent(ShareBottomViewManager.ShareDestination destination, String extra) {
        this.destination = destination;
        this.extra = extra;
    }
}
