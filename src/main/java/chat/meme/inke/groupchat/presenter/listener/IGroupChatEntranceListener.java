package chat.meme.inke.groupchat.presenter.listener;

/**
 * Host of the group chat entrance: shows the join list, or asks for the permissions joining
 * needs.
 */
public interface IGroupChatEntranceListener {

    void onShowGroupChatJoinListView();

    void onShowPermissionDialog();
}
