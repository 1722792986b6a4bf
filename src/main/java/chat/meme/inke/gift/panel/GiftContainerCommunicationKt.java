/*
 * Holds a static selectFirstPage fallback whose body does nothing.
 */
package chat.meme.inke.gift.panel;

import androidx.annotation.NonNull;

public final class GiftContainerCommunicationKt {

    public static void defaultSelectFirstPage(@NonNull IGiftContainerCommunication communication) {
    }
}
