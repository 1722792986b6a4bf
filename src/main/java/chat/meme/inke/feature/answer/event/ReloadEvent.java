package chat.meme.inke.feature.answer.event;

/**
 * Empty marker event, posted when the reload button of the quiz's reload state is tapped;
 * AnswerFragment then loads the question again.
 */
public class ReloadEvent {
}
