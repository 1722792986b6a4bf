/*
 * Checks the interaction notifications screen, fed by custom notifications injected straight into
 * the observer NotifyMessageManager registers. Each test pushes its notifications first, launches
 * NotificationFragment through MeMeGoTo from a bare activity, and builds the
 * BaseFragmentWrapperActivity from the captured intent. It then waits with RoomServer's await and
 * findText until the expected text shows. A RoomServer is started before each test and stopped
 * after it.
 */
package chat.meme.inke.moments.notification;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import chat.meme.infrastructure.ui.BaseFragmentWrapperActivity;
import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.im.notification.NotifyMessageManager;
import chat.meme.inke.view.indicator.MeMeBadgeMagicIndicator;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "interaction notifications" (IM/1v1): comment, like and gift notifications pushed over IM show in the
 * comment, like and gift tabs of the notifications screen; a tap on a tab's title opens it; a pet's comment shows
 * though its dress id list holds an empty piece.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static void receive(String from, String json) {
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(from);
        notification.setTime(System.currentTimeMillis());
        notification.setContent(json);
        // The IM service hands each custom notification to the observer the manager registers.
        ((Observer<CustomNotification>) ReflectionHelpers.getField(NotifyMessageManager.getInstance(), "observer")).onEvent(notification);
    }

    /** A finger's tap on the screen at the middle of v. */
    private static void tap(Activity screen, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The point is the view's centre in window coordinates; e.g. a view at (100, 40) sized 80
        // by 30 gives (140, 55).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sending the events to the decor view lets normal touch dispatch find the view under the
        // point, so the strip's own touch handling is exercised rather than a direct performClick.
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // An ACTION_UP at the same point 50 ms after the ACTION_DOWN makes a tap, not a move.
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void pushedCommentLikeAndGiftShowInTheirTabs() throws Exception {
        receive("501", "{\"operation\":\"comment\",\"commentId\":1,\"momentId\":7,\"content\":\"nice pic\",\"userInfo\":{\"uid\":501,\"nickName\":\"Ann\"}}");
        receive("502", "{\"operation\":\"like\",\"momentId\":7,\"userInfo\":{\"uid\":502,\"nickName\":\"Bo\"}}");
        receive("503", "{\"operation\":\"gift\",\"momentId\":7,\"giftId\":11,\"count\":3,\"userInfo\":{\"uid\":503,\"nickName\":\"Cy\"}}");

        // Opened from a screen, as the messages tab's entry row does.
        MeMeGoTo.launch(Robolectric.buildActivity(Activity.class).setup().get(), null, NotificationFragment.class.getName());
        // The launched intent is read from the application's shadow and built into the wrapper
        // activity, since Robolectric does not start it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(BaseFragmentWrapperActivity.class, intent).setup().get();
        await(() -> findText(screen.getWindow().getDecorView(), "nice pic") != null);
        assertNotNull(findText(screen.getWindow().getDecorView(), "nice pic"));

        // A finger on the strip's "like" title opens that tab.
        ViewPager tabs = screen.findViewById(R.id.fragment_viewpager);
        // Taps the indicator's "like" title, which is expected to select page index 1 of the
        // pager.
        tap(screen, findText(screen.findViewById(R.id.magic_indicator), app.getString(R.string.like)));
        await(() -> tabs.getCurrentItem() == 1);
        assertEquals(1, tabs.getCurrentItem());
        String liked = app.getString(R.string.likes_you);
        await(() -> findText(screen.getWindow().getDecorView(), liked) != null);
        assertNotNull(findText(screen.getWindow().getDecorView(), liked));

        // Moves straight to page index 3 without a tap, where the gift row is expected.
        tabs.setCurrentItem(3);
        // The expected gift line is the resource's format string, filled with the count 3 from the
        // pushed gift notification and an empty second argument.
        String gift = String.format(app.getString(R.string.gift_offline_moment_giftlist), "3", "");
        await(() -> findText(screen.getWindow().getDecorView(), gift) != null);
        assertNotNull(findText(screen.getWindow().getDecorView(), gift));
    }

    /**
     * The notification's userInfo carries no uid, so the only account number it has is the
     * sender's, 3000000001, which is above Integer.MAX_VALUE (2147483647).
     */
    @Test
    public void aCommentFromAnAccountPastTheIntRangeShows() throws Exception {
        // Account numbers are longs; this one is past the int range.
        receive("3000000001", "{\"operation\":\"comment\",\"commentId\":2,\"momentId\":8,\"content\":\"great shot\",\"userInfo\":{\"nickName\":\"Di\"}}");

        MeMeGoTo.launch(Robolectric.buildActivity(Activity.class).setup().get(), null, NotificationFragment.class.getName());
        Activity screen = Robolectric.buildActivity(BaseFragmentWrapperActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> findText(screen.getWindow().getDecorView(), "great shot") != null);
        assertNotNull(findText(screen.getWindow().getDecorView(), "great shot"));
    }

    @Test
    public void aPetsCommentWhoseDressListHasAnEmptyPieceShows() throws Exception {
        // mePetList "3,,7" splits into three pieces with an empty one between 3 and 7, and the
        // comment "woof" still has to show.
        receive("504", "{\"operation\":\"comment\",\"commentId\":3,\"momentId\":9,\"content\":\"woof\",\"withMePet\":true,"
                + "\"mePetList\":\"3,,7\",\"mePetNick\":\"Rex\",\"userInfo\":{\"uid\":504,\"nickName\":\"Dee\"}}");

        MeMeGoTo.launch(Robolectric.buildActivity(Activity.class).setup().get(), null, NotificationFragment.class.getName());
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(BaseFragmentWrapperActivity.class, intent).setup().get();
        await(() -> findText(screen.getWindow().getDecorView(), "woof") != null);
        assertNotNull(findText(screen.getWindow().getDecorView(), "woof"));
    }

    @Test
    public void aTabTitleSetOnTheBadgeStripShowsOnIt() throws Exception {
        MeMeGoTo.launch(Robolectric.buildActivity(Activity.class).setup().get(), null, NotificationFragment.class.getName());
        Activity screen = Robolectric.buildActivity(BaseFragmentWrapperActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MeMeBadgeMagicIndicator strip = screen.findViewById(R.id.magic_indicator);
        // Waits until the strip has built its titles before setTitleText replaces the one at index
        // 1, the like title found here.
        await(() -> findText(strip, app.getString(R.string.like)) != null);
        strip.setTitleText(1, "Likes 3");
        assertNotNull(findText(strip, "Likes 3"));
    }
}
