/*
 * ButterKnife binding for the achievement view. After the parent binding fills the red-dot field,
 * it looks up the icon, background, marquee, red-dot and countdown views as required and routes
 * root clicks to onClickRootView. unbind clears these fields and the click listener, then lets the
 * parent clear its own field.
 */
package chat.meme.inke.operate_activity.room_view.achievement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView_ViewBinding;

import ludoking.chat.R;

public class RoomAchievementOperateView_ViewBinding extends BaseRoomOperateView_ViewBinding {
  private RoomAchievementOperateView target;

  private View rootAchievementView;

  public RoomAchievementOperateView_ViewBinding(final RoomAchievementOperateView target,
      View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the layout lacks one of these ids.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.view_icon_view, "field 'iconView'", MeMeDraweeView.class);
    target.smallBgView = Utils.findRequiredViewAsType(source, R.id.view_text_background, "field 'smallBgView'", MeMeDraweeView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.view_text_view, "field 'textView'", MarqueeTextView.class);
    // pointView uses the same id that the parent binds optionally to redPointView, so once bound
    // both fields refer to the same view.
    target.pointView = Utils.findRequiredViewAsType(source, R.id.item_operate_fun_point, "field 'pointView'", ImageView.class);
    target.textCountDownView = Utils.findRequiredViewAsType(source, R.id.view_text_countdown_view, "field 'textCountDownView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.root_achievement_view, "method 'onClickRootView'");
    rootAchievementView = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, so a rapid double tap calls onClickRootView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRootView();
      }
    });
  }

  @Override
  public void unbind() {
    RoomAchievementOperateView target = this.target;
    // A second unbind throws here, before the parent is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.smallBgView = null;
    target.textView = null;
    target.pointView = null;
    target.textCountDownView = null;

    // The root view is stored only so that its listener can be removed here.
    rootAchievementView.setOnClickListener(null);
    rootAchievementView = null;

    // The parent then clears redPointView and its own target reference.
    super.unbind();
  }
}
