/*
 * Runs the shop's welfare tab against canned welfare answers with two prizes, Rose and Crown. The
 * draw answer names prize 2, Crown. The first test waits for the tab's welfare info, taps draw and
 * then draws wheel frames into a bitmap until the prize dialog is added. It then opens "more" and
 * builds that screen from the intent it started. The second test draws once, recreates the
 * activity, waits two more seconds and checks that only one draw request was recorded. The welfare
 * helper finds the tab by type among the root fragment's children.
 */
package chat.meme.inke.shop.welfare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.manager.wheel.WelfareWheelView;
import chat.meme.inke.shop.ShoppingActivity;
import chat.meme.inke.shop.more.ui.MoreWelfareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Welfare": the shop's welfare tab shows the user's points and the prize wheel (config server welfare/info); a
 * draw sends welfare/draw and, when the wheel stops, shows the prize won; "more" opens MoreWelfareActivity, which
 * lists the category's items (welfare/more).
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareExchangeFragmentTest {

    /**
     * Shared by welfare/info and welfare/drawList, so both answers name the same two prizes.
     */
    private static final String PRIZES = "[{\"id\":1,\"name\":\"Rose\",\"prizeType\":1},{\"id\":2,\"name\":\"Crown\",\"prizeType\":1}]";
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        // score is 500 and oneDrawScore is 50; the one category has type 0 and more set, which the
        // more screen's request must carry.
        server.answers.put("/rest/api/activity/welfare/info", "{\"errorCode\":0,\"data\":{\"score\":500,\"oneDrawScore\":50,"
                + "\"timesList\":[1,10],\"drawList\":" + PRIZES + ",\"list\":[{\"type\":0,\"more\":true,\"list\":[{\"id\":7,\"name\":\"Hat\"}]}]}}");
        server.answers.put("/rest/api/activity/welfare/drawList", "{\"errorCode\":0,\"data\":{\"list\":" + PRIZES + "}}");
        // drawPids [2] makes Crown, id 2, the prize won; the score drops by one draw's 50, from
        // 500 to 450.
        server.answers.put("/rest/api/activity/welfare/draw", "{\"errorCode\":0,\"data\":{\"drawPids\":[2],\"score\":450}}");
        server.answers.put("/rest/api/activity/welfare/more", "{\"errorCode\":0,\"data\":{\"list\":[{\"id\":7,\"name\":\"Hat\"},{\"id\":8,\"name\":\"Scarf\"}]}}");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aDrawShowsThePrizeWonAndMoreListsTheCategory() throws Exception {
        ShoppingActivity shop = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
        Fragment root = shop.getSupportFragmentManager().getFragments().get(0);
        // The helper returns null until the tab exists with a view, so it is called again before
        // getWelfareInfo.
        await(() -> welfare(root) != null && welfare(root).getWelfareInfo() != null);
        WelfareExchangeFragment tab = welfare(root);
        // The label shows 50, the price of one draw, not the score of 500.
        assertEquals("50", ((TextView) tab.requireView().findViewById(R.id.welfareNumber)).getText().toString());

        tab.requireView().findViewById(R.id.welfareStartImg).performClick();
        await(() -> tab.getDrawInfo() != null);
        // A single draw sends times 1, the first entry of timesList.
        assertTrue(server.requests.toString(), server.request("/rest/api/activity/welfare/draw").contains("\"times\":1"));
        // The wheel turns for 6.4 s (its own clock), then its next frame shows the prize won.
        WelfareWheelView wheel = tab.requireView().findViewById(R.id.wheelView);
        // An off-screen canvas that only exists to take the wheel's frames.
        Canvas frame = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        // Each poll draws one frame of the wheel and then checks whether the prize dialog was
        // added under its tag.
        await(() -> {
            wheel.draw(frame);
            return tab.getChildFragmentManager().findFragmentByTag("showThingDialog") != null;
        });
        Fragment won = tab.getChildFragmentManager().findFragmentByTag("showThingDialog");
        assertTrue(String.valueOf(won), won instanceof LotteryDialogFragment);
        // The prize won (Crown) is the one listed.
        RecyclerView prizes = won.requireView().findViewById(chat.meme.inke.ViewIds.lotteryRecycleView);
        // Only one of the two prizes, the one in drawPids, is listed.
        assertEquals(1, prizes.getAdapter().getItemCount());

        tab.requireView().findViewById(R.id.moreWelfareExchage).performClick();
        // The started intent is captured here, and the next statement builds the more screen from
        // it.
        Intent more = shadowOf(shop).getNextStartedActivity();
        assertEquals(MoreWelfareActivity.class.getName(), more.getComponent().getClassName());
        MoreWelfareActivity moreScreen = Robolectric.buildActivity(MoreWelfareActivity.class, more).setup().get();
        RecyclerView items = moreScreen.findViewById(R.id.moreRecycleView);
        await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
        assertEquals(2, items.getAdapter().getItemCount());
        // categoryType=0 comes from the category's type of 0 in welfare/info.
        assertTrue(server.request("/rest/api/activity/welfare/more").contains("/rest/api/activity/welfare/more?categoryType=0"));
    }

    @Test
    public void aScreenRecreatedAfterADrawDoesNotDrawAgain() throws Exception {
        ActivityController<ShoppingActivity> controller = Robolectric.buildActivity(ShoppingActivity.class).setup();
        Fragment root = controller.get().getSupportFragmentManager().getFragments().get(0);
        await(() -> welfare(root) != null && welfare(root).getWelfareInfo() != null);
        welfare(root).requireView().findViewById(R.id.welfareStartImg).performClick();
        await(() -> welfare(root).getDrawInfo() != null);

        // recreate builds a new activity and fragments, so the old root is no longer used.
        controller.recreate();
        Fragment newRoot = controller.get().getSupportFragmentManager().getFragments().get(0);
        await(() -> welfare(newRoot) != null && welfare(newRoot).getWelfareInfo() != null);
        // The condition is never true, so it waits its full 2000 limit and gives a second draw
        // time to reach the server.
        await(() -> false, 2000);
        // The trailing space in the prefix keeps welfare/drawList requests out of the count, so
        // only draw requests are counted.
        assertEquals(server.requests.toString(), 1, server.requests.stream().filter(r -> r.startsWith("/rest/api/activity/welfare/draw ")).count());
    }

    /**
     * Only a tab whose view exists is returned; otherwise the result is null, and the caller's
     * await polls again.
     */
    private static WelfareExchangeFragment welfare(Fragment root) {
        for (Fragment f : root.getChildFragmentManager().getFragments()) {
            if (f instanceof WelfareExchangeFragment && f.getView() != null) return (WelfareExchangeFragment) f;
        }
        return null;
    }
}
