/*
 * Binds OneWallEntranceView's cover, image and name fields and routes root-view clicks to
 * onClickView, on top of the base BaseRoomOperateView binding. unbind clears this class's fields
 * and listener before delegating to the superclass, and throws on a second call.
 */
package chat.meme.inke.onewall;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView_ViewBinding;

import ludoking.chat.R;

public class OneWallEntranceView_ViewBinding extends BaseRoomOperateView_ViewBinding {
  private OneWallEntranceView target;

  private View rootClickView;

  public OneWallEntranceView_ViewBinding(final OneWallEntranceView target, View source) {
    // Binds the base class fields first, so the inherited operate-view bindings exist before this
    // subclass adds its own.
    super(target, source);

    this.target = target;

    target.webpIv = Utils.findRequiredViewAsType(source, R.id.one_wall_ent_iv, "field 'webpIv'", MeMeDraweeView.class);
    target.castIv = Utils.findRequiredViewAsType(source, R.id.one_wall_cast_iv, "field 'castIv'", MeMeDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.one_wall_name_tv, "field 'nameTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.oneRootView, "method 'onClickView'");
    rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    OneWallEntranceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webpIv = null;
    target.castIv = null;
    target.nameTv = null;

    // Removing the listener releases the closure that holds the view, before super.unbind clears
    // the inherited bindings.
    rootClickView.setOnClickListener(null);
    rootClickView = null;

    super.unbind();
  }
}
