package chat.meme.inke.p2pchat;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.im.notification.NotifyMessageManager;
import chat.meme.inke.p2pchat.model.P2PUser;
import chat.meme.inke.p2pchat.ui.AudioCallFragment;
import chat.meme.inke.p2pchat.ui.P2PChatDispatchActivity;
import chat.meme.inke.utils.JsonUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "1-to-1 call dispatch" (IM/1v1): a call pushed over IM ("p2pchat" notify) opens the call screen once per
 * call chain, showing the caller; a repeated push does nothing; a cancel (reason 0) closes the ringing screen, and
 * a launch still pending then closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class CallChainManagerTest {

    @Before
    public void setUp() {
        // A device always has an ANDROID_ID (the logs' device id); Robolectric's settings hold none.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3d4");
    }

    @SuppressWarnings("unchecked")
    private static void push(String operate) throws Exception {
        String call = "{\"seqId\":\"s1\",\"operate\":\"" + operate + "\",\"callUid\":700,\"callNick\":\"Cat\",\"callType\":1}";
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount("700");
        notification.setContent("{\"operation\":\"notify\",\"type\":\"p2pchat\",\"content\":" + JsonUtils.toJson(call) + "}");
        // The IM service hands each custom notification to the observer NotifyMessageManager registers.
        Field field = NotifyMessageManager.class.getDeclaredField("observer");
        field.setAccessible(true);
        ((Observer<CustomNotification>) field.get(NotifyMessageManager.getInstance())).onEvent(notification);
    }

    @Test
    public void anIncomingCallOpensTheCallScreenAndACancelClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginResponse login = JsonUtils.fromJson("{\"uid\":1001}", LoginResponse.class);
        SettingsHandler.getInstance().saveLoginResponse(login);
        // The device plays the ringtone (a raw sound) like any other media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        push("startp2pCall");
        Intent call = shadowOf(app).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(P2PChatDispatchActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(3, call.getIntExtra("dispatch_type", -1));
        P2PUser caller = call.getParcelableExtra("opposite_user");
        assertEquals(700, caller.getUid());
        push("startp2pCall");
        assertNull(shadowOf(app).getNextStartedActivity());
        // The ringing screen shows the caller.
        P2PChatDispatchActivity ringing = Robolectric.buildActivity(P2PChatDispatchActivity.class, call).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = ringing.getSupportFragmentManager().findFragmentById(R.id.content_container);
        assertTrue(shown instanceof AudioCallFragment && shown.getView().isShown());
        assertEquals("Cat", ((TextView) shown.getView().findViewById(R.id.name_view)).getText().toString());

        push("cancelCall");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ringing.isFinishing());
        assertTrue(Robolectric.buildActivity(P2PChatDispatchActivity.class, call).setup().get().isFinishing());
        assertFalse(CallState.isInCall());
    }
}
