/*
 * Event wrapping a GiftDanmakuMessage in a public field named rtmClient.
 */
package chat.meme.inke.event;

import chat.meme.inke.rtm.GiftDanmakuMessage;

public class RtmClientEvent {
    public GiftDanmakuMessage rtmClient;

    public RtmClientEvent(GiftDanmakuMessage rtmClient) {
        this.rtmClient = rtmClient;
    }
}
