/*
 * Binds the two holiday icon fields by id and clears them on unbind.
 */
package chat.meme.inke.feedhot.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class LiveRoomHolder_ViewBinding implements Unbinder {
  private LiveRoomHolder target;

  public LiveRoomHolder_ViewBinding(LiveRoomHolder target, View source) {
    this.target = target;

    // These lookups are optional: an id absent from the layout leaves the field null instead of
    // throwing, which is why the holder null-checks these views.
    target.mLeftHolidayView = Utils.findOptionalViewAsType(source, R.id.iv_holiday_left_tag, "field 'mLeftHolidayView'", MeMeDraweeView.class);
    target.mRightHolidayView = Utils.findOptionalViewAsType(source, R.id.iv_holiday_right_tag, "field 'mRightHolidayView'", MeMeDraweeView.class);
  }

  @Override
  public void unbind() {
    LiveRoomHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftHolidayView = null;
    target.mRightHolidayView = null;
  }
}
