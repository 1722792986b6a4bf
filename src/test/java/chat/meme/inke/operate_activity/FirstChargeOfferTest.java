/*
 * Tests the first-charge offer in a viewer's room against a RoomServer that answers the activity
 * list and preOrder. The test installs Play packages, sets the canned answers, starts the server,
 * initialises PayManager and opens room 500. It then opens the operate bar's bottom sheet, taps
 * the first-payment entry and checks the dialog's texts. A buy tap sends preOrder with the product
 * id, but billing never completes, so no deposit request follows.
 */
package chat.meme.inke.operate_activity;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.operate_activity.room_view.first_payment.RoomOperateFirstPaymentView;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.pay.ui.UserFirstRechargeDialogFragment;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "first-charge offer" in the viewer's room: the room's activity list names FIRSTPAYMENT, its entry in the
 * operate bar opens the offer with the configured coins and bonus gift, and a buy tap starts Google Play's
 * billing (the order is pre-booked on the gateway); Play's billing is not on the device, so it stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstChargeOfferTest {

    private final RoomServer rs = new RoomServer();

    @After
    public void tearDown() throws Exception {
        rs.stop();
    }

    @Test
    public void theOfferShowsItsItemsAndABuyTapStartsBilling() throws Exception {
        // The Play packages are installed before PayManager.init and before the room opens.
        installPlayServices();
        // A single product, first_60, whose title 60 and bonus "+60" join into the "60 +60" label
        // checked below.
        String skus = new JSONObject().put("list", new JSONArray().put(new JSONObject().put("productId", "first_60")
                .put("title", 60).put("bonus", "+60").put("price", 0.99))).toString();
        // The offer's content member holds the product list as a JSON string, and the whole offer
        // is itself a string in the activity entry's extension.
        String offer = new JSONObject().put("valid", true).put("bonus", "Rose x5").put("bonusTitle", "First top-up")
                .put("bonusSubTitle", "Double coins").put("content", skus).toString();
        // Room 500's activity list has FIRSTPAYMENT as its only bottom entry, with empty left and
        // right lists.
        rs.answers.put("/rest/activity/room/list/500", new JSONObject().put("errorCode", 0).put("data", new JSONObject()
                .put("bottom", new JSONArray().put(new JSONObject().put("code", "FIRSTPAYMENT").put("actId", 1)
                        .put("extension", offer))).put("left", new JSONArray()).put("right", new JSONArray())).toString());
        rs.answers.put("/service/preOrder", "{\"preorderId\":\"po-1\"}");
        rs.start();
        PayManager.init(RuntimeEnvironment.getApplication());
        AudienceActivity room = rs.openRoom();
        await(() -> !rs.request("/rest/activity/room/list/500").isEmpty());

        room.findViewById(R.id.btn_more).performClick();
        // Lets the bottom sheet dialog show and lay out its items before its views are read.
        RoomServer.idle(500);
        // The bottom sheet's first child is the sheet content, whose second child is the operate
        // bar; its first item must be the first-payment view.
        ViewGroup content = (ViewGroup) ((ViewGroup) room.operateBottomDialog.findViewById(
                com.google.android.material.R.id.design_bottom_sheet)).getChildAt(0);
        RecyclerView bar = (RecyclerView) content.getChildAt(1);
        assertTrue(bar.getChildAt(0) instanceof RoomOperateFirstPaymentView);
        bar.getChildAt(0).findViewById(R.id.root_first_payment).performClick();
        RoomServer.idle(500);

        UserFirstRechargeDialogFragment dialog = room.firstRechargeDialog;
        assertTrue(dialog.getDialog().isShowing());
        View sheet = dialog.getView();
        assertEquals("First top-up", text(sheet, R.id.first_recharge_title_tv));
        assertEquals("Double coins", text(sheet, R.id.first_recharge_tips_tv));
        assertEquals("60 +60", text(sheet, R.id.first_recharge_gift_name_tv1));
        assertEquals("Rose x5", text(sheet, R.id.first_recharge_gift_name_tv2));
        // The price comes from the store, which does not answer here: no made-up label shows.
        assertEquals("", text(sheet, R.id.first_recharge_buy_tv));

        sheet.findViewById(R.id.first_recharge_buy_tv).performClick();
        await(() -> !rs.request("/service/preOrder").isEmpty());
        RoomServer.idle(1000);
        // The message argument prints the recorded request if the check fails, and the preOrder
        // request must name first_60.
        assertTrue(rs.request("/service/preOrder"), rs.request("/service/preOrder").contains("first_60"));
        // Play's billing answers unavailable: nothing is paid or deposited and the offer stays open.
        assertTrue(dialog.getDialog().isShowing());
        // rs.request gives an empty string when no request reached that path, so this checks that
        // no deposit was sent.
        assertEquals("", rs.request("/service/deposit"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The device's Play services and Play Store, signed with a certificate the served library accepts. */
    private static void installPlayServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reads by reflection the static array of certificates the Play services library accepts,
        // and builds a Signature from the bytes of its first entry.
        Object[] accepted = ReflectionHelpers.getStaticField(Class.forName("com.google.android.gms.common.zzl"), "zza");
        Signature google = new Signature((byte[]) ReflectionHelpers.callInstanceMethod(accepted[0], "zzc"));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // Each package carries the library's own version code and that certificate, is
            // enabled, and gets a fresh temporary data directory.
            info.versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[]{google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            info.applicationInfo.dataDir = Files.createTempDirectory(name).toString();
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Declares the advertising-id service action unbindable, so a bind to it is refused.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }
}
