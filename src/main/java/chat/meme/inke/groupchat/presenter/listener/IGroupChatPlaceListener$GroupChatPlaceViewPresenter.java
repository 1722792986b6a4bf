package chat.meme.inke.groupchat.presenter.listener;

import chat.meme.inke.bean.response.CodeFpnnResponse;

/**
 * Gets the answer to IGroupChatPlaceListener$GroupChatPresenter.acceptJoinChat for the guest
 * targetUid.
 */
public interface IGroupChatPlaceListener$GroupChatPlaceViewPresenter extends BaseGroupChatViewListener {
    void acceptJoinResult(CodeFpnnResponse response, long targetUid);
}
