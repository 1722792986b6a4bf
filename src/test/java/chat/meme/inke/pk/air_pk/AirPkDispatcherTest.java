package chat.meme.inke.pk.air_pk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.gift.GiftTestServer;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.view.ReactionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import ludoking.chat.R;

import static chat.meme.inke.gift.GiftTestServer.await;
import static chat.meme.inke.gift.GiftTestServer.findText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Air PK in the room": a type-106 group push "diffScreenPkMatched" (on the RTM network thread) shows the
 * matched view with both casters' names and a PK line in the room chat, then the PK status view.
 */
@RunWith(RobolectricTestRunner.class)
public class AirPkDispatcherTest {
    private final GiftTestServer server = new GiftTestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aMatchedPushShowsTheMatchThenTheStatusAndAChatLine() throws Exception {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(room);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout matched = new FrameLayout(room);
        matched.setId(R.id.air_pk_matched_anim_container);
        FrameLayout info = new FrameLayout(room);
        info.setId(R.id.air_pk_info_root);
        ReactionView chat = new ReactionView(room);
        ReflectionHelpers.callInstanceMethod(chat, "onFinishInflate"); // as the room layout's inflation does
        root.addView(matched);
        root.addView(info);
        root.addView(chat, new LinearLayout.LayoutParams(-1, 600));
        room.setContentView(root);
        // As the viewer's room wires them: the dispatcher on its containers, room chat lines into the reaction list.
        AirPkDispatcher dispatcher = new AirPkDispatcher(room.getLifecycle(), room.getSupportFragmentManager());
        dispatcher.setMatchedContainerId(R.id.air_pk_matched_anim_container);
        dispatcher.setStatusContainerId(R.id.air_pk_info_root);
        TextRTMManager.getInstance().setTextRtmChangedListener((messages, start, count) -> {
            for (RTMMessage m : messages.subList(start, start + count)) chat.addMessage(m);
        });

        String push = "{\"action\":\"diffScreenPkMatched\",\"nick\":\"Carol\",\"uid\":500,\"victoryCnt\":2,"
                + "\"oppNick\":\"Bob\",\"oppUid\":600,\"oppVictoryCnt\":1,\"pkBeginTime\":1000,\"pkEndTime\":1300}";
        Thread network = new Thread(() -> {
            try {
                RtmConnectionManager.getPushDispatcher().push_group_msg(9000, 1, (byte) 106, push, System.currentTimeMillis(), 1);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        network.start();
        network.join();
        await(() -> findText(matched, "Bob") != null);
        assertNotNull(findText(matched, "Carol"));
        String line = room.getString(R.string.non_screem_pk_message_action);
        await(() -> findText(chat, line) != null);
        assertEquals(R.id.air_pk_reaction_msg, findText(chat, line).getId());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> info.findViewById(R.id.pk_status_progress) != null);
        assertTrue(info.findViewById(R.id.pk_status_progress).isShown());
    }
}
