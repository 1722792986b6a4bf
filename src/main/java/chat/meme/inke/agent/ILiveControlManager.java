/*
 * Agent operations a live screen uses: add, remove, list and check users.
 */
package chat.meme.inke.agent;

import chat.meme.inke.bean.response.UserCard;

import java.util.List;

public interface ILiveControlManager {
    void addAgent(final UserCard userCard);

    List<UserCard> getAgents();

    void removeAgent(final long uid);

    boolean isAgent(final long uid);

}
