package chat.meme.inke.p2pchat;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.im.notification.NotifyMessageManager;
import chat.meme.inke.p2pchat.ui.P2PAudioChatFragment;
import chat.meme.inke.p2pchat.ui.P2PChatDispatchActivity;
import chat.meme.inke.utils.JsonUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import io.agora.rtc.RtcEngine;

import ludoking.chat.R;
import ludoking.chat.host.ShadowRtcEngineImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static chat.meme.inke.activity.RoomServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "1-to-1 call" (IM/1v1): the callee accepts an incoming voice call; acceptCall and the call room's liveStart
 * reach the server, the in-call screen replaces the ringing one, its chat list holds the system line, and its engine (P2PEngineImpl
 * over Agora) joins the call's channel.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PCallAcceptTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Each case is a fresh process: no call is going on.
        ReflectionHelpers.setStaticField(P2PCallState.class, "instance", null);
        CallChainManager.getInstance().reset();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The device plays the ringtone (a raw sound) like any other media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void anAcceptedVoiceCallReachesTheInCallScreenAndJoinsItsChannel() throws Exception {
        P2PChatDispatchActivity screen = ring();
        server.answers.put("/service/liveStart", "{\"statusCode\":0,\"roomType\":256,\"streamId\":9300,\"agoraToken\":\"call-token\"}");
        screen.findViewById(R.id.accept_call_view).performClick();
        await(() -> inCall(screen) != null);
        assertEquals(700, server.call("acceptCall").getLong("callUid"));
        assertEquals(256, server.call("liveStart").getInt("roomType"));
        assertEquals(700, server.call("liveStart").getLong("callUid"));

        P2PAudioChatFragment inCall = inCall(screen);
        assertTrue(inCall.isResumed());
        // The call's chat list opens with the system line, as its row shows it.
        RecyclerView list = inCall.getView().findViewById(R.id.message_recyclerView);
        RecyclerView.ViewHolder line = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(line, 0);
        assertEquals(app.getString(R.string.enrance_allcountry_bb),
                ((TextView) line.itemView.findViewById(R.id.content_view)).getText().toString());
        ShadowRtcEngineImpl engine = Shadow.extract(ReflectionHelpers.getStaticField(RtcEngine.class, "mInstance"));
        assertEquals("9300", engine.getChannel());
        assertEquals(1, engine.getClientRole());
    }

    @Test
    public void anAcceptTheServerRefusesDoesNotOpenTheCallRoom() throws Exception {
        P2PChatDispatchActivity screen = ring();
        // The caller already hung up: the server refuses the accept.
        server.answers.put("/service/acceptCall", "{\"code\":1}");
        screen.findViewById(R.id.accept_call_view).performClick();
        await(() -> server.call("liveStart") != null, 5000);
        assertEquals(700, server.call("acceptCall").getLong("callUid"));
        assertNull(server.call("liveStart"));
        assertNull(inCall(screen));
    }

    /** The caller 700 rings the user for a voice call; the ringing screen shows. */
    @SuppressWarnings("unchecked")
    private P2PChatDispatchActivity ring() throws Exception {
        String call = "{\"seqId\":\"s1\",\"operate\":\"startp2pCall\",\"callUid\":700,\"callNick\":\"Cat\",\"callType\":1}";
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount("700");
        notification.setContent("{\"operation\":\"notify\",\"type\":\"p2pchat\",\"content\":" + JsonUtils.toJson(call) + "}");
        ((Observer<CustomNotification>) ReflectionHelpers.getField(NotifyMessageManager.getInstance(), "observer")).onEvent(notification);
        Intent ringing = shadowOf(app).getNextStartedActivity();
        P2PChatDispatchActivity screen = Robolectric.buildActivity(P2PChatDispatchActivity.class, ringing).setup().get();
        RoomServer.idle(500);
        return screen;
    }

    private static P2PAudioChatFragment inCall(P2PChatDispatchActivity screen) {
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.content_container);
        return shown instanceof P2PAudioChatFragment ? (P2PAudioChatFragment) shown : null;
    }
}
