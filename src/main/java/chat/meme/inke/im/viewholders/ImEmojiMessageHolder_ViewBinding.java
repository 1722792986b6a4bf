/*
 * Extends the base binding for ImEmojiMessageHolder. The base constructor first fills the base
 * fields as optional. This constructor then binds the subclass's own portrait, time layout and
 * emoji image as required, and fails if the layout lacks any of them.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ImEmojiMessageHolder_ViewBinding extends ImBaseMessageHolder_ViewBinding {
  private ImEmojiMessageHolder target;

  public ImEmojiMessageHolder_ViewBinding(ImEmojiMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    // These assignments set the subclass's own fields, which hide the base fields that the base
    // constructor has just filled.
    target.imTimeLayout = Utils.findRequiredViewAsType(source, R.id.im_time_layout, "field 'imTimeLayout'", ViewGroup.class);
    target.imPortrait = Utils.findRequiredViewAsType(source, R.id.im_portrait_iv, "field 'imPortrait'", MeMeDraweeView.class);
    target.meMeDraweeView = Utils.findRequiredViewAsType(source, R.id.item_emoji_icon_view, "field 'meMeDraweeView'", MeMeDraweeView.class);
  }

  @Override
  public void unbind() {
    ImEmojiMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imTimeLayout = null;
    target.imPortrait = null;
    target.meMeDraweeView = null;

    // The subclass fields are cleared first, then the base fields. A second call throws at this
    // class's own check before it reaches the base class.
    super.unbind();
  }
}
