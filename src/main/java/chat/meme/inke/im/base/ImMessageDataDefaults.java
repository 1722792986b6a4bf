/*
 * Holds the fallback bodies behind ImMessageDataInterface's default methods, each receiving the
 * implementing object as self. Every update method does nothing, and isInLiveRoomDefault returns
 * false, so implementers that do not override these get no game-message updates and count as
 * outside a live room.
 */
package chat.meme.inke.im.base;

import chat.meme.inke.game.chat.ImGameMessageModel;
import chat.meme.inke.im.model.IMessageContent;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class ImMessageDataDefaults {

    public static void updateOppInviteGameMessageDefault(ImMessageDataInterface self, String account, boolean isEnable) {

    }

    public static void updateOppInviteGameMessageDefault(ImMessageDataInterface self, IMMessage message) {

    }

    public static void updateGameTimeMessageDefault(ImMessageDataInterface self, IMMessage imMessage) {

    }

    public static void updateGameStatusDefault(ImMessageDataInterface self, ImGameMessageModel model, IMessageContent imMessageContent) {

    }

    public static boolean isInLiveRoomDefault(ImMessageDataInterface self) {
        return false;
    }

}
