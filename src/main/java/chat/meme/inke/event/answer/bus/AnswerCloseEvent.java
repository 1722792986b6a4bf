/*
 * Marker event with no data, posted when the user confirms leaving AnswerActivity.
 */
package chat.meme.inke.event.answer.bus;

public class AnswerCloseEvent {
}
