package chat.meme.inke.gift;

import chat.meme.inke.bean.response.UserLiteInfo;

/**
 * What the gift panel and the senders ask of the room that hosts them (a live room, or a chat).
 */
public interface IGiftCommunication {

    int getRoomType();

    UserLiteInfo getCastUserInfo();

    /** Guests on the mic; rooms without guests have none. */
    default int getGuestSize() {
        return 0;
    }

    /** The sender's identities in this room; null where the room has none. */
    default Integer[] getLiveRoomIdentitys() {
        return null;
    }

    default boolean isLandGuestRoom() {
        return false;
    }

    /** Opens the host's wish task; rooms without wishes do nothing. */
    default void openWishTask() {
    }
}
