/*
 * ViewModel holding pending game-invite messages and a set of blocked user ids as LiveData for
 * observers. Messages are matched for removal by the game id in their GameAttachment, not by
 * identity.
 */
package chat.meme.inke.game.chat;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chat.meme.inke.im.mdouleImpl.GameAttachment;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class ChatGameInviteVm extends ViewModel {
    private final MutableLiveData<List<IMMessage>> messagesLiveData = new MutableLiveData<>();
    private final MutableLiveData<CopyOnWriteArraySet<String>> blockedUsersLiveData = new MutableLiveData<>();

    /**
     * Returns -1 for a null message, a non-game attachment or an attachment without a chat model.
     * removeMessage never removes anything on -1.
     */
    private int getGameId(IMMessage msg) {
        if (msg == null) {
            return -1;
        }
        if (msg.getAttachment() instanceof GameAttachment) {
            GameAttachment gameAttachment = (GameAttachment) msg.getAttachment();
            if (gameAttachment.getChatMessageModel() != null) {
                return gameAttachment.getChatMessageModel().gameId;
            }
        }

        return -1;
    }

    public void addMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        // The first message creates the list and publishes it. Later messages are appended in
        // place to that same list, and a message already present is not added twice.
        List<IMMessage> temp = messagesLiveData.getValue();
        if (temp == null) {
            temp = new ArrayList<>();
            temp.add(message);
            messagesLiveData.setValue(temp);
        }
        if (!temp.contains(message)) {
            temp.add(message);
        }
    }

    public void removeMessage(IMMessage msg) {
        if (msg == null) {
            return;
        }

        List<IMMessage> temp = messagesLiveData.getValue();
        int gameId = getGameId(msg);
        if (temp != null && !temp.isEmpty()) {
            // Removes only the first message with the same game id. The break right after remove
            // stops the loop before the changed list is iterated again.
            for (IMMessage message : temp) {
                if (gameId == getGameId(message)) {
                    if (gameId != -1) {
                        temp.remove(message);
                        break;
                    }
                }
            }
        }
        // The list is published even when nothing was removed, so observers are notified on every
        // call.
        messagesLiveData.setValue(temp);
    }

    public void addBlockedUser(String uid) {
        if (TextUtils.isEmpty(uid) || blockedUsersLiveData == null) {
            return;
        }
        // Creates the set on first use; the add then goes into that stored set in place.
        if (blockedUsersLiveData.getValue() == null) {
            CopyOnWriteArraySet<String> temp = new CopyOnWriteArraySet<>();
            blockedUsersLiveData.setValue(temp);
        }
        blockedUsersLiveData.getValue().add(uid);
    }

    public void removeBlockedUser(String uid) {
        if (TextUtils.isEmpty(uid) || blockedUsersLiveData == null) {
            return;
        }
        if (blockedUsersLiveData.getValue() != null) {
            blockedUsersLiveData.getValue().remove(uid);
        }
    }

    /**
     * Empties both collections in place without publishing new values.
     */
    public void clearAll() {
        if (blockedUsersLiveData != null && blockedUsersLiveData.getValue() != null) {
            blockedUsersLiveData.getValue().clear();
        }
        if (messagesLiveData != null && messagesLiveData.getValue() != null && !messagesLiveData.getValue().isEmpty()) {
            messagesLiveData.getValue().clear();
        }
    }

    public MutableLiveData<List<IMMessage>> getMessagesLiveData() {
        return messagesLiveData;
    }

    public MutableLiveData<CopyOnWriteArraySet<String>> getBlockedUsersLiveData() {
        return blockedUsersLiveData;
    }
}
