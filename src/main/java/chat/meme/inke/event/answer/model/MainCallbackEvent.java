package chat.meme.inke.event.answer.model;

/**
 * Empty marker event, asks the answer main screen to refresh its status after a callback.
 */
public class MainCallbackEvent {
}
