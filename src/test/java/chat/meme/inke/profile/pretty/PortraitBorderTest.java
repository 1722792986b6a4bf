/*
 * Robolectric cases open the decorations page and its portrait-border tab against a RoomServer
 * with canned answers. Names and images come from PrettyPreloader's shared map, filled by a
 * preload. The owned list comes from dressup/list with type 6, and the worn border is marked from
 * selectedId. Wearing another border goes through a confirm dialog and a doSelect call, after
 * which the using mark moves to it. A second case shows that a list loaded before the preload
 * starts empty and fills once the preload arrives.
 */
package chat.meme.inke.profile.pretty;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My decorations (MyPrettyActivity): the portrait-border tab lists the borders the user owns (dressup/list, type 6)
 * with their names from the preload, marks the one worn, and wearing another one sends dressup/doSelect and moves
 * the "using" mark to it.
 */
@RunWith(RobolectricTestRunner.class)
public class PortraitBorderTest {

    /**
     * Fresh per case, as JUnit makes a new instance per test method.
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
    public void ownedBordersAreListedAndOneIsWorn() throws Exception {
        // Each description is a language-keyed JSON object sent as a string; "Gold frame" and
        // "Rose frame" are the texts used to find the rows.
        server.answers.put("/rest/api/activity/preloadEntry", "{\"errorCode\":0,\"data\":{\"headBorderList\":["
                + "{\"id\":31,\"description\":\"{\\\"en\\\":\\\"Gold frame\\\"}\",\"pic3\":\"http://localhost/31.png\"},"
                + "{\"id\":32,\"description\":\"{\\\"en\\\":\\\"Rose frame\\\"}\",\"pic3\":\"http://localhost/32.png\"}]}}");
        // The answer key includes the query type=6; selectedId 31 is why gold starts as the worn
        // border.
        server.answers.put("/rest/api/activity/dressup/list?type=6", "{\"errorCode\":0,\"data\":{\"selectedId\":31,"
                + "\"canUseDressList\":[{\"id\":31,\"type\":6,\"endTime\":4102444800},{\"id\":32,\"type\":6,\"endTime\":4102444800}]}}");
        server.answers.put("/rest/api/activity/dressup/doSelect", "{\"errorCode\":0,\"data\":{}}");
        // The app preloads the decorations' names and images at start.
        PrettyPreloader.getInstance().preload();
        // The page is opened only once both borders are in the map, so rows get their names.
        RoomServer.await(() -> PrettyPreloader.getInstance().getPortraitBorderMap().size() == 2);

        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        MyPrettyActivity.start(shop);
        MyPrettyActivity pretty = Robolectric.buildActivity(MyPrettyActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        ViewPager pager = pretty.findViewById(R.id.pretty_view_pager);
        // Page 5 is the portrait-border tab; its title is checked before selecting it, so a
        // reordered pager fails here.
        assertEquals(pretty.getString(R.string.dressup_my_headframe), pager.getAdapter().getPageTitle(5));
        pager.setCurrentItem(5);
        Fragment borders = pretty.fragments.get(5);
        // Children are counted, not adapter items, so both rows must be bound and laid out.
        RoomServer.await(() -> ((RecyclerView) borders.getView().findViewById(R.id.recyclerView)).getChildCount() == 2);
        RecyclerView list = borders.getView().findViewById(R.id.recyclerView);
        assertTrue(list.isShown() && list.getHeight() > 0);
        // RoomServer.cell locates a row by its text, so rows are found whatever their order.
        View gold = RoomServer.cell(list, "Gold frame");
        View rose = RoomServer.cell(list, "Rose frame");
        assertTrue(gold.getHeight() > 0);
        TextView goldUse = gold.findViewById(R.id.item_pretty_use_view);
        TextView roseUse = rose.findViewById(R.id.item_pretty_use_view);
        assertEquals(pretty.getString(R.string.dressup_status_using), goldUse.getText().toString());
        assertEquals(pretty.getString(R.string.dressup_status_usable), roseUse.getText().toString());

        // Wear the rose frame: confirm, the server gets doSelect for 32, and the mark moves to it.
        roseUse.performClick();
        // Clicking a usable border opens a confirm dialog first; nothing is sent until its OK is
        // clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.dialog_confirm_ok).performClick();
        // The row is looked up again on each poll because the list may rebind its rows after the
        // change.
        RoomServer.await(() -> pretty.getString(R.string.dressup_status_using).equals(((TextView)
                RoomServer.cell(list, "Rose frame").findViewById(R.id.item_pretty_use_view)).getText().toString()));
        String select = server.request("/rest/api/activity/dressup/doSelect");
        // The select body is passed as the message, so a failure shows what was sent; it must name
        // border 32 and type 6.
        assertTrue(select, select.contains("\"id\":32") && select.contains("\"type\":6"));
        assertEquals(pretty.getString(R.string.dressup_status_using), ((TextView) RoomServer.cell(list, "Rose frame")
                .findViewById(R.id.item_pretty_use_view)).getText().toString());
        // Only one border is worn at a time, so gold drops back to usable.
        assertEquals(pretty.getString(R.string.dressup_status_usable), ((TextView) RoomServer.cell(list, "Gold frame")
                .findViewById(R.id.item_pretty_use_view)).getText().toString());
    }

    /** The list came while the preload was missing (empty state); a later preload's ReconnectEvent shows the list. */
    @Test
    public void bordersShowWhenThePreloadArrivesAfterAnEmptyList() throws Exception {
        // The shared map is cleared, and no preload answer is registered yet, so the list arrives
        // with no names to show.
        PrettyPreloader.getInstance().getPortraitBorderMap().clear();
        server.answers.put("/rest/api/activity/dressup/list?type=6", "{\"errorCode\":0,\"data\":{\"selectedId\":31,"
                + "\"canUseDressList\":[{\"id\":31,\"type\":6,\"endTime\":4102444800}]}}");
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        MyPrettyActivity.start(shop);
        MyPrettyActivity pretty = Robolectric.buildActivity(MyPrettyActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        ((ViewPager) pretty.findViewById(R.id.pretty_view_pager)).setCurrentItem(5);
        // The tab's fragment is taken from the activity's fragments list at the same index 5.
        Fragment borders = pretty.fragments.get(5);
        String empty = pretty.getString(R.string.dressup_notice_empty);
        // With names missing, the tab is expected to show the empty notice rather than unnamed
        // rows.
        RoomServer.await(() -> RoomServer.findText(borders.getView(), empty) != null);
        assertTrue(RoomServer.findText(borders.getView(), empty) != null);

        // Registered only now, so the earlier list load could not have used it.
        server.answers.put("/rest/api/activity/preloadEntry", "{\"errorCode\":0,\"data\":{\"headBorderList\":["
                + "{\"id\":31,\"description\":\"{\\\"en\\\":\\\"Gold frame\\\"}\",\"pic3\":\"http://localhost/31.png\"}]}}");
        // A forced preload; the tab must then refill on its own, with no new page opened.
        PrettyPreloader.getInstance().requestPreload(true);
        RoomServer.await(() -> RoomServer.findText(borders.getView(), "Gold frame") != null);
        assertTrue(RoomServer.findText(borders.getView(), "Gold frame") != null);
        // The empty notice must be gone once the border row shows.
        assertTrue(RoomServer.findText(borders.getView(), empty) == null);
    }
}
