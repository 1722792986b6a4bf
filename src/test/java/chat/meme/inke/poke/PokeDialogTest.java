/*
 * Stands up its own MockWebServer acting as the encrypted service gateway and the config server,
 * points the app's settings at it, and logs in as uid 1001 with a balance of 100. A poke from host
 * 2002 is saved into the local IM history, the private chat with 2002 is opened, and its poke link
 * opens PokeDialog. The dialog's button sends service/pokePerformer, whose decrypted params the
 * dispatcher records in received. The second test only round-trips a PokeAttachment through its
 * JSON form and the custom parser, with no network.
 */
package chat.meme.inke.poke;

import android.provider.Settings;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.im.chat.ChatActivity;
import chat.meme.inke.im.mdouleImpl.CustomAttachParser;
import chat.meme.inke.im.mdouleImpl.PokeAttachment;
import chat.meme.inke.im.mdouleImpl.UserInfoCompat;
import chat.meme.inke.im.model.UserInfoExt;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.PokeSpan;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job "Poke back" (IM/1v1): a host's poke message in the private chat, where the server opens pokes for that peer
 * (control Poke2), offers a poke-back; its dialog sends the paid poke (service/pokePerformer) and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PokeDialogTest {

    /**
     * Started inside the test, after its dispatcher is set, and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /** The last params the gateway received for each service path. */
    private final Map<String, JSONObject> received = new ConcurrentHashMap<>();

    @After
    public void tearDown() throws Exception {
        // Clears the settings singleton so a later test does not reuse config that points at this
        // server after it has closed.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        server.shutdown();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aHostsPokeInTheChatIsPokedBack() throws Exception {
        // Sends Robolectric log output to stdout.
        ShadowLog.stream = System.out;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                try {
                    // A service call's body holds the encrypted params under "params"; they are
                    // decrypted and stored by path, and a later call to the same path replaces the
                    // earlier entry.
                    if (path.startsWith("/service/")) {
                        received.put(path, new JSONObject(LoginSessionManager.decryptString(
                                new JSONObject(request.getBody().readUtf8()).getString("params"))));
                        // getUserInfo answers with uid 1001 and balance 100, and every other
                        // service answers retCode 0; the result is encrypted as the client
                        // expects.
                        return new MockResponse().setBody(new JSONObject().put("result", LoginSessionManager.encryptString(
                                path.equals("/service/getUserInfo") ? "{\"uid\":1001,\"balance\":100}" : "{\"retCode\":0}")).toString());
                    }
                } catch (Exception e) {
                    // A body that fails to parse or decrypt gets a 400 and is not recorded.
                    return new MockResponse().setResponseCode(400);
                }
                // The control list turns on Poke2, the server switch that lets the chat offer a
                // poke-back.
                if (path.startsWith("/rest/control")) {
                    return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"list\":[{\"code\":\"Poke2\",\"payload\":{\"open\":true}}]}}");
                }
                // Any other path gets a bare success.
                return new MockResponse().setBody("{\"errorCode\":0}");
            }
        });
        server.start();
        // The singleton is cleared before saving, so the config below goes into a new instance.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        // Gives the device a fixed Android ID.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        // Points the user gateway host and port at the mock server.
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "}}}", SystemConfig.class));
        // Saves a login for uid 1001 with a session token, key and iv.
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":1001,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        // Reset after the gateway config is saved, so the client is built again against the mock
        // server.
        FpnnClient.reset();
        // The config server is the mock's root, and ConfigClient is rebuilt so the /rest/control
        // request reaches the dispatcher.
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
        // The user holds 100 coins; a poke back costs 10.
        ReflectionHelpers.setStaticField(PersonalInfoHandler.class, "userInfo",
                JsonUtils.fromJson("{\"uid\":1001,\"balance\":100}", UserInfo.class));
        // Logs in to the IM SDK as user 1001.
        NIMClient.getService(AuthService.class).login(new LoginInfo("1001", "token"));
        // The host 2002 poked the user; IM delivered the poke message to this device.
        IMMessage poke = MessageBuilder.createCustomMessage("2002", SessionTypeEnum.P2P, "poke", new PokeAttachment(
                "{\"action\":\"poke\",\"pokeType\":1,\"performUid\":2002,\"pokedUid\":1001,\"pokeId\":\"p9\",\"pokeDiamond\":10,\"streamId\":0}", 3));
        // Set by reflection so the message reads as a successfully received message from 2002.
        ReflectionHelpers.setField(poke, "fromAccount", "2002");
        ReflectionHelpers.setField(poke, "direct", MsgDirectionEnum.In);
        ReflectionHelpers.setField(poke, "status", MsgStatusEnum.success);
        // Stored in the local history one second in the past, so the chat finds it when it loads.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(poke, false, System.currentTimeMillis() - 1000);

        UserInfoExt peer = new UserInfoExt();
        peer.uid = 2002;
        peer.nickName = "Host";
        // setup() runs the activity up to resumed, opening the chat with host 2002.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntent(RuntimeEnvironment.getApplication(), new UserInfoCompat(peer))).setup().get();
        View list = chat.findViewById(R.id.im_chat_recyclerview);
        String button = chat.getString(R.string.poke_message_button);
        // The chat loads its history asynchronously, so the test waits for the poke button text in
        // the list.
        RoomServer.await(() -> RoomServer.findText(list, button) != null);
        TextView line = RoomServer.findText(list, button);
        assertTrue(line.getText().toString().startsWith(chat.getString(R.string.poke_message)));

        // The poke button of the line opens the poke-back dialog.
        PokeSpan span = ((Spanned) line.getText()).getSpans(0, line.length(), PokeSpan.class)[0];
        // Clicks the span directly, as a tap on the link would.
        span.onClick(line);
        RoomServer.await(() -> chat.getSupportFragmentManager().findFragmentByTag("PokeDialog") != null);
        PokeDialog dialog = (PokeDialog) chat.getSupportFragmentManager().findFragmentByTag("PokeDialog");
        // Waits until the dialog has a view and its poke button is shown.
        RoomServer.await(() -> dialog.getView() != null && dialog.getView().findViewById(R.id.btn_poke).isShown());
        // The cost shown is 10, the pokeDiamond carried by the message.
        assertEquals("10", ((TextView) dialog.getView().findViewById(R.id.poke_coin_tv)).getText().toString());
        dialog.getView().findViewById(R.id.btn_poke).performClick();

        // Waits for both the request and the dialog closing, since closing follows the send.
        RoomServer.await(() -> received.containsKey("/service/pokePerformer") && !dialog.isAdded());
        JSONObject sent = received.get("/service/pokePerformer");
        // The poke goes back to host 2002; pokeType is 3, the PokeAttachment's second argument,
        // not the message's own pokeType 1.
        assertEquals(2002, sent.getLong("uid"));
        assertEquals("p9", sent.getString("pokeId"));
        assertEquals(3, sent.getInt("pokeType"));
        assertEquals(1, sent.getInt("fromMsg"));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aHostsPokeReadsBackFromItsIMFormAsAPoke() {
        // IM carries the poke as the attachment's JSON, its data an object, and parses it on the receiving device.
        String carried = new PokeAttachment("{\"action\":\"poke\",\"pokeType\":1,\"performUid\":2002,\"pokedUid\":1001,"
                + "\"pokeId\":\"p9\",\"pokeDiamond\":10,\"streamId\":0}", 3).toJson(true);
        // Parses the JSON that IM would carry, as the receiving device does.
        MsgAttachment received = new CustomAttachParser().parse(carried);
        // On failure, the message shows the carried JSON.
        assertTrue(carried, received instanceof PokeAttachment);
        assertEquals("p9", ((PokeAttachment) received).getMessage().getPokeId());
    }
}
