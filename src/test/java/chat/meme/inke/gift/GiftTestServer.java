package chat.meme.inke.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.utils.JsonUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * The room tests' local server (RoomServer) answering the gift jobs, and an RTM address that takes connections. The
 * gift pool holds Rose (id 11, 10 coins), Castle (12, 500 coins) and the level gift Star (13); the panel's tabs are
 * "Hot" (11, 12) and "Level" (13); the account holds 100 coins; the bag holds three Castles; Star is at level 1 with
 * 4 sent towards the 10 of level 2.
 */
public class GiftTestServer {
    public final RoomServer room = new RoomServer();
    /** One for the JVM, as the RTM client is. */
    private static java.net.ServerSocket rtm;

    public GiftTestServer start() throws Exception {
        room.start();
        if (rtm == null) rtm = new java.net.ServerSocket(0);
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + room.server.getHostName() + "\",\"port\":" + room.server.getPort() + "},\"rtm\":{\"host\":\"localhost\","
                + "\"port\":" + rtm.getLocalPort() + "}}}", SystemConfig.class));
        FpnnClient.reset();
        Map<String, String> a = room.answers;
        a.put("/rest/gifts/config/claritys", "{\"errorCode\":0,\"data\":{\"version\":1,\"url\":\"{\\\"default\\\":\\\""
                + room.server.url("/pool.json") + "\\\"}\"}}");
        a.put("/pool.json", "{\"gifts\":["
                + "{\"id\":11,\"type\":\"normal\",\"values\":10,\"currency\":\"coins\",\"desc\":[{\"locale\":\"en\",\"title\":\"Rose\",\"action\":\"sent a Rose\"}]},"
                + "{\"id\":12,\"type\":\"normal\",\"values\":500,\"currency\":\"coins\",\"desc\":[{\"locale\":\"en\",\"title\":\"Castle\",\"action\":\"sent a Castle\"}]},"
                + "{\"id\":13,\"type\":\"level\",\"values\":20,\"currency\":\"coins\",\"levelGift\":[{\"number\":10,\"resource\":{}},{\"number\":30,\"resource\":{}}],"
                + "\"desc\":[{\"locale\":\"en\",\"title\":\"Star\",\"action\":\"sent a Star\"}]}]}");
        a.put("/rest/gifts/config/tabs", "{\"errorCode\":0,\"data\":{\"tabs\":["
                + "{\"id\":1,\"category\":\"0\",\"gifts\":[11,12],\"tabTitles\":{\"en\":{\"title\":\"Hot\"}}},"
                + "{\"id\":2,\"category\":\"3\",\"gifts\":[13],\"tabTitles\":{\"en\":{\"title\":\"Level\"}}}]}}");
        a.put("/rest/api/gift/bank/accountinfo", "{\"errorCode\":0,\"data\":{\"mcoin\":100}}");
        a.put("/rest/control", "{\"errorCode\":1}");
        a.put("/service/getUserInfo", "{\"uid\":77,\"nickName\":\"Me\",\"level\":5,\"balance\":100}");
        a.put("/service/sendGift", "{\"transId\":\"t1\"}");
        a.put("/service/getGiftInBag", "{\"list\":[{\"giftId\":12,\"count\":3,\"type\":0,\"endTime\":4102444800}]}");
        a.put("/service/getPropListCfg", "{\"list\":[]}");
        a.put("/service/getGiftLevelInfo", "{\"giftLevel\":{\"13\":{\"level\":1,\"curCount\":4}}}");
        return this;
    }

    public void stop() throws Exception {
        room.stop();
    }

    /** The decrypted params of the last call of this gateway method, or null. */
    public JSONObject sent(String method) throws Exception {
        String call = null;
        for (String r : room.requests) if (r.startsWith("/service/" + method + " ")) call = r;
        return call == null ? null : new JSONObject(call.substring(call.indexOf(' ') + 1));
    }

    public boolean wasSent(String method) {
        return room.request("/service/" + method).length() > 0;
    }

    /** Opens caster 500's live room (stream 9000) from the feed, once it has counted the viewer in (viewLive). */
    public AudienceActivity openRoom() throws Exception {
        AudienceActivity room = this.room.enter(0, true);
        await(() -> wasSent("viewLive"));
        return room;
    }

    /** The shown text view under v whose text contains the given text, or null. */
    public static TextView findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The list cell that holds the shown text. */
    public static View cell(View root, String text) {
        View v = findText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        RoomServer.await(done);
    }
}
