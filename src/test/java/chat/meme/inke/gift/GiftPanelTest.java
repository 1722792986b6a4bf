package chat.meme.inke.gift;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.pay.ui.AccountActivity;
import chat.meme.inke.view.MultiViewSwitcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.cell;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Send a gift", in a viewer's room opened from the feed: the gift button opens the panel, which lists the
 * configured gifts with the coin balance and their badges; sending one sends sendGift (room, gift id, count) and lowers
 * the balance; a gift the balance cannot pay opens the recharge screen instead. The Lucky tab's ticker cycles through
 * the server's messages; a picked bag gift shows the days left before it expires. In a landscape room with guests, a
 * gift goes to the first guest once the guests have shrunk below the one picked before.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelTest {
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        server.gifts();
        server.answers.put("/pool.json", server.answers.get("/pool.json").replace("{\"id\":11,", "{\"id\":11,\"badgeColor\":\"#ff3273\",")
                .replace("\"title\":\"Rose\",", "\"title\":\"Rose\",\"badge_text\":\"New\","));
        server.answers.put("/rest/gifts/config/tabs", server.answers.get("/rest/gifts/config/tabs").replace("]}}",
                ",{\"id\":3,\"category\":\"2\",\"gifts\":[12],\"tabTitles\":{\"en\":{\"title\":\"Lucky\"}}}]}}"));
        server.answers.put("/service/getLastRandomGiftHitInfo", "{\"retCode\":0,\"defaultLoopMsg\":\"Try your luck\",\"loopList\":["
                + "{\"sendNick\":\"Alice\",\"giftName\":\"Castle\",\"findGiftName\":\"Rose\"},"
                + "{\"sendNick\":\"Bob\",\"giftName\":\"Castle\",\"findGiftName\":\"Star\"}]}");
    }

    private static String ticker(MultiViewSwitcher ticker) {
        return ((MarqueeTextView) ticker.getCurrentView()).getmContent().toString();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aLandscapeRoomsPanelKeepsItsTextGift() throws Exception {
        server.answers.put("/pool.json", server.answers.get("/pool.json").replace("{\"id\":12,\"type\":\"normal\"", "{\"id\":12,\"type\":\"text gift\""));
        AudienceActivity room = server.enter(16, true);
        View root = room.getWindow().getDecorView();
        room.findViewById(R.id.btn_gift).performClick();
        await(() -> findText(root, "Rose") != null);
        assertNotNull(findText(root, "Castle"));
    }

    @Test
    public void aGuestRoomWhoseGuestsShrankBelowThePickedOneSendsToItsFirstGuest() throws Exception {
        server.answers.put("/service/getChatRoomInfo", "{\"list\":[{\"uid\":501,\"pos\":1,\"nick\":\"Ann\"},"
                + "{\"uid\":502,\"pos\":2,\"nick\":\"Ben\"},{\"uid\":503,\"pos\":3,\"nick\":\"Cid\"}]}");
        AudienceActivity room = enterGuestRoom();
        room.findViewById(R.id.btn_gift).performClick();
        View root = room.getWindow().getDecorView();
        await(() -> findText(root, "Cid") != null);
        // The viewer picks the third guest, then leaves.
        ((View) findText(root, "Cid").getParent()).performClick();
        room.finish();

        // Back later in the same room, where Cid is no longer a guest: a gift goes to the first guest.
        server.answers.put("/service/getChatRoomInfo", "{\"list\":[{\"uid\":501,\"pos\":1,\"nick\":\"Ann\"},"
                + "{\"uid\":502,\"pos\":2,\"nick\":\"Ben\"}]}");
        AudienceActivity again = enterGuestRoom();
        again.findViewById(R.id.btn_gift).performClick();
        View root2 = again.getWindow().getDecorView();
        await(() -> findText(root2, "Ben") != null && findText(root2, "Rose") != null);
        cell(root2, "Rose").performClick();
        root2.findViewById(R.id.send_gift_btn).performClick();
        await(() -> server.call("sendGift") != null);
        assertEquals(501, server.call("sendGift").getLong("guestUid"));
    }

    /** Opens caster 500's landscape room with guests (stream 9000) from the feed, as RoomServer.enter does. */
    private AudienceActivity enterGuestRoom() throws Exception {
        StreamFeed feed = new StreamFeed();
        feed.setUid(500);
        feed.setStreamId(9000);
        feed.setNickname("Caster");
        feed.setStreamUrl("rtmp://localhost/live/9000");
        feed.newLiveRoomType = 16;
        feed.setGuestList16(Arrays.asList(501L, 502L));
        server.answers.put("/service/getStreamInfo", "{\"streamId\":9000,\"uid\":500,\"isAlive\":true,\"newLiveRoomType\":16}");
        Activity feedHost = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.openStreamFromFeed(feedHost, feed, "hot", 0, "hot");
        ActivityController<AudienceActivity> room = Robolectric.buildActivity(AudienceActivity.class, shadowOf(feedHost).getNextStartedActivity());
        room.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        room.setup();
        await(() -> false, 1500);
        return room.get();
    }

    @Test
    public void theGiftButtonOpensThePanelThatSendsAGiftAndSendsAnOverPricedOneToRecharge() throws Exception {
        AudienceActivity room = server.openRoom();
        View root = room.getWindow().getDecorView();
        room.findViewById(R.id.btn_gift).performClick();
        await(() -> findText(root, "Castle") != null);
        TextView balance = root.findViewById(R.id.bean_balance_tv);
        await(() -> balance.getText().toString().equals("100"));
        assertEquals("100", balance.getText().toString());
        // A tap on the balance (its pill) opens the recharge screen.
        ((View) balance.getParent()).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        TextView badge = cell(root, "Rose").findViewById(R.id.tv_gift_badge);
        assertTrue(badge.isShown());
        assertEquals("New", badge.getText().toString());

        cell(root, "Rose").performClick();
        root.findViewById(R.id.send_gift_btn).performClick();
        await(() -> server.call("sendGift") != null);
        JSONObject params = server.call("sendGift");
        assertEquals(11, params.getLong("giftId"));
        assertEquals(1, params.getInt("count"));
        assertEquals(9000, params.getLong("streamId"));

        // The account now holds 90. Opened again, the panel shows the lowered balance; Castle costs 500: the recharge screen opens, nothing is sent.
        server.answers.put("/rest/api/gift/bank/accountinfo", "{\"errorCode\":0,\"data\":{\"mcoin\":90}}");
        shadowOf(Looper.getMainLooper()).idle();
        room.findViewById(R.id.btn_gift).performClick();
        await(() -> findText(root, "Castle") != null && balance.getText().toString().equals("90"));
        assertEquals("90", balance.getText().toString());
        cell(root, "Castle").performClick();
        root.findViewById(R.id.send_gift_btn).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, server.call("sendGift").getLong("giftId"));

        findText(root, "Lucky").performClick();
        await(() -> server.call("getLastRandomGiftHitInfo") != null);
        MultiViewSwitcher ticker = root.findViewById(R.id.gift_random_ts);
        await(() -> ticker(ticker).equals("Try your luck") && ticker.isShown());
        assertEquals("Try your luck", ticker(ticker));
        await(() -> ticker(ticker).startsWith("Alice"));
        await(() -> ticker(ticker).startsWith("Bob"));
        assertTrue(ticker(ticker).startsWith("Bob"));

        root.findViewById(R.id.bag_tab_btn).performClick();
        View bag = root.findViewById(R.id.gift_tab_bag_root);
        await(() -> findText(bag, "Castle") != null);
        cell(bag, "Castle").performClick();
        assertNotNull(findText(bag, "Remaining th"));
    }
}
