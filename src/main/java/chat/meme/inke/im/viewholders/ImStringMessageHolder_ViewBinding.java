/*
 * Wires the views of a text message row into an ImStringMessageHolder after the base binding has
 * run, and routes long presses on the content text to the holder's longClickContent. It keeps the
 * holder and the pressed view, so that unbind can null every field it set and remove the listener
 * before handing off to the base unbind.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ImStringMessageHolder_ViewBinding extends ImBaseMessageHolder_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind finds it null and throws.
   */
  private chat.meme.inke.im.viewholders.ImStringMessageHolder target;

  private View longClickView;

  public ImStringMessageHolder_ViewBinding(final chat.meme.inke.im.viewholders.ImStringMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    target.imTimeLayout = Utils.findRequiredViewAsType(source, R.id.im_time_layout, "field 'imTimeLayout'", ViewGroup.class);
    target.imPortrait = Utils.findRequiredViewAsType(source, R.id.im_portrait_iv, "field 'imPortrait'", MeMeDraweeView.class);
    // Looked up once as a plain View, so the same instance is used for the cast field and for the
    // long-press listener.
    View view = Utils.findRequiredView(source, R.id.im_content_tv, "field 'imContentTv' and method 'longClickContent'");
    target.imContentTv = Utils.castView(view, R.id.im_content_tv, "field 'imContentTv'", TextView.class);
    longClickView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.longClickContent(Utils.castParam(p0, "onLongClick", 0, "longClickContent", 0, TextView.class));
      }
    });
    // Optional lookup: a layout without this id leaves the field null instead of failing at bind
    // time.
    target.imPaidTagView = Utils.findOptionalViewAsType(source, R.id.im_content_paid_tag_view, "field 'imPaidTagView'", ImageView.class);
  }

  @Override
  public void unbind() {
    chat.meme.inke.im.viewholders.ImStringMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imTimeLayout = null;
    target.imPortrait = null;
    target.imContentTv = null;
    target.imPaidTagView = null;

    // Removing the listener drops the anonymous class's hold on the holder.
    longClickView.setOnLongClickListener(null);
    longClickView = null;

    super.unbind();
  }
}
