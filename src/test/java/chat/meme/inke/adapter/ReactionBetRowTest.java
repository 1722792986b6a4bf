package chat.meme.inke.adapter;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.netty.NettyGroupManager;
import chat.meme.inke.netty.NettyMessageListener;
import chat.meme.inke.netty.msg.DownLinkDatagram;
import chat.meme.inke.span.ViewSpan;
import chat.meme.inke.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static org.junit.Assert.*;

/**
 * Job "bet row", in a viewer's room: another user's red-blue/cat bet, pushed on the room's game socket (mType -1,
 * "cat_chat_bet", above the room's betChatLimit), shows in the chat as the bettor's line with a Bet button; a tap on
 * the button places the same bet (cat/bet with the shown option and count in this room).
 */
@RunWith(RobolectricTestRunner.class)
public class ReactionBetRowTest {
    private final RoomServer server = new RoomServer();

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void anotherUsersBetShowsWithABetButtonThatPlacesTheSameBet() throws Exception {
        server.start();
        server.answers.put("/service/getUserInfo", "{\"uid\":77,\"nickName\":\"Me\",\"balance\":5000}");
        server.answers.put("/rest/api/thirdway/cat/bet", "{\"errorCode\":0,\"data\":{}}");
        AudienceActivity room = server.openRoom();
        await(() -> RtmConnectionManager.getGroupId() == 9000);

        DownLinkDatagram push = new DownLinkDatagram();
        push.setMType(-1);
        push.setGroupId(9000);
        push.setBodyString("{\"action\":\"cat_chat_bet\",\"data\":{\"betChatLimit\":1000,\"currBetInfo\":[{\"betCount\":2000,"
                + "\"streamId\":9000,\"betOption\":\"red\",\"uid\":88,\"level\":3,\"nick\":\"Bettor\"}]}}");
        Collection<NettyMessageListener> listeners = ReflectionHelpers.getField(NettyGroupManager.getInstance(), "messageListeners");
        Thread socket = new Thread(() -> listeners.forEach(l -> l.onReceiveMsg(push)));
        socket.start();
        socket.join();

        String line = room.getString(R.string.RB_bet_msg, CommonUtils.formatInt(2000));
        await(() -> RoomServer.findText(room.findViewById(R.id.reaction_view), line) != null);
        TextView row = RoomServer.findText(room.findViewById(R.id.reaction_view), "Bettor");
        assertNotNull(row);
        assertTrue(row.getText().toString().contains(line));
        Spanned text = (Spanned) row.getText();
        // The line's last view span (after the level's) is the Bet button.
        ViewSpan[] spans = text.getSpans(0, text.length(), ViewSpan.class);
        // The level's span draws the level alone: no placeholder texts around it.
        View level = ReflectionHelpers.getField(spans[0], "view");
        assertEquals(level.findViewById(R.id.item_view_span_level_view).getHeight(), level.getHeight());
        ViewSpan button = spans[spans.length - 1];
        assertTrue(text.getSpanStart(button) > text.toString().indexOf(line));
        assertEquals("Bet", ((TextView) ReflectionHelpers.getField(button, "view")).getText().toString());

        // The button's own click span (the line's text has another, from its start).
        for (ClickableSpan tap : text.getSpans(text.getSpanStart(button), text.getSpanEnd(button), ClickableSpan.class)) {
            if (text.getSpanStart(tap) > 0) tap.onClick(row);
        }
        await(() -> !server.request("/rest/api/thirdway/cat/bet").isEmpty());
        String bet = server.request("/rest/api/thirdway/cat/bet");
        assertTrue(bet, bet.contains("streamId=9000") && bet.contains("betCount=2000") && bet.contains("betOption=red"));
    }
}
