/*
 * Connects the viewPager and pageIndexPanel fields of EmojiTabFragment to views in its layout and
 * clears them on unbind. Binding throws when either id is missing or the view has the wrong type.
 * unbind may run only once: a second call throws IllegalStateException.
 */
package chat.meme.inke.party.live.emoji;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class EmojiTabFragment_ViewBinding implements Unbinder {
    private EmojiTabFragment target;

    public EmojiTabFragment_ViewBinding(EmojiTabFragment emojiTabFragment, View view) {
        this.target = emojiTabFragment;
        emojiTabFragment.viewPager = Utils.findRequiredViewAsType(view, R.id.emoji_view_pager, "field 'viewPager'", ViewPager.class);
        emojiTabFragment.pageIndexPanel = Utils.findRequiredViewAsType(view, R.id.emoji_index_point_container, "field 'pageIndexPanel'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
        EmojiTabFragment emojiTabFragment = this.target;
        if (emojiTabFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        emojiTabFragment.viewPager = null;
        emojiTabFragment.pageIndexPanel = null;
    }
}
