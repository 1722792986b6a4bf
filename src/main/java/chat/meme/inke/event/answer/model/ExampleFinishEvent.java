package chat.meme.inke.event.answer.model;

/**
 * Empty marker event, posted when the answer example countdown has finished.
 */
public class ExampleFinishEvent {
}
