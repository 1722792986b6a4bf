/*
 * Fills NotificationSettingActivity's five view fields from the source view by id and clears them
 * again on unbind. Each lookup is required, so a missing id fails immediately with a message
 * naming the field. The three typed lookups also check the view's class, while the two containers
 * stay plain View.
 */
package chat.meme.inke.activity;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class NotificationSettingActivity_ViewBinding implements Unbinder {
  private NotificationSettingActivity target;

  /**
   * The activity instance is kept so unbind can find the same fields to clear.
   */
  public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sw_disturb = Utils.findRequiredViewAsType(source, R.id.sw_disturb, "field 'sw_disturb'", SwitchCompat.class);
    target.sw_notification = Utils.findRequiredViewAsType(source, R.id.sw_notification, "field 'sw_notification'", SwitchCompat.class);
    target.notification_container = Utils.findRequiredView(source, R.id.notification_container, "field 'notification_container'");
    target.disturb_container = Utils.findRequiredView(source, R.id.disturb_container, "field 'disturb_container'");
  }

  @Override
  public void unbind() {
    NotificationSettingActivity target = this.target;
    // After the first unbind the target is null, so repeating it throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.sw_disturb = null;
    target.sw_notification = null;
    target.notification_container = null;
    target.disturb_container = null;
  }
}
