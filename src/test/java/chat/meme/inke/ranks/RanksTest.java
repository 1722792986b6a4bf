/*
 * Checks three rank screens against canned server answers. setUp stores each answer in the
 * RoomServer before starting it. Each test builds one screen, polls with await until a name from
 * the answer appears, then checks the screen and the request log. The contribution ranks come from
 * service/ticketRank, whose list uses nickName and contributions. The gift chart and the hours
 * sheet read REST answers whose list uses nick and score and carries a userInfo entry. The last
 * test switches the JVM's default zone and restores it in finally.
 */
package chat.meme.inke.ranks;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.hours_rank.HoursRankSheetFragment;
import chat.meme.inke.ranks.view.ContributionActivity;
import chat.meme.inke.ranks.view.GiftChartActivity;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs "A user's contribution ranks", "Gift chart" and "Hours rank sheet": a user's ranks come from the gateway (service/ticketRank), the
 * gift chart's and the hours ranks from the config server (REST); each shows the first three as kings and the rest in its list.
 */
@RunWith(RobolectricTestRunner.class)
public class RanksTest {

    /**
     * Four users ranked one to four with falling scores, so a screen that puts three at the top
     * still lists the fourth, Dee, below them.
     */
    static final String RANKS = "{\"errorCode\":0,\"data\":{\"list\":[{\"uid\":11,\"nick\":\"Ann\",\"rank\":1,\"score\":900},"
            + "{\"uid\":12,\"nick\":\"Bob\",\"rank\":2,\"score\":800},{\"uid\":13,\"nick\":\"Cid\",\"rank\":3,\"score\":700},"
            + "{\"uid\":14,\"nick\":\"Dee\",\"rank\":4,\"score\":600}],\"userInfo\":{\"uid\":77,\"ticket\":5}}}";

    final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        // The same four names as RANKS in the gateway's shape, so the contribution test can look
        // for the same names.
        server.answers.put("/service/ticketRank", "{\"list\":[{\"uid\":11,\"nickName\":\"Ann\",\"contributions\":900},"
                + "{\"uid\":12,\"nickName\":\"Bob\",\"contributions\":800},{\"uid\":13,\"nickName\":\"Cid\",\"contributions\":700},"
                + "{\"uid\":14,\"nickName\":\"Dee\",\"contributions\":600}],\"accumulatedTickets\":3000}");
        // A countdown of 600 seconds drives the zone test, and userInfo (Host, rank 30) is the
        // anchor's own place shown under the list.
        server.answers.put("/rest/activity/hourRank", "{\"errorCode\":0,\"data\":{\"list\":[{\"uid\":11,\"nick\":\"Ann\",\"score\":90,\"rank\":1},"
                + "{\"uid\":12,\"nick\":\"Bob\",\"score\":80,\"rank\":2},{\"uid\":13,\"nick\":\"Cid\",\"score\":70,\"rank\":3},"
                + "{\"uid\":14,\"nick\":\"Dee\",\"score\":60,\"rank\":4}],\"userInfo\":{\"uid\":9,\"nick\":\"Host\",\"score\":5,\"rank\":30},"
                + "\"countdown\":600}}");
        // The gift chart's first tab: the daily income ranks.
        server.answers.put("/rest/rank/income/daily", RANKS);
        // The answers are all in place before the server starts, so no early request finds its
        // path unanswered.
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void contributionRanksListTheServersUsers() throws Exception {
        Activity ranks = Robolectric.buildActivity(ContributionActivity.class,
                ContributionActivity.createIntent(RuntimeEnvironment.getApplication(), 77, 2, null)).setup().get();
        // Dee is fourth in the list, so waiting for Dee waits until the list below the top three
        // is filled.
        await(() -> findText(ranks.getWindow().getDecorView(), "Dee") != null);
        assertNotNull(findText(ranks.getWindow().getDecorView(), "Ann"));
        assertNotNull(findText(ranks.getWindow().getDecorView(), "Dee"));
        assertNotNull(server.call("ticketRank"));
    }

    @Test
    public void giftChartListsTheServersUsers() throws Exception {
        Activity chart = Robolectric.buildActivity(GiftChartActivity.class).setup().get();
        await(() -> findText(chart.getWindow().getDecorView(), "Dee") != null);
        assertNotNull(findText(chart.getWindow().getDecorView(), "Ann"));
        assertNotNull(findText(chart.getWindow().getDecorView(), "Dee"));
        // Either REST prefix counts, and the message prints the whole request log when no path
        // matches.
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(p -> p.startsWith("/rest/rank/") || p.startsWith("/rest/api/ranks/")));
    }

    @Test
    public void theHoursRankSheetListsTheHoursRanks() throws Exception {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The first argument, 9, is the id that must reach the server as anchorId=9.
        HoursRankSheetFragment sheet = HoursRankSheetFragment.newInstance(9, 2);
        sheet.show(room.getSupportFragmentManager(), "hours_rank");
        // getDialog stays null until the show transaction runs, so it is checked before the decor
        // view is searched.
        await(() -> sheet.getDialog() != null && findText(sheet.getDialog().getWindow().getDecorView(), "Ann") != null);
        // The top three, and beneath the list the anchor's own place.
        View shown = sheet.getDialog().getWindow().getDecorView();
        assertNotNull(findText(shown, "Ann"));
        assertNotNull(findText(shown, "Cid"));
        assertNotNull(findText(shown, "Host"));
        // The message prints every request if the anchorId query is missing.
        assertTrue(server.requests.toString(), server.request("/rest/activity/hourRank").contains("/rest/activity/hourRank?anchorId=9"));
    }

    @Test
    public void theHoursRankCountdownShowsTheMinutesLeftInAHalfHourZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Kolkata sits at UTC+5:30, an offset that is not a whole number of hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            HoursRankSheetFragment sheet = HoursRankSheetFragment.newInstance(9, 2);
            sheet.show(room.getSupportFragmentManager(), "hours_rank");
            await(() -> ((TextView) sheet.getDialog().findViewById(R.id.hour_rank_time_tv)).getText().length() > 0);
            // The server gives 600 s: ten minutes left, not shifted by the zone's half hour.
            String left = ((TextView) sheet.getDialog().findViewById(R.id.hour_rank_time_tv)).getText().toString();
            // The pattern allows 10:00 or any time in the ninth minute, since a few seconds can
            // pass while await polls for the text.
            assertTrue(left, left.matches("10:00|09:[0-5][0-9]"));
        } finally {
            // The default zone is shared by the whole JVM, so it is put back even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
