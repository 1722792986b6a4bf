/*
 * Shows the message-center layout on creation and adds nothing beyond its base activity.
 */
package chat.meme.inke.activity;

import android.os.Bundle;

import ludoking.chat.R;

public class MessageCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
    }
}
