/*
 * Extends the gift player so that after a node joins and after each step to the next gift, the
 * soft keyboard mode switches to pan while the inherited playing flag is set and to resize
 * otherwise.
 */
package chat.meme.inke.im.chat.gift;

import android.view.WindowManager;

import chat.meme.inke.gift.show.GiftPlayerFragment;

import com.fenvonor.meme.common.utils.AppUtils;

public class ChatGiftPlayerFragment extends GiftPlayerFragment {

    @Override
    public void onNodeJoin() {
        super.onNodeJoin();
        // The flag is read after the superclass call, so the mode follows the state that call
        // leaves behind.
        AppUtils.setFragmentSoftInputMode(this, playing ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void playNext() {
        super.playNext();
        AppUtils.setFragmentSoftInputMode(this, playing ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
