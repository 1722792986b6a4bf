/*
 * Robolectric tests that drive a viewer's room through its campaign entries against a RoomServer.
 * The RoomServer answers each request path with JSON put into rs.answers and records the requests
 * it gets. Each room case sets its answers before rs.openRoom() and then waits with await until a
 * request or a piece of text shows up. It then asserts on what the views show and on what was sent
 * to the server. openBar and shownFragment reach the bottom sheet and the dialog fragments, and
 * layOut forces a RecyclerView to bind its rows. The last three cases build the guessing filter
 * and adapters directly, without a server.
 */
package chat.meme.inke.operate_activity;

import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.manager.wheel.RoomLuckWheelOperateView;
import chat.meme.inke.operate_activity.fomo_3d.operate.Fomo3DOperateView;
import chat.meme.inke.operate_activity.guessing.input.LengthInputFilter;
import chat.meme.inke.operate_activity.guessing.input.QuestionState;
import chat.meme.inke.operate_activity.guessing.view.adapter.GuessingAmountAdapter;
import chat.meme.inke.operate_activity.guessing.view.adapter.GuessingTimeAdapter;
import chat.meme.inke.operate_activity.room_view.super_box.RoomSuperBoxOperateView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.*;

/**
 * Job "room campaigns": the viewer's room asks the server for its activity list; the "more" sheet shows the
 * bottom list as the operate bar, and its entries open the treasure box (SUPERBOX), the lucky wheel and the
 * cow-6 (fomo 3D) campaigns, each loading its data from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomCampaignsTest {

    /**
     * One RoomServer per test instance. JUnit makes a new instance for each case, so answers and
     * recorded requests never carry over between cases.
     */
    private final RoomServer rs = new RoomServer();

    /**
     * Stops the server after each case so its listener does not outlive the case.
     */
    @After
    public void tearDown() throws Exception {
        rs.stop();
    }

    @Test
    public void theOperateBarFromTheActivityListOpensTheTreasureBoxTheLuckyWheelAndCow6() throws Exception {
        rs.start();
        // The box entry gets an absolute statusUrl that points back at this server, because the
        // sheet loads the status from the address it is given.
        String box = rs.server.url("/rest/superbox/status").toString();
        // The order of the bottom list sets the order of the bar, so SUPERBOX, LUCKYWHEEL and COW6
        // are checked later at children 0, 1 and 2.
        rs.answers.put("/rest/activity/room/list/500", "{\"errorCode\":0,\"data\":{\"bottom\":["
                + "{\"code\":\"SUPERBOX\",\"actId\":1,\"statusUrl\":\"" + box + "\"},"
                + "{\"code\":\"LUCKYWHEEL\",\"actId\":2},"
                + "{\"code\":\"COW6\",\"actId\":3}],\"left\":[],\"right\":[]}}");
        // costBase 50 is the text awaited on the box sheet. The two awardOptions become the two
        // cells asserted below.
        rs.answers.put("/rest/superbox/status", "{\"errorCode\":0,\"data\":{\"costBase\":50,\"costTimes\":[10],"
                + "\"awardOptions\":[{\"awardBBCount\":700,\"visible\":1},{\"awardBBCount\":90,\"visible\":1}],"
                + "\"vcurrency\":3,\"orderId\":\"o1\"}}");
        // enabled 1 is what lets the wheel entry's button container become visible once this info
        // arrives.
        rs.answers.put("/service/getLuckyDrawInfo", "{\"enabled\":1,\"duration\":60,\"boostThreshold\":100,"
                + "\"drawTimes\":5,\"list\":[{\"type\":0,\"subtype\":11,\"number\":1},{\"type\":3}]}");
        // The nick in this message list is the text awaited in the wheel dialog.
        rs.answers.put("/service/getLuckyDrawMsg", "{\"list\":[{\"uid\":88,\"nick\":\"Lucky Lin\",\"type\":3}]}");
        // tenCoupon 2 shows as "x2" on the wheel, and the ten-spin below uses one of these
        // tickets.
        rs.answers.put("/service/getCoupon", "{\"tenCoupon\":2,\"singleCoupon\":1}");
        // Gift answers are set before the room opens. The results later name subtype 11 as Rose.
        rs.gifts();
        // Ten results: subtype 11 appears twice (Rose 2), type 1 subtype 12 once (Gift shard 1),
        // and type 3 seven times, which shows no "Tv number" line.
        rs.answers.put("/service/luckyDraw", "{\"list\":[{\"type\":0,\"subtype\":11,\"number\":1},{\"type\":3},"
                + "{\"type\":1,\"subtype\":12,\"number\":1},{\"type\":3},{\"type\":3},{\"type\":0,\"subtype\":11,\"number\":1},"
                + "{\"type\":3},{\"type\":3},{\"type\":3},{\"type\":3}]}");
        // cow6SetNum 7 and awardCoin 4321 are the two texts the Cow 6 panel is checked for.
        rs.answers.put("/rest/api/ranks/cow/sessionInfo", "{\"errorCode\":0,\"data\":{\"status\":1,\"cow6SetNum\":7,"
                + "\"awardCoin\":4321,\"setPrice\":10,\"initCoin\":100,\"beginTime\":0,\"endTime\":0}}");
        AudienceActivity room = rs.openRoom();
        // The list request goes out after the room opens, so the test waits for it before reading
        // its query.
        await(() -> !rs.request("/rest/activity/room/list/500").isEmpty());
        assertTrue(rs.request("/rest/activity/room/list/500").contains("streamId=9000"));

        // The operate bar: one entry per campaign of the bottom list.
        RecyclerView bar = openBar(room);
        assertEquals(3, bar.getAdapter().getItemCount());
        assertTrue(bar.getChildAt(0) instanceof RoomSuperBoxOperateView);
        assertTrue(bar.getChildAt(1) instanceof RoomLuckWheelOperateView);
        assertTrue(bar.getChildAt(2) instanceof Fomo3DOperateView);

        // Treasure box: its sheet loads the box's state from the entry's status address and shows the cost.
        bar.getChildAt(0).findViewById(R.id.view_root_view).performClick();
        // The sheet can be showing before its status arrives, so the wait also needs the cost text
        // to be there.
        await(() -> shownFragment(room, "superBox") != null && findText(shownFragment(room, "superBox").getView(), "50") != null);
        assertFalse(rs.request("/rest/superbox/status").isEmpty());
        View boxSheet = shownFragment(room, "superBox").getView();
        assertEquals("50", ((TextView) boxSheet.findViewById(R.id.super_box_cost_text_view)).getText().toString());
        assertEquals(2, ((RecyclerView) boxSheet.findViewById(R.id.super_box_recycler_view)).getAdapter().getItemCount());
        // The sheet is closed before the bar is opened again, so each openBar call starts from a
        // fresh tap on "more".
        shownFragment(room, "superBox").dismiss();

        // Lucky wheel: the entry shows once the room's wheel is on; its dialog loads the winners' messages.
        bar = openBar(room);
        RoomLuckWheelOperateView wheel = (RoomLuckWheelOperateView) bar.getChildAt(1);
        // The container turns visible only after getLuckyDrawInfo has answered with enabled 1.
        await(() -> wheel.findViewById(R.id.btn_wheel_container).getVisibility() == View.VISIBLE);
        assertNotNull(rs.call("getLuckyDrawInfo"));
        wheel.findViewById(R.id.btn_wheel).performClick();
        await(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Lucky Lin") != null);
        assertNotNull(rs.call("getLuckyDrawMsg"));
        // A ten-spin with one of the two ten-spin tickets: the wheel stops on Rose and the result lists the awards;
        // Send sends the two won Roses from the bag to the caster.
        android.app.Dialog wheelDialog = ShadowDialog.getLatestDialog();
        // The wheel dialog is kept before the spin, because the result opens as a new latest
        // dialog.
        await(() -> findText(wheelDialog.getWindow().getDecorView(), "x2") != null);
        assertNull(findText(wheelDialog.getWindow().getDecorView(), "Tv content"));
        wheelDialog.findViewById(R.id.btn_start_draw).performClick();
        // The wait needs a different dialog and its "Rose 2" text, so it does not stop early on
        // the wheel dialog itself.
        await(() -> ShadowDialog.getLatestDialog() != wheelDialog
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Rose 2") != null);
        // The draw request carries type 1 for the ten-spin and useCoupon 1 for the ticket, along
        // with the room's streamId.
        JSONObject spin = rs.call("luckyDraw");
        assertEquals(1, spin.getInt("type"));
        assertEquals(1, spin.getInt("useCoupon"));
        assertEquals(9000, spin.getLong("streamId"));
        View result = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(result, "Rose 2"));
        assertNotNull(findText(result, "Gift shard 1"));
        assertNull(findText(result, "Tv number"));
        assertTrue(result.findViewById(R.id.tv_send).isShown());
        result.findViewById(R.id.tv_send).performClick();
        // One sendGiftInBag request per Rose, so two Roses give two requests. The shard is not
        // among them.
        await(() -> rs.requests.stream().filter(r -> r.startsWith("/service/sendGiftInBag ")).count() == 2);
        assertEquals(2, rs.requests.stream().filter(r -> r.startsWith("/service/sendGiftInBag ")).count());
        assertEquals(11, rs.call("sendGiftInBag").getLong("giftId"));
        assertEquals(9000, rs.call("sendGiftInBag").getLong("streamId"));
        // Sending closes the result dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Records: the wheel's Records button lists the user's past draws from the server, from offset 0.
        rs.answers.put("/service/getLuckyDrawHistory", "{\"list\":[{\"type\":0,\"subtype\":11,\"number\":2,"
                + "\"drawType\":1,\"timeStamp\":1700000000}]}");
        assertTrue(wheelDialog.findViewById(R.id.tv_record).isShown());
        wheelDialog.findViewById(R.id.tv_record).performClick();
        await(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Congrats 10 times") != null);
        // Any later page gets an empty list, so further loads add no rows.
        rs.answers.put("/service/getLuckyDrawHistory", "{\"list\":[]}");
        assertTrue(rs.request("/service/getLuckyDrawHistory").contains("\"offset\":0"));
        android.app.Dialog records = ShadowDialog.getLatestDialog();
        // The row's time is formatted from timeStamp, and only its leading text is checked.
        assertNotNull(findText(records.getWindow().getDecorView(), "2023."));
        records.findViewById(R.id.iv_close).performClick();
        assertFalse(records.isShowing());
        // The wheel dialog is closed by hand, because closing the records dialog leaves it open.
        wheelDialog.dismiss();

        // Cow 6: its panel loads the current round and shows the stage and the prize.
        bar = openBar(room);
        bar.getChildAt(2).findViewById(R.id.normal_root_view).performClick();
        // As with the box, the panel can show before the session answer, so the wait also needs
        // the prize text.
        await(() -> shownFragment(room, "audience_fomo_3d") != null
                && findText(shownFragment(room, "audience_fomo_3d").getView(), "4321") != null);
        assertFalse(rs.request("/rest/api/ranks/cow/sessionInfo").isEmpty());
        // "7" is the cow6SetNum shown as the stage.
        assertNotNull(findText(shownFragment(room, "audience_fomo_3d").getView(), "7"));
    }

    /** Treasure box of ten cells: the draw's highlight steps from the last cell back to the first and lights it alone. */
    @Test
    public void theTreasureBoxHighlightLeavesTheLastCellWhenItWrapsToTheFirst() throws Exception {
        rs.start();
        String box = rs.server.url("/rest/superbox/status").toString();
        rs.answers.put("/rest/activity/room/list/500", "{\"errorCode\":0,\"data\":{\"bottom\":["
                + "{\"code\":\"SUPERBOX\",\"actId\":1,\"statusUrl\":\"" + box + "\"}],\"left\":[],\"right\":[]}}");
        StringBuilder awards = new StringBuilder();
        // Builds ten award options worth 10 to 100, with a comma before every item after the
        // first.
        for (int i = 1; i <= 10; i++) awards.append(i > 1 ? "," : "").append("{\"awardBBCount\":").append(i * 10).append(",\"visible\":1}");
        rs.answers.put("/rest/superbox/status", "{\"errorCode\":0,\"data\":{\"costBase\":50,\"costTimes\":[10],"
                + "\"awardOptions\":[" + awards + "],\"vcurrency\":3,\"orderId\":\"o1\"}}");
        AudienceActivity room = rs.openRoom();
        await(() -> !rs.request("/rest/activity/room/list/500").isEmpty());
        openBar(room).getChildAt(0).findViewById(R.id.view_root_view).performClick();
        await(() -> shownFragment(room, "superBox") != null && findText(shownFragment(room, "superBox").getView(), "50") != null);
        RecyclerView cells = shownFragment(room, "superBox").getView().findViewById(R.id.super_box_recycler_view);
        chat.meme.inke.baoxiang.ui.SuperBoxAdapter adapter = (chat.meme.inke.baoxiang.ui.SuperBoxAdapter) cells.getAdapter();
        assertEquals(10, adapter.getItemCount());
        // After ten calls the highlight rests on index 9. This means the first call lands on index
        // 0.
        for (int i = 0; i < 10; i++) adapter.advanceSelection();
        // The test views are never laid out by a window, so this forces binding. Without it,
        // findViewHolderForAdapterPosition would return null for the cells.
        layOut(cells);
        assertEquals(View.VISIBLE, cells.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.item_super_box_light_view).getVisibility());
        // The eleventh step wraps around and returns index 0.
        assertEquals(0, adapter.advanceSelection());
        layOut(cells);
        assertEquals(View.VISIBLE, cells.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_super_box_light_view).getVisibility());
        // Cell 9 must go dark once the highlight has moved to cell 0.
        assertEquals(View.GONE, cells.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.item_super_box_light_view).getVisibility());
    }

    /** Pink box whose status was never loaded (its entry has no status address): a won grab refreshes the bag. */
    @Test
    public void aWonBoxGrabWithoutTheBoxStatusRefreshesTheBag() throws Exception {
        rs.start();
        rs.gifts();
        // The BOX entry has no statusUrl, so no box status is ever loaded for it.
        rs.answers.put("/rest/activity/room/list/500", "{\"errorCode\":0,\"data\":{\"bottom\":["
                + "{\"code\":\"BOX\",\"actId\":4}],\"left\":[],\"right\":[]}}");
        // A grab that wins two Roses.
        rs.answers.put("/rest/box/grab", "{\"errorCode\":0,\"data\":{\"name\":\"Rose\",\"count\":2}}");
        AudienceActivity room = rs.openRoom();
        await(() -> !rs.request("/rest/activity/room/list/500").isEmpty());
        View root = room.getWindow().getDecorView();
        root.findViewById(R.id.btn_gift).performClick();
        await(() -> findText(root, "Rose") != null);
        root.findViewById(R.id.bag_tab_btn).performClick();
        // The bag's first load must finish before the baseline count. Otherwise that load could be
        // taken for the refresh.
        await(() -> findText(root.findViewById(R.id.gift_tab_bag_root), "Castle") != null);
        // Lets any bag loads still running finish, so the baseline below is stable.
        RoomServer.idle(500);
        long bagLoads = bagLoads();

        // The box entry's root view takes the tap, not view_root_view as on the treasure box.
        openBar(room).getChildAt(0).findViewById(R.id.box_root_view).performClick();
        await(() -> bagLoads() > bagLoads);
        assertFalse(rs.request("/rest/box/grab").isEmpty());
        assertTrue(bagLoads() > bagLoads);
    }

    /**
     * Counts the bag loads recorded so far. The trailing space keeps the match to this exact path.
     */
    private long bagLoads() {
        return rs.requests.stream().filter(r -> r.startsWith("/service/getGiftInBag ")).count();
    }

    /** Gift competition: a rank whose gift the device does not know is passed over for the next rank. */
    @Test
    public void theGiftCompetitionPassesOverARankOfAnUnknownGift() throws Exception {
        rs.start();
        rs.gifts();
        // GIFTCOM is the only entry, so its view is child 0 of the bar.
        rs.answers.put("/rest/activity/room/list/500", "{\"errorCode\":0,\"data\":{\"bottom\":["
                + "{\"code\":\"GIFTCOM\",\"actId\":5}],\"left\":[],\"right\":[]}}");
        // Gift 99 ranks 3 but is not a gift the device knows. Gift 11 ranks 5, so 5 is what the
        // entry should show.
        rs.answers.put("/rest/giftcom/status/500", "{\"errorCode\":0,\"data\":{\"showPop\":false,\"giftRank\":["
                + "{\"giftId\":99,\"rank\":3},{\"giftId\":11,\"rank\":5}]}}");
        AudienceActivity room = rs.openRoom();
        // Also waits for /pool.json, so the known gifts are loaded before the rank is chosen.
        await(() -> !rs.request("/rest/activity/room/list/500").isEmpty() && !rs.request("/pool.json").isEmpty());
        TextView rank = openBar(room).getChildAt(0).findViewById(R.id.tv_bipin);
        await(() -> "5".equals(rank.getText().toString()));
        assertFalse(rs.request("/rest/giftcom/status/500").isEmpty());
        assertEquals("5", rank.getText().toString());
    }

    /** Treasure box draw history: a failed refresh stops its spinner, and the next page follows the rows still shown. */
    @Test
    public void aFailedHistoryRefreshStopsItsSpinnerAndTheNextPageFollowsTheRowsShown() throws Exception {
        rs.start();
        String box = rs.server.url("/rest/superbox/status").toString();
        // The draw-history path is kept in a variable because it is both answered and counted
        // below.
        String history = "/rest/api/thirdway/superbox/drawHistory";
        rs.answers.put("/rest/activity/room/list/500", "{\"errorCode\":0,\"data\":{\"bottom\":["
                + "{\"code\":\"SUPERBOX\",\"actId\":1,\"statusUrl\":\"" + box + "\"}],\"left\":[],\"right\":[]}}");
        rs.answers.put("/rest/superbox/status", "{\"errorCode\":0,\"data\":{\"costBase\":50,\"costTimes\":[10],"
                + "\"awardOptions\":[{\"awardBBCount\":700,\"visible\":1}],\"vcurrency\":3,\"orderId\":\"o1\"}}");
        // Two history rows: one single draw and one ten-draw.
        rs.answers.put(history, "{\"errorCode\":0,\"data\":{\"list\":[{\"costBase\":50,\"costTimes\":1},"
                + "{\"costBase\":50,\"costTimes\":10}]}}");
        AudienceActivity room = rs.openRoom();
        await(() -> !rs.request("/rest/activity/room/list/500").isEmpty());
        openBar(room).getChildAt(0).findViewById(R.id.view_root_view).performClick();
        await(() -> shownFragment(room, "superBox") != null && findText(shownFragment(room, "superBox").getView(), "50") != null);
        shownFragment(room, "superBox").getView().findViewById(R.id.super_box_history_view).performClick();
        await(() -> shownFragment(room, "SuperBoxAwardHistoryDialog") != null && ((RecyclerView) shownFragment(room,
                "SuperBoxAwardHistoryDialog").getView().findViewById(R.id.pop_super_box_history_recycler_view)).getAdapter().getItemCount() == 2);
        DialogFragment dialog = shownFragment(room, "SuperBoxAwardHistoryDialog");
        // The first page asks for indexes 0 to 19, a page of 20.
        assertTrue(rs.request(history).contains("start=0&end=19"));

        // The refresh fails: the spinner stops and the two rows stay.
        rs.answers.put(history, "404");
        SmartRefreshLayout refresh = dialog.getView().findViewById(R.id.pop_super_box_history_refresh_layout);
        // autoRefresh returns true only when it starts a refresh, which here is the second history
        // request.
        assertTrue(refresh.autoRefresh());
        await(() -> rs.requests.stream().filter(r -> r.startsWith(history + " ")).count() == 2);
        RoomServer.idle(500);
        // None means the spinner stopped even though the refresh failed.
        assertEquals(RefreshState.None, refresh.getState());

        // The next page starts after the two rows shown, not again at the first row.
        rs.answers.put(history, "{\"errorCode\":0,\"data\":{\"list\":[]}}");
        ((OnRefreshLoadMoreListener) dialog).onLoadMore(refresh);
        await(() -> rs.requests.stream().filter(r -> r.startsWith(history + " ")).count() == 3);
        // reduce keeps the last matching request, which is the load-more one.
        String next = rs.requests.stream().filter(r -> r.startsWith(history + " ")).reduce((a, b) -> b).get();
        // With pages of 20 after the first page (0 to 19), the next request must be 20 to 39, not
        // a restart at 0.
        assertTrue(next, next.contains("start=20&end=39"));
    }

    private static void layOut(RecyclerView cells) throws InterruptedException {
        // Lets posted adapter updates run first, so the layout binds the current highlight.
        RoomServer.idle(300);
        // An exact 480 width with up to 4000 of height gives all ten cells room to bind.
        cells.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        cells.layout(0, 0, 480, cells.getMeasuredHeight());
    }

    /** Guess set-up: the title box holds 30 by weight and a Chinese character weighs 2, so 20 of them keep 15. */
    @Test
    public void theGuessTitleCountsAWideCharacterAsTwo() {
        EditText title = new EditText(RuntimeEnvironment.getApplication());
        // The filter caps the weighted length at 30.
        title.setFilters(new InputFilter[]{new LengthInputFilter(30)});
        // Twenty copies of one wide character weigh 40. The filter keeps 30 / 2 = 15 of them.
        title.setText(new String(new char[20]).replace('\0', '\u4e2d'));
        assertEquals(15, title.length());
    }

    /** Guess set-up: a time row recycled for another duration is not shown checked; the chosen duration stays. */
    @Test
    public void aRecycledGuessTimeRowShowsOnlyTheChosenDurationChecked() {
        // The stage is static, so it is set here before the adapter is built rather than left from
        // an earlier case.
        QuestionState.stage = 0;
        // Durations in seconds: position 2 holds 180, which is shown as "Guess minute 3".
        GuessingTimeAdapter adapter = new GuessingTimeAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(60, 120, 180));
        GuessingTimeAdapter.GuessingTimeHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding one holder to position 0 and then to position 2 acts out a row being recycled.
        // Row 0's checked state must not stay on it.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 2);
        CheckBox box = row.itemView.findViewById(R.id.adapter_time_check);
        assertEquals("Guess minute 3", box.getText().toString());
        assertFalse(box.isChecked());
    }

    /** Guess bet: an amount row recycled onto the chosen amount keeps that amount chosen for the bet. */
    @Test
    public void aRecycledGuessAmountRowKeepsTheChosenAmount() {
        GuessingAmountAdapter adapter = new GuessingAmountAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(10L, 20L, 30L), 1.5, 0);
        // A one-item array lets the lambda record the chosen index.
        int[] chosen = {-1};
        adapter.setListener((index, odds) -> chosen[0] = index);
        GuessingAmountAdapter.GuessingTimeHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding position 1 and then 0 recycles the row onto the chosen amount. The listener must
        // report index 0 again.
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 0);
        assertTrue(((CheckBox) row.itemView.findViewById(R.id.guess_amount_cb)).isChecked());
        assertEquals(0, chosen[0]);
    }

    /** Taps the room's "more" button and returns the sheet's row of campaign entries. */
    static RecyclerView openBar(AudienceActivity room) throws InterruptedException {
        room.findViewById(R.id.btn_more).performClick();
        // Lets the bottom sheet show and its bar fill before its views are read.
        RoomServer.idle(500);
        // The bottom sheet's first child is the content. Its second child is the campaign bar.
        ViewGroup content = (ViewGroup) ((ViewGroup) room.operateBottomDialog.findViewById(
                com.google.android.material.R.id.design_bottom_sheet)).getChildAt(0);
        RecyclerView bar = (RecyclerView) content.getChildAt(1);
        // The bar must be visible; this fails the case early if the bottom list left it hidden.
        assertEquals(View.VISIBLE, bar.getVisibility());
        return bar;
    }

    private static DialogFragment shownFragment(AudienceActivity room, String tag) {
        // A fragment can still be found by its tag after it is dismissed.
        DialogFragment f = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag);
        // It counts as shown only while its dialog is showing. Otherwise null is returned, which
        // keeps the await loops waiting.
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f : null;
    }
}
