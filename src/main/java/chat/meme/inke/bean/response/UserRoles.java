package chat.meme.inke.bean.response;

/**
 * Reply of getUserRoles; no caller reads its content yet.
 */
public class UserRoles {
}
