/*
 * Drives a caster's room against a RoomServer through the pause and resume of the activity
 * lifecycle. The test gives canned liveStart and getStreamInfo answers, builds CastActivity,
 * creates the camera preview's surface by hand and starts the cast, then checks that the video
 * sender is pushing. It then pauses and stops the controller and waits for livePause and for the
 * push to stop. Last it restarts and resumes the controller and waits for liveResume and a sender
 * that pushes again. The sender helper reads the current sender through private fields on every
 * call, so it always sees the sender made after the resume.
 */
package chat.meme.inke.activity;

import android.app.Application;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import ludoking.chat.R;
import ludoking.chat.host.ShadowVideoSender;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Go live", the caster's room in the background: leaving the app sends livePause (through
 * LiveActionDispatcher) and stops the push; coming back sends liveResume and pushes again.
 */
@RunWith(RobolectricTestRunner.class)
public class CasterPauseTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own RoomServer.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        // Starts the server before anything the activity does can reach it.
        server.start();
        // A main-thread delivery of the event bus still queued by an earlier test is sent again.
        ((Handler) ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster")).sendEmptyMessage(0);
        // Runs after the server starts and before any activity is built, so it is in place when
        // CastActivity is set up in the test.
        RoomServer.allowCamera(app);
    }

    @After
    public void tearDown() throws Exception {
        // Stopped after each test so the next test's server starts fresh.
        server.stop();
    }

    @Test
    public void backgroundSendsLivePauseAndStopsThePushForegroundSendsLiveResume() throws Exception {
        // The streamId 9001 and publishAddr given here are what the livePause, liveResume and
        // getServerUrl assertions at the end compare against.
        server.answers.put("/service/liveStart", "{\"statusCode\":0,\"roomType\":64,\"streamId\":9001,"
                + "\"publishAddr\":\"rtmp://localhost/live/9001\",\"agoraToken\":\"tok\"}");
        server.answers.put("/service/getStreamInfo", "{\"streamId\":9001,\"uid\":77,\"newLiveRoomType\":64,\"isAlive\":true}");
        // setup() runs create, start and resume; the controller is kept so the test can later
        // pause, stop, restart and resume the same activity.
        ActivityController<CastActivity> controller = Robolectric.buildActivity(CastActivity.class,
                CastActivity.createIntent(app, 0)).setup();
        CastActivity cast = controller.get();
        idle(1000);
        // Assumes the container's first child is the GLSurfaceView preview; if it is not, the cast
        // throws ClassCastException.
        GLSurfaceView preview = (GLSurfaceView) ((ViewGroup) cast.findViewById(R.id.local_video_view_container)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric's fake holder never creates a surface by itself, so every registered
        // callback is told by hand, which lets the preview and the push start.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        // An empty string from request means the streaming status call has not been recorded yet.
        await(() -> !server.request("/rest/users/77/streaming/status").isEmpty());
        idle(500);
        cast.findViewById(R.id.facebook_share).performClick();
        cast.findViewById(R.id.set_cast_button).performClick();
        // call returns null until the named method has reached the server.
        await(() -> server.call("getStreamInfo") != null);
        idle(4000);
        ShadowVideoSender push = sender(cast);
        assertTrue(push.isSending());
        // Proves no livePause has been sent before the background step, so the one found later
        // comes from pause and stop.
        assertNull(server.call("livePause"));

        // Home: the room goes to the background.
        controller.pause().stop();
        // Both conditions share one await because the server call and the sender stopping may
        // finish in either order.
        await(() -> server.call("livePause") != null && !push.isSending());
        assertEquals(9001, server.call("livePause").getLong("streamId"));
        assertFalse(push.isSending());

        // Back to the room: the released sender is made anew and pushes to the same address.
        controller.restart().resume();
        // sender(cast) is read again here because the old shadow held in push belongs to the
        // released sender.
        await(() -> server.call("liveResume") != null && sender(cast).isSending());
        assertEquals(9001, server.call("liveResume").getLong("streamId"));
        assertTrue(sender(cast).isSending());
        assertEquals("rtmp://localhost/live/9001", sender(cast).getServerUrl());
    }

    /** The video engine's current stream sender. */
    private static ShadowVideoSender sender(CastActivity cast) {
        // Follows the private fields videoSdk, then videoManager, then mVideoSender; renaming any
        // of them makes this lookup fail.
        Object videoManager = ReflectionHelpers.getField(ReflectionHelpers.getField(cast, "videoSdk"), "videoManager");
        return Shadow.extract(ReflectionHelpers.getField(videoManager, "mVideoSender"));
    }
}
