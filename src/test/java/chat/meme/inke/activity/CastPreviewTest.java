/*
 * Checks the forecast dialog that CastActivity's preview button opens, against a local RoomServer.
 * The server answers getLivePreview with a fixed current time and answers createLivePreview with
 * success. The first test reads the time and date labels, presses save, then waits for the request
 * that carries the chosen time and for the dialog to fold and close. The second test moves the
 * default time zone across a night when the clocks go forward and checks the hour offered. The
 * expected labels come from Calendar in the default zone, so they match whatever zone the run
 * uses.
 */
package chat.meme.inke.activity;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import chat.meme.inke.operate_activity.cast_preview.CastPreviewDialog;
import chat.meme.inke.operate_activity.cast_preview.CastPreviewManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job "Live appointment": on the go-live panel the caster opens the forecast dialog, which offers tomorrow at the
 * server's current time; saving sends createLivePreview with that time and the dialog folds away.
 */
@RunWith(RobolectricTestRunner.class)
public class CastPreviewTest {

    /** The server's current time, in seconds. */
    private static final long NOW = 1800000000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        // Answers are keyed by request path; currTime is in seconds, the same unit the
        // createLivePreview request later carries.
        server.answers.put("/rest/activity/liveStreamingAppointment/getLivePreview/0",
                "{\"errorCode\":0,\"data\":{\"currTime\":" + NOW + "}}");
        server.answers.put("/rest/activity/liveStreamingAppointment/createLivePreview", "{\"errorCode\":0}");
        server.start();
        RoomServer.allowCamera(app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void forecastDialogOffersTomorrowAndSavingSendsCreateLivePreview() throws Exception {
        CastActivity cast = Robolectric.buildActivity(CastActivity.class, CastActivity.createIntent(app, 0)).setup().get();
        // Waits until the activity has requested the preview data, then idles so the answer is
        // applied before the button is pressed.
        await(() -> !server.request("/rest/activity/liveStreamingAppointment/getLivePreview/0").isEmpty());
        idle(1500);
        cast.findViewById(R.id.btn_cast_preview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CastPreviewDialog);
        idle(500);
        Calendar tomorrow = Calendar.getInstance();
        // Tomorrow is NOW plus 86400 seconds, which is 1800086400, multiplied by 1000 because
        // Calendar takes milliseconds.
        tomorrow.setTimeInMillis((NOW + 86400) * 1000);
        assertEquals(String.format("%02d:%02d", tomorrow.get(Calendar.HOUR_OF_DAY), tomorrow.get(Calendar.MINUTE)),
                ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());
        // %2d pads with spaces, not zeros, so day 5 gives " 5". Calendar.MONTH counts from 0,
        // hence the +1.
        assertEquals(String.format("%2d/%2d/%4d", tomorrow.get(Calendar.DAY_OF_MONTH), tomorrow.get(Calendar.MONTH) + 1,
                tomorrow.get(Calendar.YEAR)), ((TextView) dialog.findViewById(R.id.tv_date)).getText().toString());
        // A positive height shows that the wheel has been laid out, not only inflated.
        assertTrue(dialog.findViewById(R.id.wheel_view1).getHeight() > 0);
        TextView save = dialog.findViewById(R.id.btn_ok);
        assertEquals(View.VISIBLE, save.getVisibility());
        assertEquals(app.getString(R.string.forecast_save), save.getText().toString());

        save.performClick();
        await(() -> !server.request("/rest/activity/liveStreamingAppointment/createLivePreview").isEmpty());
        // The saved time is sent unchanged as date=1800086400, in the same seconds the server gave
        // as currTime.
        assertTrue(server.request("/rest/activity/liveStreamingAppointment/createLivePreview").contains("date=" + (NOW + 86400)));
        // The dialog folds its content away, then closes.
        await(() -> !dialog.findViewById(R.id.wheel_view1).getGlobalVisibleRect(new Rect()), 3000);
        // Once its content has folded away, the wheel has no visible area left on screen.
        assertFalse(dialog.findViewById(R.id.wheel_view1).getGlobalVisibleRect(new Rect()));
        // Closing follows the fold, so this wait allows up to 8000 ms, against 3000 ms for the
        // fold.
        await(() -> !dialog.isShowing(), 8000);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tomorrowAfterTheClocksGoForwardShowsTheWheelsHour() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The old default zone is saved first and restored in finally, so other tests keep the
        // zone they ran with.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // Empties the preview manager's singleton before and after this test, so neither test sees
        // the other's preview data.
        CastPreviewManager.getInstance().clear();
        try {
            // 2027-03-13 15:00 EST; the clocks go forward that night. Tomorrow at 15:00 is what the wheels offer.
            server.answers.put("/rest/activity/liveStreamingAppointment/getLivePreview/0",
                    "{\"errorCode\":0,\"data\":{\"currTime\":1804968000}}");
            CastActivity cast = Robolectric.buildActivity(CastActivity.class, CastActivity.createIntent(app, 0)).setup().get();
            await(() -> !server.request("/rest/activity/liveStreamingAppointment/getLivePreview/0").isEmpty());
            idle(1500);
            cast.findViewById(R.id.btn_cast_preview).performClick();
            idle(500);
            // A flat 86400 seconds from 15:00 EST would land on 16:00 local time once the clocks
            // have gone forward. The wheels keep the wall-clock hour instead.
            assertEquals("15:00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_time)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
            CastPreviewManager.getInstance().clear();
        }
    }
}
