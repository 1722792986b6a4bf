/*
 * Lets the user turn notifications on or off and, while they are on, turn do-not-disturb on or
 * off, storing the choice as one mode value in SettingsHandler. The switches are set from the
 * stored mode first, and only then are listeners attached, so setup does not write the mode back.
 * updateDisturbState re-reads the stored mode after each change to the notification switch and
 * syncs the do-not-disturb row from it.
 */
package chat.meme.inke.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.handler.SettingsHandler;

import ludoking.chat.R;

public class NotificationSettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sw_disturb)
    SwitchCompat sw_disturb;
    @BindView(R.id.sw_notification)
    SwitchCompat sw_notification;
    @BindView(R.id.notification_container)
    View notification_container;
    @BindView(R.id.disturb_container)
    View disturb_container;

    // Notification type: 1 = on, 2 = off, 3 = on with do-not-disturb
    private CompoundButton.OnCheckedChangeListener checkedChangeListener=new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView==sw_notification) {
                SettingsHandler.setNotificationMode(isChecked? 1: 2);
                updateDisturbState();
            } else if (buttonView==sw_disturb && sw_notification.isChecked()) {
                SettingsHandler.setNotificationMode(isChecked? 3: 1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        ButterKnife.bind(this);
        setupToolbar(toolbar, getString(R.string.title_notification));
        // Any stored value other than 2 counts as notifications on; the do-not-disturb switch is
        // then set by updateDisturbState.
        if (SettingsHandler.getNotificationMode()== 2) {
            sw_disturb.setChecked(false);
            sw_notification.setChecked(false);
        } else {
            sw_notification.setChecked(true);
        }
        updateDisturbState();
        // Attached after the initial setChecked calls, so restoring the saved state does not
        // trigger writes.
        sw_disturb.setOnCheckedChangeListener(checkedChangeListener);
        sw_notification.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void updateDisturbState() {
        int type = SettingsHandler.getNotificationMode();
        // The do-not-disturb row is hidden only in mode 2.
        disturb_container.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        if(type == 3){
            sw_disturb.setChecked(true);
        }else{
            sw_disturb.setChecked(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the screen and reports the event as handled; other items
        // go to the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
