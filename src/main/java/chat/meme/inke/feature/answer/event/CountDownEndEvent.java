package chat.meme.inke.feature.answer.event;

/**
 * Empty marker event, posted when the quiz's start countdown ends; AnswerFragment then loads the
 * question.
 */
public class CountDownEndEvent {
}
