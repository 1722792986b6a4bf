/*
 * Starts AchievementMedalActivity the way a profile does and serves it a canned achievementList
 * with two medals. The test checks the request's query, that each medal's row shows the text for
 * its completion state, and that the medal count comes from the response's count.
 */
package chat.meme.inke.profile;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.achievement.medal.AchievementMedalActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.utils.IntentUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Achievement medals (AchievementMedalActivity, opened from a profile's achievement entry): the user tab lists the
 * medals of achievementList with their names and completion, and the count of medals shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementMedalTest {

    /**
     * A fresh fake server for each test, started in setUp and stopped in tearDown.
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
    public void theUsersMedalsAreListed() throws Exception {
        // Only Night owl is completed and obtained, and the response's count is 1 even though the
        // list holds two medals.
        server.answers.put("/rest/api/activity/achievementList?", "{\"errorCode\":0,\"data\":{\"count\":1,\"list\":["
                + "{\"name\":\"Night owl\",\"completed\":true,\"obtained\":true,\"count\":3},"
                + "{\"name\":\"Gift giver\",\"completed\":false}],\"listAnchor\":[]}}");
        // A plain Activity stands in for the profile that starts the medals screen.
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.startAchievementMedal(profile, 602);
        // Takes the intent that startAchievementMedal fired and builds the medals activity with
        // it.
        AchievementMedalActivity medals = Robolectric.buildActivity(AchievementMedalActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        View root = medals.getWindow().getDecorView();
        RoomServer.await(() -> RoomServer.findText(root, "Gift giver") != null);
        String request = server.request("/rest/api/activity/achievementList");
        // The request must carry the profile's uid 602 and type=2.
        assertTrue(request, request.contains("uid=602") && request.contains("type=2"));

        RecyclerView list = medals.findViewById(R.id.achievement_list_view_myself);
        assertTrue(list.isShown() && list.getHeight() > 0);
        // Finds the list row that shows this medal's name.
        View owl = RoomServer.cell(list, "Night owl");
        assertTrue(owl.getHeight() > 0);
        // A completed medal shows the completed-times text with its count, here 3.
        assertEquals(medals.getString(R.string.Honor_completed_times, "3"),
                ((TextView) owl.findViewById(R.id.item_achievement_medal_count)).getText().toString());
        // An uncompleted medal shows the start-now text instead of a count.
        assertEquals(medals.getString(R.string.startnow), ((TextView) RoomServer.cell(list, "Gift giver")
                .findViewById(R.id.item_achievement_medal_count)).getText().toString());
        TextView count = medals.findViewById(R.id.achivment_num);
        // Shows data.count, here 1, not the two medals in the list.
        assertEquals("1", count.getText().toString());
        assertTrue(count.isShown() && count.getHeight() > 0);
    }
}
