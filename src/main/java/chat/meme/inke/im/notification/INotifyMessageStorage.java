package chat.meme.inke.im.notification;

/**
 * A row of the local notification store (notify messages and the users they come from).
 */
public interface INotifyMessageStorage {
    void saveToLocal();

    void deleteFromLocal();
}
