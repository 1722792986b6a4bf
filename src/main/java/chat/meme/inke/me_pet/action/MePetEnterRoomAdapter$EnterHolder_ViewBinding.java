/*
 * ButterKnife-style binder that connects an enter-room list row's layout to its holder. The
 * constructor finds each required view by id, assigns the typed ones to the holder's fields, and
 * wires three click targets to the holder's sub, play and add handlers. Views that only carry a
 * click handler are kept in this binder's own fields so unbind can detach their listeners later. A
 * binder is used once: after unbind the target is cleared, and a second unbind call throws.
 */
package chat.meme.inke.me_pet.action;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class MePetEnterRoomAdapter$EnterHolder_ViewBinding implements Unbinder {
  private MePetEnterRoomAdapter.EnterHolder target;

  private View subButtonView;

  private View playView;

  private View addView;

  /**
   * Lookups use the "required" helpers, so a layout that lacks any of these ids fails here when
   * the row is created, not later on first use.
   */
  public MePetEnterRoomAdapter$EnterHolder_ViewBinding(final MePetEnterRoomAdapter.EnterHolder target,
      View source) {
    this.target = target;

    View view;
    target.picView = Utils.findRequiredViewAsType(source, R.id.enter_room_resource_view, "field 'picView'", MeMeDraweeView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.enter_room_price_view, "field 'priceView'", TextView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.enter_room_count_view, "field 'countView'", TextView.class);
    // The subtract button is both a holder field and a click target, so it is found once, cast for
    // the field, and then kept for listener removal.
    view = Utils.findRequiredView(source, R.id.enter_room_sub_button, "field 'subButtonView' and method 'onSubButtonClick'");
    target.subButtonView = Utils.castView(view, R.id.enter_room_sub_button, "field 'subButtonView'", ImageView.class);
    subButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubButtonClick();
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.enter_room_title_view, "field 'titleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.enter_room_desc_view, "field 'descView'", TextView.class);
    target.expireTimeViw = Utils.findRequiredViewAsType(source, R.id.enter_room_time_view, "field 'expireTimeViw'", TextView.class);
    target.selectView = Utils.findRequiredViewAsType(source, R.id.enter_room_select_view, "field 'selectView'", ImageView.class);
    // The play view and add button are bound only for their click handlers and are never assigned
    // to holder fields.
    view = Utils.findRequiredView(source, R.id.enter_room_play_view, "method 'onPlayButtonClick'");
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_room_add_button, "method 'onAddButtonClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddButtonClick();
      }
    });
  }

  /**
   * Clears the holder's view fields and the click listeners so the row views no longer call back
   * into a released holder.
   */
  @Override
  public void unbind() {
    MePetEnterRoomAdapter.EnterHolder target = this.target;
    // Nulling the target first makes a repeated unbind detectable, and it then throws instead of
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picView = null;
    target.priceView = null;
    target.countView = null;
    target.subButtonView = null;
    target.titleView = null;
    target.descView = null;
    target.expireTimeViw = null;
    target.selectView = null;

    subButtonView.setOnClickListener(null);
    subButtonView = null;
    playView.setOnClickListener(null);
    playView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
