/*
 * Carries an entering user's nickname, avatar and level as an immutable NodeExtension payload.
 * toString returns a fixed label, not the field values.
 */
package chat.meme.inke.live.enter;

import chat.meme.inke.gift.show.NodeExtension;

public class ComerExtension implements NodeExtension {

    public final String nickname;
    public final String avatar;
    public final int level;

    public ComerExtension(String nickname, String avatar, int level) {
        this.nickname = nickname;
        this.avatar = avatar;
        this.level = level;
    }

    @Override
    public String toString() {
        return "ComerExtension";
    }
}
