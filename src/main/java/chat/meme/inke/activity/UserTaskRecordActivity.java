/*
 * Shows the parent banner screen unchanged; onCreate only delegates to super.
 */
package chat.meme.inke.activity;

import android.os.Bundle;

public class UserTaskRecordActivity extends BannerNotificationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
