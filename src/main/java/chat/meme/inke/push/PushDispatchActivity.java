package chat.meme.inke.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import chat.meme.inke.activity.SplashActivity;
import chat.meme.inke.utils.LoginSessionManager;

/**
 * Target of a push-notification tap (see PushNotificationProcessor). It shows nothing: it restarts
 * the app through SplashActivity, which passes these extras on to MainActivity. The "msgid",
 * "uid", "streamid", "type" and "schema" extras feed the notification launch event there.
 * The push's schema and gift-bag deposit id are opened only when the push was addressed to the
 * user who is logged in now ("target_uid").
 */
public class PushDispatchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SplashActivity.class);
        PushBundle bundle = getIntent().getParcelableExtra("data");
        if (bundle != null) {
            intent.putExtra("msgid", String.valueOf(bundle.messageId));
            intent.putExtra("uid", String.valueOf(bundle.uid));
            intent.putExtra("streamid", String.valueOf(bundle.streamId));
            intent.putExtra("type", bundle.type);
            intent.putExtra("schema", bundle.extra);
            long targetUid = getIntent().getLongExtra("target_uid", 0L);
            if (targetUid > 0L && targetUid == LoginSessionManager.getUid()) {
                if (!TextUtils.isEmpty(bundle.extra)) {
                    intent.putExtra("extra_scheme", bundle.extra);
                }
                if (!TextUtils.isEmpty(bundle.depositId)) {
                    intent.putExtra("OPEN_GIFTBAG_DEPOSITEID", bundle.depositId);
                }
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
