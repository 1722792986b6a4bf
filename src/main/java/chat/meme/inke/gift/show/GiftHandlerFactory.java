/*
 * Picks the BaseExtension handler for a node extension's runtime class, comparing by exact class
 * identity, so subclasses of the listed types get nothing. Each call builds a new handler;
 * GiftPlayerFragment caches one per class and initializes it against its current view.
 */
package chat.meme.inke.gift.show;

import chat.meme.inke.gift.GiftSenderInfo;
import chat.meme.inke.gift.show.extension.Act520Extension;
import chat.meme.inke.gift.show.extension.BaseExtension;
import chat.meme.inke.gift.show.extension.FightGiftExtension;
import chat.meme.inke.gift.show.extension.FightGiftInfo;
import chat.meme.inke.gift.show.extension.GolfExtension;
import chat.meme.inke.gift.show.extension.KnightExtension;
import chat.meme.inke.gift.show.extension.NewcomerExtension;
import chat.meme.inke.gift.show.extension.PokeExtension;
import chat.meme.inke.gift.show.extension.SenderInfoExtension;
import chat.meme.inke.gift.show.extension.TextGiftExtension;
import chat.meme.inke.gift.show.text.TextExtension;
import chat.meme.inke.knight.GuardNodeExtension;
import chat.meme.inke.live.enter.ComerExtension;
import chat.meme.inke.operate_activity.act_520.GiftAct520Extension;
import chat.meme.inke.operate_activity.golf.GolfNodeData;
import chat.meme.inke.poke.PokeInfo;

public class GiftHandlerFactory {

    /**
     * A null cls matches no branch and falls through to null.
     */
    public static BaseExtension createHandler(Class<?> cls) {
        if (cls == GolfNodeData.class) {
            return new GolfExtension();
        } else if (cls == GuardNodeExtension.class) {
            return new KnightExtension();
        } else if (cls == PokeInfo.class) {
            return new PokeExtension();
        } else if (cls == ComerExtension.class) {
            return new NewcomerExtension();
        } else if (cls == GiftSenderInfo.class) {
            return new SenderInfoExtension();
        } else if (cls == GiftAct520Extension.class) {
            return new Act520Extension();
        } else if (cls == TextExtension.class) {
            return new TextGiftExtension();
        } else if (cls == FightGiftInfo.class) {
            return new FightGiftExtension();
        }

        // For any other class the caller caches nothing, skips the per-node hooks, and asks again
        // the next time that class appears.
        return null;
    }

}
