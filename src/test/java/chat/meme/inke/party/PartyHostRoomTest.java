/*
 * Walks a host through a voice party room from start to finish against a local RoomServer. The
 * server's answers map is keyed by path, plus the config name for fetchConfigs, and each answer is
 * read when the screen asks for it. That makes the order of the single test matter: config answers
 * come before CastActivity is built, liveStart and seat answers come before the start button is
 * clicked, and the updated getChatRoomInfo comes before the accept push. Server calls are checked
 * through recorded request bodies, RTC state through the shadow RtcEngine, and pushes through an
 * RtmPeer joined to the stream's channel.
 */
package chat.meme.inke.party;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Voice party room" (host side): the host picks a topic (changeTopic), goes live as a party room, and
 * accepts a guest from the join list onto a seat (acceptChat); the room's accept push seats the guest, and a viewer's
 * entry shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyHostRoomTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The microphone permission is granted before the cast screen is built, so every later
        // step runs with it held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void thePartyHostPicksATopicGoesLiveAndAcceptsAGuestOntoASeat() throws Exception {
        // Config content is JSON carried as a string inside JSON, which is why the escaping is
        // doubled. The first title, "Sing with me", is the title that liveStart later sends.
        server.answers.put("/service/fetchConfigs mutiChatTitle", "{\"content\":\"[\\\"Sing with me\\\"]\",\"timestamp\":1}");
        // The topic config maps ids to names. Ids 1 and 2 give two rows, and "Talk" at row index 1
        // carries id 2, the topic that changeTopic sends.
        server.answers.put("/service/fetchConfigs mutiChatTopic", "{\"content\":\"{\\\"1\\\":{\\\"name\\\":\\\"Music\\\",\\\"url\\\":\\\"\\\"},"
                + "\\\"2\\\":{\\\"name\\\":\\\"Talk\\\",\\\"url\\\":\\\"\\\"}}\",\"timestamp\":1}");
        server.answers.put("/service/canMultiChat", "{\"canChat\":1}");
        server.answers.put("/service/changeTopic", "{\"code\":0}");
        CastActivity cast = Robolectric.buildActivity(CastActivity.class, CastActivity.createIntent(app, 2)).setup().get();
        RecyclerView topics = cast.findViewById(R.id.group_chat_style_recyclerview);
        // Topics load asynchronously from the config answers, so the test waits until both rows
        // are bound before reading row 1.
        await(() -> topics.getChildCount() == 2);
        TextView talk = topics.getChildAt(1).findViewById(R.id.item_style_tv);
        assertEquals("Talk", talk.getText().toString());
        talk.performClick();
        await(() -> server.call("changeTopic") != null);
        assertEquals(2, server.call("changeTopic").getInt("topic"));

        // Going live (no share channel) sends a party room's liveStart with the topic; the host is on air.
        server.answers.put("/service/liveStart", "{\"statusCode\":0,\"roomType\":8,\"streamId\":9200,\"agoraToken\":\"tok\"}");
        server.answers.put("/service/getStreamInfo", "{\"streamId\":9200,\"uid\":77,\"newLiveRoomType\":8,\"isAlive\":true}");
        server.answers.put("/service/getChatRoomInfo", "{\"list\":[{\"uid\":77,\"pos\":0,\"nick\":\"Me\"}]}");
        server.answers.put("/service/joinApplyList", "{\"number\":1,\"list\":[{\"uid\":601,\"nickname\":\"Guest\"}]}");
        server.answers.put("/service/acceptChat", "{\"code\":0}");
        cast.findViewById(R.id.party_facebook_share).performClick();
        cast.findViewById(R.id.party_start_live_button).performClick();
        // The test waits on getStreamInfo, which is asked after liveStart. Once getStreamInfo is
        // recorded, liveStart's body can already be read.
        await(() -> server.call("getStreamInfo") != null);
        assertEquals(8, server.call("liveStart").getInt("roomType"));
        assertEquals("Sing with me", server.call("liveStart").getString("title"));
        assertEquals(2, server.call("liveStart").getInt("topic"));
        // Lets delayed main-looper work from going on air run before the engine is inspected.
        idle(4000);
        // The engine singleton is read from RtcEngine's static mInstance and unwrapped to its
        // shadow. Its channel must be the stream id 9200 as text, and its role must be 1, Agora's
        // broadcaster role.
        ShadowRtcEngineImpl voice = Shadow.extract(ReflectionHelpers.getStaticField(RtcEngine.class, "mInstance"));
        assertEquals("9200", voice.getChannel());
        assertEquals(1, voice.getClientRole());

        // The join list shows the applicant; accepting them and picking the first free seat sends acceptChat.
        cast.findViewById(R.id.group_chat_join_container).performClick();
        RecyclerView applicants = cast.findViewById(R.id.view_group_chat_join_list);
        // The join list fills from the joinApplyList answer, which holds exactly one applicant,
        // uid 601.
        await(() -> applicants.getChildCount() == 1);
        assertEquals("Guest", ((TextView) applicants.getChildAt(0).findViewById(R.id.item_join_list_nick_tv)).getText().toString());
        applicants.getChildAt(0).findViewById(R.id.item_join_list_accept_tv).performClick();
        // Idling lets the seat dialog's fragment transaction commit, so that findFragmentByTag can
        // find it.
        idle(500);
        Fragment seatChooser = cast.getSupportFragmentManager().findFragmentByTag("PartyChooseSeatDialog");
        RecyclerView seats = seatChooser.getView().findViewById(R.id.party_choose_seat_recyclerview);
        // The chooser lays out eight seat cells. Clicking cell index 0 must send pos 1, as
        // asserted below, while the host sits at pos 0 in getChatRoomInfo.
        await(() -> seats.getChildCount() == 8);
        seats.getChildAt(0).performClick();
        await(() -> server.call("acceptChat") != null);
        JSONObject accept = server.call("acceptChat");
        assertEquals(601, accept.getLong("guestUid"));
        assertEquals(1, accept.getInt("pos"));
        assertEquals(9200, accept.getLong("streamId"));
        idle(500);
        // Once acceptChat has been sent and the looper has idled, the chooser must have dismissed
        // itself.
        assertFalse(seatChooser.isAdded());

        // The room's accept push (type 106) makes the host fetch the seats again, which now hold the guest, and a
        // viewer's entry (type 101) shows in the chat.
        server.answers.put("/service/getChatRoomInfo", "{\"list\":[{\"uid\":77,\"pos\":0,\"nick\":\"Me\"},"
                + "{\"uid\":601,\"pos\":1,\"nick\":\"Guest\"}]}");
        RtmGate gate = RtmGate.get();
        // The push is sent only after the host (uid 77) is a member of stream 9200's channel. A
        // push sent earlier would reach no one.
        await(() -> gate.members(9200).contains(77L));
        // A second peer, uid 88, joins the same channel and sends room pushes into it.
        RtmPeer viewer = RtmPeer.join(88, 9200);
        viewer.send((byte) 106, "{\"action\":\"chat\",\"operate\":\"accept\",\"liveId\":9200,\"uid\":601,\"pos\":1,"
                + "\"nick\":\"Guest\",\"portrait\":\"\"}");
        // The guest seats live in partyLiveFragment's view. They show "Guest" only after the host
        // fetches getChatRoomInfo again, which now returns uid 601 at pos 1.
        View guests = cast.partyLiveFragment.getView().findViewById(R.id.party_live_guest_view);
        await(() -> RoomServer.findText(guests, "Guest") != null);
        assertNotNull(RoomServer.findText(guests, "Guest"));
        viewer.send((byte) 101, "{\"liveId\":9200,\"uid\":88,\"nick\":\"Viewer 88\",\"level\":3}");
        // The entry push for uid 88 must show its nick in the chat's reaction view.
        await(() -> RoomServer.findText(cast.findViewById(R.id.reaction_view), "Viewer 88") != null);
        assertNotNull(RoomServer.findText(cast.findViewById(R.id.reaction_view), "Viewer 88"));
    }
}
