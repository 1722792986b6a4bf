package chat.meme.inke.event.answer.model;

/**
 * Empty marker event, posted when the user confirms the answer-failed dialog.
 */
public class AnswerFailConfirmEvent {
}
