/*
 * Checks that opening the level tab of a viewer's gift panel sends getGiftLevelInfo for the level
 * gifts and fills each cell's progress bar from the answer. The second test swaps in an answer
 * where one gift has a null level and reruns the first test's steps, so both tests must pass the
 * same assertions.
 */
package chat.meme.inke.gift.level;

import android.view.View;
import android.widget.ProgressBar;

import chat.meme.inke.activity.RoomServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.cell;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.*;

/**
 * Job "Level gifts", in a viewer's room: when the gift panel's tabs hold a level gift, its level is asked for (getGiftLevelInfo) and its
 * cell on the level tab shows the progress towards the next level.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelGiftPresenterTest {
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

    @Test
    public void theLevelTabAsksForTheLevelsAndShowsTheCells() throws Exception {
        View root = server.openRoom().getWindow().getDecorView();
        root.findViewById(R.id.btn_gift).performClick();
        View tabs = root.findViewById(R.id.gift_tab_indicator);
        // The Level tab exists only once the panel has loaded the configured tabs, so the test
        // waits for its title before clicking.
        await(() -> findText(tabs, "Level") != null);

        findText(tabs, "Level").performClick();
        await(() -> findText(root, "Star") != null);
        // Both sides go through JSONArray.toString, so spacing in the request body cannot affect
        // the comparison.
        assertEquals(new JSONArray("[13]").toString(), server.call("getGiftLevelInfo").getJSONArray("giftIds").toString());
        ProgressBar progress = cell(root, "Star").findViewById(R.id.gift_level_progress);
        // With the answer used in the second test, gift 13 at level 1 with curCount 4, the Star
        // cell's bar reads 4 out of a maximum of 10.
        assertEquals(10, progress.getMax());
        assertEquals(4, progress.getProgress());
    }

    @Test
    public void aGiftAnsweredWithoutLevelLeavesTheOtherLevelsShown() throws Exception {
        // Gift 12 answers null while gift 13 keeps its level, so the null entry must not stop
        // Star's cell from showing 4 of 10.
        server.answers.put("/service/getGiftLevelInfo", "{\"giftLevel\":{\"12\":null,\"13\":{\"level\":1,\"curCount\":4}}}");
        theLevelTabAsksForTheLevelsAndShowsTheCells();
    }
}
