package chat.meme.inke.radio;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.CastActivity;
import chat.meme.inke.activity.RoomServer;

import com.obterex.RtmPeer;
import com.obterex.gate.RtmGate;

import io.agora.rtc.RtcEngine;

import ludoking.chat.R;
import ludoking.chat.host.ShadowRtcEngineImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Radio room" (host side): the caster picks a radio topic on the settings panel (changeTopic), goes live
 * (liveStart as a radio room), and from the room edits the bulletin (setRoomTitleBulletin); a viewer's entry shows in
 * the room's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioHostRoomTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void theRadioHostPicksATopicGoesLiveAndSetsTheBulletin() throws Exception {
        server.answers.put("/service/fetchConfigs", "{\"content\":\"{\\\"1\\\":\\\"Music\\\",\\\"2\\\":\\\"Talk\\\"}\",\"timestamp\":1}");
        server.answers.put("/service/changeTopic", "{\"code\":0}");
        CastActivity cast = Robolectric.buildActivity(CastActivity.class, CastActivity.createIntent(app, 1)).setup().get();
        RecyclerView topics = cast.findViewById(R.id.group_chat_style_recyclerview);
        await(() -> topics.getChildCount() == 2);
        TextView talk = topics.getChildAt(1).findViewById(R.id.item_style_tv);
        assertEquals("Talk", talk.getText().toString());
        talk.performClick();
        await(() -> server.call("changeTopic") != null);
        assertEquals(2, server.call("changeTopic").getInt("topic"));

        // Going live sends the picked topic with a radio room's liveStart; the room shows the radio panel.
        server.answers.put("/service/liveStart", "{\"statusCode\":0,\"roomType\":128,\"streamId\":9100,\"agoraToken\":\"tok\"}");
        server.answers.put("/service/getStreamInfo", "{\"streamId\":9100,\"uid\":77,\"newLiveRoomType\":128,\"isAlive\":true}");
        cast.findViewById(R.id.facebook_share).performClick();
        cast.findViewById(R.id.set_cast_button).performClick();
        await(() -> server.call("getStreamInfo") != null);
        assertEquals(128, server.call("liveStart").getInt("roomType"));
        assertEquals(2, server.call("liveStart").getInt("topic"));
        idle(4000);
        assertEquals(View.VISIBLE, cast.findViewById(R.id.radio_notice).getVisibility());
        // The host is on air: the voice engine joined the room's channel as a broadcaster.
        ShadowRtcEngineImpl voice = Shadow.extract(ReflectionHelpers.getStaticField(RtcEngine.class, "mInstance"));
        assertEquals("9100", voice.getChannel());
        assertEquals(1, voice.getClientRole());

        // The host opens the notice, writes a title and a bulletin and closes it: they go to the server.
        cast.findViewById(R.id.radio_notice).performClick();
        idle(500);
        View notice = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) notice.findViewById(R.id.title_edit)).setText("Night talk");
        ((EditText) notice.findViewById(R.id.des_edit)).setText("Call in after ten");
        notice.findViewById(R.id.close_view).performClick();
        await(() -> server.call("setRoomTitleBulletin") != null);
        JSONObject bulletin = server.call("setRoomTitleBulletin");
        assertEquals("Night talk", bulletin.getString("title"));
        assertEquals("Call in after ten", bulletin.getString("bulletin"));
        assertEquals(9100, bulletin.getLong("streamId"));

        // A viewer's entry (the group's type-101 message) shows in the room's chat.
        RtmGate gate = RtmGate.get();
        await(() -> gate.members(9100).contains(77L));
        RtmPeer.join(88, 9100).send((byte) 101, "{\"liveId\":9100,\"uid\":88,\"nick\":\"Viewer 88\",\"level\":3}");
        await(() -> RoomServer.findText(cast.findViewById(R.id.reaction_view), "Viewer 88") != null);
        assertNotNull(RoomServer.findText(cast.findViewById(R.id.reaction_view), "Viewer 88"));
    }
}
