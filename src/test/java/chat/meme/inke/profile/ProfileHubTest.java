/*
 * Robolectric cases drive the me tab of MainActivity and the noble page it opens, against a
 * RoomServer with canned answers. Each case registers the user-info answer and a feature-switch
 * list from rest/control, builds MainActivity, selects tab 3, and waits for switched-on entries to
 * show. Entries absent from the switch list are expected to stay hidden. Clicks on entries are
 * checked through the intent Robolectric records. The noble case then builds the started page from
 * that intent and checks ranks and the points still needed.
 */
package chat.meme.inke.profile;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import chat.meme.inke.activity.MainActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.nobility.detail.view.NobilityDetailActivity;
import chat.meme.inke.svip.SVipDetailActivity;
import chat.meme.inke.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ludoking.chat.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My profile hub (ProfileFragment, the "me" tab of MainActivity): it shows my nick, following and fans counts,
 * level and coin balance from getUserInfo, and the VIP entry (when switched on) with its remaining days.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileHubTest {

    /**
     * Fresh per case because JUnit makes a new instance for each test method.
     */
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void theMeTabShowsMyData() throws Exception {
        // Counts and balance here reappear below in formatted form: 2500 via formatLong, 14 raw,
        // 380 via formatCoinsWithUnit, and vipRemainDays 2 in the VIP bubble.
        server.answers.put("/service/getUserInfo", "{\"uid\":77,\"nickName\":\"Myself\",\"level\":21,\"followers\":2500,"
                + "\"followed\":14,\"balance\":380,\"nickname_updated\":true,\"cover_updated\":true,\"userRole\":1,\"vipRemainDays\":2}");
        // Only VIP and MyTask are switched on; Noble is missing from the list, which is why the
        // noble entry is expected hidden.
        server.answers.put("/rest/control?code=MBean2MB", "{\"errorCode\":0,\"data\":{\"list\":[{\"code\":\"VIP\",\"payload\":{\"open\":true}},{\"code\":\"MyTask\",\"payload\":{\"open\":true}}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 3 is the me tab; its content sits under frag_me.
        main.selectTab(3);
        View me = main.findViewById(R.id.frag_me);
        RoomServer.await(() -> RoomServer.findText(me, "Myself") != null);
        assertTrue(server.request("/service/getUserInfo").contains("77"));
        TextView nick = me.findViewById(R.id.nickname1);
        assertEquals("Myself", nick.getText().toString());
        assertTrue(nick.isShown() && nick.getHeight() > 0);
        TextView level = me.findViewById(R.id.level_num);
        // The level is expected with the "LV." prefix, not the bare 21.
        assertEquals("LV.21", level.getText().toString());
        assertTrue(level.isShown() && level.getHeight() > 0);
        TextView fans = me.findViewById(R.id.fans_tv);
        assertEquals(main.getString(R.string.fans) + " " + CommonUtils.formatLong(2500), fans.getText().toString());
        assertTrue(fans.isShown() && fans.getHeight() > 0);
        assertEquals(main.getString(R.string.follow) + " 14", ((TextView) me.findViewById(R.id.follow_tv)).getText().toString());
        TextView balance = me.findViewById(R.id.balance_num);
        assertEquals(CommonUtils.formatCoinsWithUnit(380), balance.getText().toString());
        // The VIP entry (switched on, 2 days left) shows its remaining days inside it and opens the VIP page.
        View vip = me.findViewById(R.id.enter_vip_container);
        // The switch answer arrives after the user info, so the entry is awaited on its own.
        RoomServer.await(vip::isShown);
        TextView days = me.findViewById(R.id.vip_tv_bubble);
        // assertSame on the parent pins the bubble as a direct child of the entry, not merely
        // somewhere on the tab.
        assertSame(vip, days.getParent());
        assertEquals("2", days.getText().toString());
        assertTrue(days.isShown());
        vip.performClick();
        // The click starts an activity, which Robolectric records rather than launches; the class
        // name of the recorded intent is compared.
        assertEquals(SVipDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The task entry (switched on) shows with its icon inside it; the noble entry (off) stays hidden.
        View taskIcon = me.findViewById(R.id.my_task_icon_view);
        assertTrue(taskIcon.isShown() && taskIcon.getParent() == me.findViewById(R.id.my_task));
        // The switch list has no Noble code, so this entry must not show.
        assertFalse(me.findViewById(R.id.person_icon_nobility_view).isShown());
        // Each placeholder is passed as the assertion message, so a failure names the text that
        // leaked.
        for (String placeholder : new String[] {"Fans Num", "Follow Num", "Balance Num", "Level Num", "Income Beans",
                "Enter vip container", "Vip tv bubble", "Profile precast container"}) {
            assertNull(placeholder, RoomServer.findText(me, placeholder));
        }
    }

    @Test
    public void theNobleEntryOpensMyNobleLevels() throws Exception {
        // Only Noble is switched on, so the entry awaited below is the only one that must appear.
        server.answers.put("/rest/control?code=MBean2MB", "{\"errorCode\":0,\"data\":{\"list\":[{\"code\":\"Noble\",\"payload\":{\"open\":true}}]}}");
        // Config lists Earl before Baron; the expected names follow nobleLevel, not list order:
        // curNobleRank 1 is Baron and displayNobleRank 2 is Earl.
        server.answers.put("/rest/activities/nobleRight/list", "{\"errorCode\":0,\"data\":{\"nobleConfig\":["
                + "{\"id\":12,\"nobleName\":\"Earl\",\"nobleLevel\":2,\"keepAmount\":50000,\"upAmount\":90000,\"nobleRights\":[1,2]},"
                + "{\"id\":11,\"nobleName\":\"Baron\",\"nobleLevel\":1,\"keepAmount\":10000,\"upAmount\":20000,\"nobleRights\":[1]}],"
                + "\"nobleItem\":[{\"id\":1,\"rightName\":\"Badge\"},{\"id\":2,\"rightName\":\"Entrance\"}]}}");
        server.answers.put("/service/getUserInfo", "{\"uid\":77,\"nickName\":\"Myself\",\"nickname_updated\":true,\"cover_updated\":true}");
        // displayPointsGap 35000 and displayNobleRank 2 feed the needed text checked below, as
        // formatMoney(35000) and "Earl".
        server.answers.put("/service/getNobleInfo", "{\"curNobleRank\":1,\"points\":15000,\"pointsLastMonth\":600,"
                + "\"displayPointsGap\":35000,\"displayNobleRank\":2}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(3);
        View entry = main.findViewById(R.id.enter_nobility_container);
        // The entry shows only after the switch answer arrives.
        RoomServer.await(entry::isShown);
        entry.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NobilityDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is built into the real page so its own requests run against the same
        // server.
        NobilityDetailActivity page = Robolectric.buildActivity(NobilityDetailActivity.class, intent).setup().get();
        View root = page.findViewById(android.R.id.content);
        // The levels' tabs, my rank (Baron) on my card and what the next level (Earl) still needs.
        RoomServer.await(() -> RoomServer.findText(root, "Earl") != null);
        // Baron must appear within the levels' tab indicator, not merely somewhere on the page.
        assertNotNull(RoomServer.findText(page.findViewById(R.id.nobility_page_indicator), "Baron"));
        // This field is expected to read Baron, my current rank, while the name field beside it
        // shows my nick from getUserInfo.
        assertEquals("Baron", ((TextView) page.findViewById(R.id.item_nobility_next_value)).getText().toString());
        assertEquals("Myself", ((TextView) page.findViewById(R.id.item_nobility_name_tv)).getText().toString());
        TextView needed = page.findViewById(R.id.nobility_detail_current_tv);
        // noble_xydata_upneed is filled with the gap formatted by CommonUtils.formatMoney and the
        // next level's name.
        assertEquals(page.getString(R.string.noble_xydata_upneed, CommonUtils.formatMoney(35000), "Earl"), needed.getText().toString());
        assertTrue(needed.isShown());
        // The noble info request body must carry sessionToken "s".
        assertTrue(server.request("/service/getNobleInfo").contains("\"sessionToken\":\"s\""));
        assertFalse(server.request("/rest/activities/nobleRight/list").isEmpty());
    }
}
