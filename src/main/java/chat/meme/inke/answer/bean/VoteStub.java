/*
 * Empty placeholder class with no fields or methods; it carries no data.
 */
package chat.meme.inke.answer.bean;

public class VoteStub {
}
