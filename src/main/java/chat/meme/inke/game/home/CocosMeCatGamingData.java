/*
 * Model that holds a single boolean flag, which is false by default.
 */
package chat.meme.inke.game.home;

import androidx.annotation.Keep;

import chat.meme.inke.foundation.model.BaseModel2;

@Keep
public class CocosMeCatGamingData extends BaseModel2 {

    public boolean isGaming = false;
}
