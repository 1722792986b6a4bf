/*
 * Tests the coin history, the blocked-moments list, noble invisibility and the feedback entry,
 * with a RoomServer serving gateway answers. Each test puts canned answers per service path before
 * the server starts, then opens a screen either directly or from SettingActivity. next() follows
 * the started intent to the next screen and builds it. Requests are read back by path to check
 * what was sent, and RoomServer.await and idle let asynchronous answers reach the views.
 */
package chat.meme.inke.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import chat.meme.infrastructure.ui.BaseFragmentWrapperActivity;
import chat.meme.inke.feedback.FeedbackEntryActivity;
import chat.meme.inke.nobility.privacy.NoblePrivacyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import ludoking.chat.R;
import zendesk.support.requestlist.RequestListActivity;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet's coin history (transactionList) and settings entries not covered by SettingActivityTest: the
 * blocked-moments list and unblocking, noble invisibility, and feedback handing over to the help centre.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletAndSettingsScreensTest {

    /**
     * A new RoomServer for each test instance, stopped in tearDown.
     */
    private final RoomServer rs = new RoomServer();

    @After
    public void tearDown() throws Exception {
        rs.stop();
    }

    /**
     * Looks in the application's queue first, then the activity's, so the started screen is found
     * whichever context started it. It asserts the screen type, then builds that screen from the
     * same intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private SettingActivity settings() throws Exception {
        // Starts the server before the activity, so calls made while the screen opens are
        // answered.
        rs.start();
        // Re-arms the click debounce, since an earlier test may have left it disabled.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Drains 200 ms of main-looper time so the settings screen finishes its first loading.
        RoomServer.idle(200);
        return activity;
    }

    @Test
    public void coinHistoryListsTheTransactions() throws Exception {
        // Two transactions: amount 120 should show as "+120" and -30 as "-30", each with its
        // reason.
        rs.answers.put("/service/transactionList", "{\"offset\":2,\"list\":["
                + "{\"amount\":120,\"date\":1700000000,\"reason\":\"Daily sign-in\"},"
                + "{\"amount\":-30,\"date\":1700000100,\"reason\":\"Sent a Rose\"}]}");
        // Started after the answer is put, so the first request already finds it.
        rs.start();
        Intent wallet = new Intent(RuntimeEnvironment.getApplication(), MyFreeCoinActivity.class)
                .putExtra("extra_notification", "https://web.example/wish");
        MyFreeCoinActivity walletPage = Robolectric.buildActivity(MyFreeCoinActivity.class, wallet).setup().get();
        // The toolbar's right image opens the coin history.
        walletPage.findViewById(R.id.toolbar_right_image).performClick();
        MyFreeCoinListActivity history = next(walletPage, MyFreeCoinListActivity.class);

        ListView list = history.findViewById(R.id.listview);
        // Waits for the last entry; the other assertions then check that both rows are complete.
        await(() -> findText(list, "Sent a Rose") != null);
        assertNotNull(findText(list, "+120"));
        assertNotNull(findText(list, "Daily sign-in"));
        assertNotNull(findText(list, "-30"));
        // The history's first request asks from offset 0, whatever offset the answer carries.
        assertTrue(rs.request("/service/transactionList"), rs.request("/service/transactionList").contains("\"offset\":0"));
    }

    @Test
    public void blockedMomentsAreListedAndCanBeUnblocked() throws Exception {
        rs.answers.put("/service/getBlockMomentUserList", "{\"list\":[{\"uid\":201,\"name\":\"Ann\",\"level\":3},"
                + "{\"uid\":202,\"name\":\"Bob\",\"level\":4}]}");
        SettingActivity settings = settings();
        settings.findViewById(R.id.dynamic_block_list).performClick();
        Activity screen = next(settings, BaseFragmentWrapperActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits until both blocked users have rows.
        await(() -> list.getChildCount() == 2);
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
        // A positive height means the list was actually laid out, not only filled.
        assertTrue(list.getHeight() > 0);

        // Unblocking asks for confirmation first. The request is sent only after OK, and the row
        // goes once the answer arrives.
        list.getChildAt(0).findViewById(R.id.unblock).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm_ok).performClick();
        await(() -> list.getChildCount() == 1);
        // The request body must carry Ann's uid, 201.
        assertTrue(rs.request("/service/unBlockUserMoment"), rs.request("/service/unBlockUserMoment").contains("201"));
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void nobleInvisibilityIsSentToTheServer() throws Exception {
        // retCode 0 is the answer that lets the switch keep its new state.
        rs.answers.put("/service/setNobleInvisible", "{\"retCode\":0}");
        SettingActivity settings = settings();
        settings.findViewById(R.id.noble_invisible).performClick();
        NoblePrivacyActivity privacy = next(settings, NoblePrivacyActivity.class);
        SwitchCompat invisible = privacy.findViewById(R.id.nobility_privacy_switch);
        assertFalse(invisible.isChecked());

        invisible.performClick();
        // Waits until the request was sent, then gives the answer 300 ms to reach the switch.
        await(() -> !rs.request("/service/setNobleInvisible").isEmpty());
        RoomServer.idle(300);
        // Turning the switch on sends invisible as 1.
        assertTrue(rs.request("/service/setNobleInvisible"), rs.request("/service/setNobleInvisible").contains("\"invisible\":1"));
        assertTrue(invisible.isChecked());
    }

    @Test
    public void feedbackHandsAValidEmailToTheHelpCentre() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.conversation_line).performClick();
        FeedbackEntryActivity feedback = next(settings, FeedbackEntryActivity.class);
        TextView nextButton = feedback.findViewById(R.id.feedback_next_btn);
        assertEquals(feedback.getString(R.string.confirm), nextButton.getText().toString());
        // The button stays disabled until both fields are filled.
        assertFalse(nextButton.isEnabled());

        ((EditText) feedback.findViewById(R.id.feedback_name_et)).setText("Ann");
        ((EditText) feedback.findViewById(R.id.feedback_email_et)).setText("ann@mail");
        assertTrue(nextButton.isEnabled());
        nextButton.performClick();
        // "ann@mail" is refused with a toast, and the screen stays open.
        assertEquals(feedback.getString(R.string.other_vaild), RoomServer.toastText());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.feedback_email_et)).setText(" ann@mail.example ");
        nextButton.performClick();
        assertEquals(RequestListActivity.class.getName(),
                shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        // Once the address is accepted, the help-centre request list opens and the feedback screen
        // finishes.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackActsForTheNameEntered() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.conversation_line).performClick();
        FeedbackEntryActivity feedback = next(settings, FeedbackEntryActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_name_et)).setText("Ann");
        ((EditText) feedback.findViewById(R.id.feedback_email_et)).setText("ann@mail.example");
        feedback.findViewById(R.id.feedback_next_btn).performClick();
        assertTrue(feedback.isFinishing());
        // The name entered becomes the name of the help centre's anonymous identity.
        assertEquals("Ann", ((zendesk.core.AnonymousIdentity) zendesk.core.Zendesk.INSTANCE.getIdentity()).getName());
    }

    @Test
    public void feedbackTakesAnEmailWhoseDomainStartsWithP() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.conversation_line).performClick();
        FeedbackEntryActivity feedback = next(settings, FeedbackEntryActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_name_et)).setText("Ann");
        ((EditText) feedback.findViewById(R.id.feedback_email_et)).setText("ann@proton.me");
        feedback.findViewById(R.id.feedback_next_btn).performClick();
        Intent help = shadowOf(feedback).getNextStartedActivity();
        // The message names the failure if the address is refused and no screen starts.
        assertNotNull("a valid address is refused", help);
        assertEquals(RequestListActivity.class.getName(), help.getComponent().getClassName());
    }
}
