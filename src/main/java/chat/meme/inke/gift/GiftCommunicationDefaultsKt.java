/*
 * Fallback answers for room queries a gift component may make: null caster info and identities,
 * zero room type and guests, not a landscape guest room, and a wish-task opener that does nothing.
 */
package chat.meme.inke.gift;

import chat.meme.inke.bean.response.UserLiteInfo;

public interface GiftCommunicationDefaultsKt {
    default UserLiteInfo getCastUserInfo() {
        return null;
    }

    default Integer[] getLiveRoomIdentitys() {
        return null;
    }

    default int getRoomType() {
        return 0;
    }

    @Deprecated
    default int getGuestSize() {
        return 0;
    }

    default boolean isLandGuestRoom() {
        return false;
    }

    default void openWishTask() {

    }
}
