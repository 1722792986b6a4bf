/*
 * Field-less event class whose only information is its type.
 */
package chat.meme.inke.event;

public class DownloadDoneEvent {
}
