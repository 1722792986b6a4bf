package chat.meme.inke.groupchat;

import android.Manifest;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.rtm.TextRTMManager;

import io.agora.rtc.RtcEngine;

import ludoking.chat.host.ShadowRtcEngineImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Multi-guest group chat" (viewer side): in a voice-party room the viewer listens on the room's voice channel
 * as audience; when the host accepts them (the room's RTM push), the voice engine makes them a broadcaster.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestAcceptedVoiceTest {

    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void anAcceptedViewerBecomesABroadcaster() throws Exception {
        // The signed-in viewer's profile is known (the home screen loads it).
        PersonalInfoHandler.fetchUserInfo();
        RoomServer.await(() -> PersonalInfoHandler.getUserInfo().getUid() == 77);
        server.answers.put("/service/viewLive", "{\"agoraToken\":\"voice-token\"}");
        AudienceActivity room = server.enter(4, true);
        ShadowRtcEngineImpl voice = Shadow.extract(ReflectionHelpers.getStaticField(RtcEngine.class, "mInstance"));
        RoomServer.await(() -> voice.getChannel() != null);
        assertEquals("9000", voice.getChannel());
        assertEquals(2, voice.getClientRole());

        TextRTMManager.getInstance().push_msg(9000, (byte) 106, "{\"action\":\"chat\",\"operate\":\"accept\",\"uid\":77,"
                + "\"pos\":1,\"nick\":\"Me\",\"portrait\":\"\"}", System.currentTimeMillis(), 1);
        RoomServer.await(() -> voice.getClientRole() == 1);
        assertEquals(1, voice.getClientRole());
        assertEquals(true, room.partyLiveFragment.joinedVoice);
    }
}
