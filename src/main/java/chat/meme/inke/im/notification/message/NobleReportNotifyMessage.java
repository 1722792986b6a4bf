package chat.meme.inke.im.notification.message;

/**
 * Notification carrying a nobility report: its text and the time it covers up to. It is turned
 * into a NobilityReport when it arrives.
 */
public class NobleReportNotifyMessage extends IMNotifyMessage {
    public String content;
    public long lastTime;
}
