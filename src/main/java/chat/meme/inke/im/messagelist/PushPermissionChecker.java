package chat.meme.inke.im.messagelist;

/**
 * A screen that says whether the push permission guide should be checked while it shows.
 */
public interface PushPermissionChecker {
    boolean needCheckPushPermission();
}
