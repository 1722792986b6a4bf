/*
 * Model with two boolean flags, both true by default; a false isShowCompleteCocosPanel blocks taps
 * in HotFloatGameFragment.
 */
package chat.meme.inke.game.home;

import androidx.annotation.Keep;

import chat.meme.inke.foundation.model.BaseModel2;

@Keep
public class CocosPanelData extends BaseModel2 {

    public boolean isShowCompleteCocosPanel = true;

    public boolean isShowCompleteFloat = true;
}
