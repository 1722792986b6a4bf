/*
 * Marker event with no data; AnswerActivity answers it by showing the answer fragment.
 */
package chat.meme.inke.event.answer.bus;

public class ShowAnswerEvent {
}
