/*
 * Butter Knife binding for BingoGameOperateView. It looks up the icon, text and background views,
 * casts them to their types and assigns them to the target's fields. It sends clicks on the root
 * view to onClickView. unbind nulls those fields, detaches the click listener and then lets the
 * base binding unbind its own views.
 */
package chat.meme.inke.operate_activity.bingo.operate;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView_ViewBinding;

import ludoking.chat.R;

public class BingoGameOperateView_ViewBinding extends BaseRoomOperateView_ViewBinding {
  private BingoGameOperateView target;

  private View rootView;

  public BingoGameOperateView_ViewBinding(final BingoGameOperateView target, View source) {
    super(target, source);

    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.view_icon_view, "field 'iconView'", MeMeDraweeView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.view_text_view, "field 'textView'", MarqueeTextView.class);
    target.textBgView = Utils.findRequiredViewAsType(source, R.id.view_text_background, "field 'textBgView'", MeMeDraweeView.class);
    rootView = Utils.findRequiredView(source, R.id.normal_root_view, "method 'onClickView'");
    // Butter Knife's debouncing listener collapses rapid repeated clicks into one call.
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickView();
      }
    });
  }

  @Override
  public void unbind() {
    BingoGameOperateView target = this.target;
    // A second unbind fails here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.textView = null;
    target.textBgView = null;

    rootView.setOnClickListener(null);
    rootView = null;

    super.unbind();
  }
}
