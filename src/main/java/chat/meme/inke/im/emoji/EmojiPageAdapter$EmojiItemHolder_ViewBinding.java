/*
 * ButterKnife binding that fills the emoji text view of an EmojiPageAdapter item holder and clears
 * it again on unbind.
 */
package chat.meme.inke.im.emoji;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import ludoking.chat.R;

public class EmojiPageAdapter$EmojiItemHolder_ViewBinding implements Unbinder {
  private EmojiPageAdapter.EmojiItemHolder target;

  public EmojiPageAdapter$EmojiItemHolder_ViewBinding(EmojiPageAdapter.EmojiItemHolder target,
      View source) {
    this.target = target;

    // Throws if the item layout has no R.id.emoji_text view of type EmojiconTextView.
    target.emojiTextView = Utils.findRequiredViewAsType(source, R.id.emoji_text, "field 'emojiTextView'", EmojiconTextView.class);
  }

  @Override
  public void unbind() {
    EmojiPageAdapter.EmojiItemHolder target = this.target;
    // unbind may run only once; target is cleared below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emojiTextView = null;
  }
}
