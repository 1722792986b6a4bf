package chat.meme.inke.im.messagelist;

import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;

/**
 * A host of the message lists that switches between the list, a chat and the notification pages.
 */
public interface MessageListItemClick {

    void gotoChatFragment(MeMeUserInfo userInfo, int messageUserType);

    void gotoNotifyMessageListFragment(String pageName);

    void gotoUnFollowMessageListFragment();

    void onBackClick();
}
