package chat.meme.inke.im.mdouleImpl;

/**
 * Content of a message from the official (super user) account: SuperUserMessage or
 * SuperTopMessage.
 */
public interface BaseSuperMessage {
}
