package chat.meme.inke.im.base;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Gets the gift messages of the open conversation as they arrive, to store and play them.
 */
public interface ImMessageReceiveCallback {

    void saveAndPlayGiftMsg(List<IMMessage> messages);

    /**
     * Loads the stored gift records of the conversation with the given account.
     */
    void initRecord(long targetAccountId);
}
