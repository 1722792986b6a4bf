/*
 * Drives the caster task campaign in a live room. goLive puts up CastActivity, and canned answers
 * make the room's activity list name a TASK campaign whose statusUrl points back at this same
 * server. An "open" push from a joined RTM peer then makes the task entry appear. The test opens
 * the panel from that entry, picks all three task rows and starts them, then checks the begin
 * request and the list of running tasks. The second test drives on its own view the spring alpha
 * animation that running rows use for their count.
 */
package chat.meme.inke.activity;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.operate_activity.caster_task.TaskPanel;
import chat.meme.inke.operate_activity.caster_task.running.TaskRunningFragment;
import chat.meme.inke.utils.DynamicAnimUtils;

import com.obterex.RtmPeer;
import com.obterex.gate.RtmGate;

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
import static chat.meme.inke.activity.RoomServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job "Caster tasks": the room's activity list names the task campaign; the caster's task entry shows, its panel
 * lists the tasks to choose, and three chosen ones start through anchortask/begin, after which the panel shows them
 * running.
 */
@RunWith(RobolectricTestRunner.class)
public class CasterTaskTest {

    /**
     * A new RoomServer for each test, because JUnit creates a new instance per test method.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        // Started before goLive, because going live already sends requests to it.
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // Stopped after each test so its port and its recorded requests don't leak into the next
        // one.
        server.stop();
    }

    @Test
    public void theTaskEntryOpensThePanelAndThreeChosenTasksStart() throws Exception {
        // The answers below key on uid 77 and stream 9001; the begin request is later checked to
        // contain 9001.
        CastActivity cast = server.goLive(app);
        RtmGate gate = RtmGate.get();

        // The server opens the task campaign in the room: no task chosen yet (status 0).
        String tasks = "[{\"id\":11,\"type\":0,\"totalScore\":30},{\"id\":12,\"type\":1,\"totalScore\":5},"
                + "{\"id\":13,\"type\":2,\"totalScore\":20}]";
        // The statusUrl is built from the same mock server, so the campaign status fetch lands on
        // the /task/status answer below; the region IN is expected back as region=IN in that
        // request.
        server.answers.put("/rest/activity/room/list/77", "{\"errorCode\":0,\"data\":{\"specialList\":[{\"code\":\"TASK\","
                + "\"statusUrl\":\"" + server.server.url("/task/status") + "\",\"region\":\"IN\"}]}}");
        server.answers.put("/task/status", "{\"errorCode\":0,\"data\":{\"status\":0}}");
        // Status 0 with the three configs is what fills the chooser list with three rows.
        server.answers.put("/rest/api/ranks/anchortask/statusboard/77", "{\"errorCode\":0,\"data\":{\"currentAnchorTaskInfo\":"
                + "{\"status\":0,\"anchorTaskConfigs\":" + tasks + "}}}");
        // The begin answer carries status 1, after which the panel is checked to hold
        // TaskRunningFragment.
        server.answers.put("/rest/api/ranks/anchortask/begin", "{\"errorCode\":0,\"data\":{\"currentAnchorTaskInfo\":"
                + "{\"status\":1,\"streamId\":9001,\"anchorTaskConfigs\":" + tasks + "}}}");
        // The open push makes the room fetch its activity list again, and that list now carries
        // the TASK entry.
        RtmPeer.join(88, 9001).send((byte) 101, "{\"action\":\"open\"}");
        String mission = app.getString(R.string.streamer_mission1);
        View placeholder = cast.findViewById(R.id.cast_task_entry_placeholder);
        // The entry is found by its mission text under the placeholder, not by an id.
        await(() -> findText(placeholder, mission) != null);
        assertTrue(server.request("/task/status").contains("region=IN"));
        TextView entry = findText(placeholder, mission);
        // A height above zero shows the entry was laid out, not only added to the view tree.
        assertTrue(entry.getHeight() > 0);

        // The entry opens the panel with the tasks to choose.
        entry.performClick();
        idle(500);
        // The panel is a child fragment of cast.taskEntry under the tag task_panel; the cast fails
        // if another fragment holds that tag.
        TaskPanel panel = (TaskPanel) cast.taskEntry.getChildFragmentManager().findFragmentByTag("task_panel");
        assertTrue(panel.isDialogShowing());
        assertEquals(app.getString(R.string.streamer_mission4),
                ((TextView) panel.getView().findViewById(R.id.task_panel_root_title)).getText().toString());
        RecyclerView list = panel.getView().findViewById(R.id.cast_task_choose_rv);
        // Rows bind after the statusboard answer, so the test waits for all three before clicking
        // them.
        await(() -> list.getChildCount() == 3);
        assertNotNull(findText(list, app.getString(R.string.follow_task1)));
        assertTrue(list.getChildAt(0).getHeight() > 0);
        // Rows 0, 1 and 2 are clicked in order, which is why the begin request is expected to list
        // the ids as [11,12,13].
        for (int i = 0; i < 3; i++) list.getChildAt(i).performClick();
        View start = panel.getView().findViewById(R.id.cast_task_choose_start_btn);
        assertTrue(start.getHeight() > 0);
        start.performClick();
        // An empty string means the begin request has not reached the server yet.
        await(() -> !server.request("/rest/api/ranks/anchortask/begin").isEmpty());
        String begin = server.request("/rest/api/ranks/anchortask/begin");
        // The request text is passed as the failure message, so a failed check shows what was
        // actually sent.
        assertTrue(begin, begin.contains("9001") && begin.contains("[11,12,13]"));
        idle(500);
        // After begin, the panel's container holds the running fragment in place of the chooser.
        Fragment running = panel.getChildFragmentManager().findFragmentById(R.id.task_panel_container);
        assertTrue(running instanceof TaskRunningFragment);
        RecyclerView runningList = running.getView().findViewById(R.id.cast_task_running_rv);
        await(() -> runningList.getChildCount() == 3);
        assertEquals(3, runningList.getChildCount());
    }

    @Test
    public void aRunningTasksCountFadesIn() throws Exception {
        // A running task's row hides its count, then fades it in with this spring (TaskRunningAdapter).
        TextView count = new TextView(app);
        count.setAlpha(0f);
        // The animation is started on a bare view with its alpha at 0, so the only thing that
        // moves it to 1 is the spring.
        DynamicAnimUtils.startAnimations(DynamicAnimUtils.createAlphaAnimation(count, 1f, 200f, 0f, 1f));
        // Three seconds of looper time let the spring settle; the 0.01 tolerance allows for the
        // spring stopping close to the target rather than exactly on it.
        idle(3000);
        assertEquals(1f, count.getAlpha(), 0.01f);
    }
}
