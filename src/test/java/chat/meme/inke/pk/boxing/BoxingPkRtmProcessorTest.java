/*
 * Opens a viewer's room whose operate list names a BOXPK entry, whose status URL returns a running
 * term at 0 to 0, so the boxing view appears. A score update is then fed straight to the
 * BoxingPkRtmProcessor singleton from another thread, and the test waits for both score labels to
 * change.
 */
package chat.meme.inke.pk.boxing;

import android.view.View;
import android.widget.TextView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.netty.msg.DownLinkDatagram;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static org.junit.Assert.*;

/**
 * Job "Boxing PK", in a viewer's room: the room's operate data names a boxing PK (BOXPK), whose status shows the
 * boxing view; a score push from the game socket ("boxpk_update", its action before its data) updates both scores.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxingPkRtmProcessorTest {
    /**
     * A fresh fake server for each test, started in setUp and stopped in tearDown.
     */
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        server.gifts();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Builds one term's JSON; diff is score minus oppScore, so term(120, 80) gives diff 40, and
     * currTime 1500 lies between begin 1000 and end 9000, so the term is running.
     */
    private static String term(int score, int oppScore) {
        return "{\"termBeginAt\":1000,\"beginAt\":1000,\"preloadShow\":0,\"currTime\":1500,\"termEndAt\":9000,\"endAt\":9000,"
                + "\"mAnchor\":{\"nick\":\"Dora\",\"portrait\":\"\",\"uid\":600},\"uid\":500,\"matchId\":\"m1\","
                + "\"anchorScore\":" + score + ",\"mAnchorScore\":" + oppScore + ",\"diff\":" + (score - oppScore) + ",\"targetUrl\":\"\"}";
    }

    @Test
    public void theBoxingPkShowsAndAScorePushUpdatesIt() throws Exception {
        // The operate list for uid 500 names BOXPK, with a status URL on the fake server.
        server.answers.put("/rest/activity/room/list/500", "{\"errorCode\":0,\"data\":{\"specialList\":[{\"code\":\"BOXPK\","
                + "\"statusUrl\":\"" + server.server.url("/boxpk") + "\"}]}}");
        // The first status shows the term with both scores at 0.
        server.answers.put("/boxpk", "{\"errorCode\":0,\"data\":{\"giftId\":21,\"lastBoxPKTerm\":" + term(0, 0) + "}}");
        AudienceActivity room = server.openRoom();
        View boxing = room.findViewById(R.id.pk_boxing_view);
        await(() -> boxing.isShown());
        assertTrue(boxing.isShown());

        DownLinkDatagram push = new DownLinkDatagram();
        push.setMType(-1);
        push.setBodyString("{\"action\":\"boxpk_update\",\"data\":" + term(120, 80) + "}");
        // Calls the processor from a separate thread, as the game socket would, so the UI update
        // must pass back to the main thread.
        Thread socket = new Thread(() -> BoxingPkRtmProcessor.getInstance().onReceiveMsg(push));
        socket.start();
        socket.join();
        TextView mine = boxing.findViewById(R.id.mMeTitleTv);
        TextView theirs = boxing.findViewById(R.id.myOtherTv);
        // The processor handles the push asynchronously, so the test waits for the caster's score
        // of 120 before checking Dora's 80.
        await(() -> mine.getText().toString().equals("120"));
        assertEquals("120", mine.getText().toString());
        assertEquals("80", theirs.getText().toString());
    }
}
