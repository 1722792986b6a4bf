/*
 * Binds the poke row's views into an ImStringPokeFreeMessageHolder on top of the base binding, and
 * forwards long presses on the content text to longClickContent. unbind reverses this once: it
 * nulls the fields, removes the long-press listener and calls the base unbind. A second call
 * throws.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ImStringPokeFreeMessageHolder_ViewBinding extends ImBaseMessageHolder_ViewBinding {
  private chat.meme.inke.im.viewholders.ImStringPokeFreeMessageHolder target;

  private View longClickView;

  public ImStringPokeFreeMessageHolder_ViewBinding(final chat.meme.inke.im.viewholders.ImStringPokeFreeMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    target.imTimeLayout = Utils.findRequiredViewAsType(source, R.id.im_time_layout, "field 'imTimeLayout'", ViewGroup.class);
    target.imPortrait = Utils.findRequiredViewAsType(source, R.id.im_portrait_iv, "field 'imPortrait'", MeMeDraweeView.class);
    // One lookup serves both the cast field and the listener, so both refer to the same view.
    View view = Utils.findRequiredView(source, R.id.im_content_tv, "field 'imContentTv' and method 'longClickContent'");
    target.imContentTv = Utils.castView(view, R.id.im_content_tv, "field 'imContentTv'", TextView.class);
    longClickView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // castParam checks that the pressed view is a TextView before the holder method is called.
        return target.longClickContent(Utils.castParam(p0, "onLongClick", 0, "longClickContent", 0, TextView.class));
      }
    });
    // Required: a layout without the poke image fails here, at bind time.
    target.imPokeImg = Utils.findRequiredViewAsType(source, R.id.im_poke_free_iv, "field 'imPokeImg'", MeMeDraweeView.class);
    // Optional: a layout without the read tag leaves msgReadTagView null rather than failing.
    target.msgReadTagView = Utils.findOptionalViewAsType(source, R.id.im_read_tag_view, "field 'msgReadTagView'", TextView.class);
  }

  @Override
  public void unbind() {
    chat.meme.inke.im.viewholders.ImStringPokeFreeMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imTimeLayout = null;
    target.imPortrait = null;
    target.imContentTv = null;
    target.imPokeImg = null;
    target.msgReadTagView = null;

    longClickView.setOnLongClickListener(null);
    longClickView = null;

    super.unbind();
  }
}
