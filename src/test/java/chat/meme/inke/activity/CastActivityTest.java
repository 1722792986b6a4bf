package chat.meme.inke.activity;

import android.opengl.GLSurfaceView;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.app.AlertDialog;

import androidx.fragment.app.Fragment;

import chat.meme.inke.CastChooseDialog;
import chat.meme.inke.beauty.BeautyPanelDialog;
import chat.meme.inke.live.finish_page.LiveFinishActivity;

import com.obterex.RtmPeer;
import com.obterex.gate.RtmGate;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import ludoking.chat.R;
import ludoking.chat.host.ShadowVideoSender;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Go live": the home screen's go-live button opens the chooser, video opens CastActivity with its settings
 * panel; Start sends liveStart and the room runs; Finish sends liveFinish and the caster's finish page shows. Start
 * pressed while the stream status has not loaded fetches it again.
 */
@RunWith(RobolectricTestRunner.class)
public class CastActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.answers.put("/hot/rank/blend/multi/chat/alias", "{\"errorCode\":0,\"data\":{\"tabs\":[\"groupchatroom\"],"
                + "\"mainButtons\":[\"broadcast\",\"radio\",\"groupchatroom\"],\"banners\":[],\"list\":[]}}");
        server.start();
        // The main looper is emptied between tests: a main-thread delivery of the event bus still queued at the end of
        // the previous test is sent again, else the bus waits for it and delivers none in this test.
        ((Handler) ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster")).sendEmptyMessage(0);
        RoomServer.allowCamera(app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void goLiveWithVideoStartsTheRoomAndFinishShowsTheFinishPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> server.call("getUserInfo") != null);
        idle(500);
        main.findViewById(R.id.button_cast_virtual).performClick();
        idle(500);
        CastChooseDialog chooser = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CastChooseDialog) chooser = (CastChooseDialog) fragment;
        }
        // The chooser stays open past its 240 ms entry animation and offers the feed's main buttons.
        assertTrue(chooser.isAdded());
        View video = chooser.getView().findViewById(R.id.cast_view);
        assertEquals(View.VISIBLE, video.getVisibility());
        video.performClick();
        idle(500);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CastActivity.class.getName(), next.getComponent().getClassName());

        CastActivity cast = Robolectric.buildActivity(CastActivity.class, next).setup().get();
        idle(1000);
        assertEquals(View.VISIBLE, cast.findViewById(R.id.set_cast_view).getVisibility());
        assertEquals(View.VISIBLE, cast.findViewById(R.id.cast_video_container).getVisibility());
        // The display creates the camera preview's surface.
        GLSurfaceView preview = (GLSurfaceView) ((ViewGroup) cast.findViewById(R.id.local_video_view_container)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        assertNotEquals("", server.request("/rest/users/77/streaming/status"));
        // The beauty panel fades the form out, its share buttons with it; closed, the form is back.
        cast.findViewById(R.id.btn_startlive_filter).performClick();
        idle(500);
        assertFalse(cast.findViewById(R.id.facebook_share).isShown());
        for (Fragment f : cast.getSupportFragmentManager().getFragments()) {
            if (f instanceof BeautyPanelDialog) ((BeautyPanelDialog) f).dismiss();
        }
        idle(500);
        assertTrue(cast.findViewById(R.id.facebook_share).isShown());

        // Start (no share channel): the title goes with liveStart, the panel leaves, the count down builds the room.
        server.answers.put("/service/liveStart", "{\"statusCode\":0,\"roomType\":64,\"streamId\":9001,"
                + "\"publishAddr\":\"rtmp://localhost/live/9001\",\"agoraToken\":\"tok\"}");
        server.answers.put("/service/getStreamInfo", "{\"streamId\":9001,\"uid\":77,\"title\":\"My live\",\"newLiveRoomType\":64,\"isAlive\":true}");
        ((EditText) cast.findViewById(R.id.et_title)).setText("My live");
        cast.findViewById(R.id.facebook_share).performClick();
        cast.findViewById(R.id.set_cast_button).performClick();
        await(() -> server.call("getStreamInfo") != null);
        assertEquals("My live", server.call("liveStart").getString("title"));
        assertEquals(64, server.call("liveStart").getInt("roomType"));
        assertNull(cast.findViewById(R.id.set_cast_view));
        idle(4000);
        assertEquals(View.VISIBLE, cast.findViewById(R.id.cast_root).getVisibility());
        // The room joins its RTM group at the gate, and a viewer entering (the group's type-101 message from
        // another member) shows in its chat list.
        RtmGate gate = RtmGate.get();
        await(() -> gate.members(9001).contains(77L));
        assertTrue(gate.members(9001).contains(77L));
        RtmPeer.join(88, 9001).send((byte) 101, "{\"liveId\":9001,\"uid\":88,\"nick\":\"Viewer 88\",\"level\":3}");
        await(() -> shows(cast, "Viewer 88"));
        assertTrue(shows(cast, "Viewer 88"));
        // The camera preview is pushed to the start answer's address.
        Object videoManager = ReflectionHelpers.getField(ReflectionHelpers.getField(cast, "videoSdk"), "videoManager");
        ShadowVideoSender push = Shadow.extract(ReflectionHelpers.getField(videoManager, "mVideoSender"));
        assertEquals("rtmp://localhost/live/9001", push.getServerUrl());
        assertTrue(push.isSending());

        // Finish: confirm, liveFinish reaches the server and the caster's finish page shows the summary and its hint.
        server.answers.put("/rest/live/f/9001", "{\"errorCode\":0,\"data\":{\"uid\":77,\"duration\":3725,\"heat\":321}}");
        cast.findViewById(R.id.btn_cast_leave).performClick();
        idle(500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> server.call("liveFinish") != null);
        assertEquals(9001, server.call("liveFinish").getLong("streamId"));
        assertTrue(cast.isFinishing());
        assertFalse(push.isSending());
        Intent finishPage = shadowOf(cast).getNextStartedActivity();
        assertEquals(LiveFinishActivity.class.getName(), finishPage.getComponent().getClassName());
        LiveFinishActivity page = Robolectric.buildActivity(LiveFinishActivity.class, finishPage).setup().get();
        await(() -> "321".equals(((TextView) page.findViewById(R.id.live_finish_viewers)).getText().toString()));
        assertEquals("  1:02:05", ((TextView) page.findViewById(R.id.live_finish_online_time)).getText().toString());
        // The caster's own page offers no follow button, and only the normal set of statistics shows.
        assertFalse(page.findViewById(R.id.btn_follow).isShown());
        assertTrue(page.findViewById(R.id.live_finish_viewers).isShown());
        assertFalse(page.findViewById(R.id.live_land_finish_online_time).isShown());
        assertFalse(page.findViewById(R.id.live_finsh_ban_contact_service).isShown());
        idle(1500);
        PopupWindow hint = shadowOf(app).getLatestPopupWindow();
        assertTrue(hint.isShowing());
        assertEquals(app.getString(R.string.forecast_liveend), ((TextView) hint.getContentView().findViewById(R.id.bubble_txt)).getText().toString());
    }

    /** Video picked 150 ms after the chooser opens, before its 240 ms entry animation has run: the go-live form opens. */
    @Test
    public void videoPickedBeforeTheChooserSettlesOpensTheGoLiveForm() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> server.call("getUserInfo") != null);
        idle(500);
        main.findViewById(R.id.button_cast_virtual).performClick();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CastChooseDialog) f.getView().findViewById(R.id.cast_view).performClick();
            }
        }, 150);
        idle(500);
        assertEquals(CastActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Start pressed after the stream status failed to load fetches it again under the loading dialog; Start then goes live. */
    @Test
    public void startAfterAFailedStatusLoadFetchesTheStatusAgainThenGoesLive() throws Exception {
        String status = "/rest/users/77/streaming/status";
        server.answers.put(status, "404");
        CastActivity cast = Robolectric.buildActivity(CastActivity.class, CastActivity.createIntent(app, 0)).setup().get();
        await(() -> !server.request(status).isEmpty());
        idle(500);
        server.answers.put(status, "{\"errorCode\":0,\"data\":{\"disabled\":false}}");
        server.answers.put("/service/liveStart", "{\"statusCode\":0,\"roomType\":64,\"streamId\":9001,"
                + "\"publishAddr\":\"rtmp://localhost/live/9001\",\"agoraToken\":\"tok\"}");
        server.answers.put("/service/getStreamInfo", "{\"streamId\":9001,\"uid\":77,\"newLiveRoomType\":64,\"isAlive\":true}");
        cast.findViewById(R.id.facebook_share).performClick();
        cast.findViewById(R.id.set_cast_button).performClick();
        AlertDialog loading = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(app.getString(R.string.cast_loading), shadowOf(loading).getMessage().toString());
        await(() -> server.requests.stream().filter(r -> r.startsWith(status + " ")).count() == 2 && !loading.isShowing());
        assertFalse(loading.isShowing());
        assertNull(server.call("liveStart"));

        cast.findViewById(R.id.set_cast_button).performClick();
        await(() -> server.call("getStreamInfo") != null);
        assertEquals(64, server.call("liveStart").getInt("roomType"));
        assertNull(cast.findViewById(R.id.set_cast_view));
    }

    /**
     * Job "Complete the profile": a user with a cover but no nickname who picks video gets CompleteUserInfoActivity;
     * a typed nickname goes with modify, the form closes OK and the home screen opens the go-live form.
     */
    @Test
    public void goLiveWithoutANicknameAsksForItThenOpensTheGoLiveForm() throws Exception {
        server.answers.put("/service/getUserInfo", "{\"uid\":77,\"cover_updated\":true,\"portraitUrl\":\"http://localhost/p.jpg\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> server.call("getUserInfo") != null);
        idle(500);
        main.findViewById(R.id.button_cast_virtual).performClick();
        idle(500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CastChooseDialog) f.getView().findViewById(R.id.cast_view).performClick();
        }
        idle(500);
        Intent complete = shadowOf(main).getNextStartedActivity();
        assertEquals(CompleteUserInfoActivity.class.getName(), complete.getComponent().getClassName());

        CompleteUserInfoActivity form = Robolectric.buildActivity(CompleteUserInfoActivity.class, complete).setup().get();
        ((EditText) form.findViewById(R.id.nickname_edit)).setText("Neo");
        form.findViewById(R.id.confirm_button).performClick();
        await(form::isFinishing);
        assertEquals("Neo", server.call("modify").getJSONObject("values").getString("nickname"));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(main).receiveResult(complete, android.app.Activity.RESULT_OK, null);
        assertEquals(CastActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Whether a row of the room's chat list shows {@code text}. */
    private static boolean shows(CastActivity cast, String text) {
        for (int i = 0; i < cast.reactionView.getChildCount(); i++) {
            TextView line = cast.reactionView.getChildAt(i).findViewById(R.id.chat_message);
            if (line != null && line.getText().toString().contains(text)) return true;
        }
        return false;
    }
}
