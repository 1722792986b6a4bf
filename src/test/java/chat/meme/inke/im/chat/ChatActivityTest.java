package chat.meme.inke.im.chat;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.im.ImMessageSender;
import chat.meme.inke.im.emoji.EmojiManager;
import chat.meme.inke.im.envelope.RedEnvelopInfoActivity;
import chat.meme.inke.im.event.RedEnvelopeClickEvent;
import chat.meme.inke.im.mdouleImpl.NIMMessageContent;
import chat.meme.inke.im.mdouleImpl.UserInfoCompat;
import chat.meme.inke.im.model.UserInfoExt;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.utils.JsonUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ludoking.chat.R;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "private chat" (IM/1v1): ChatActivity opened for a peer; a typed text passes the server's pay-chat
 * check (sendCheck), is delivered through IM to that peer's conversation and shows in the chat list; the emoji
 * button opens the emoji panel, whose tapped emoji goes into the input; where red packets are open, the badge opens
 * the gift panel, and a red packet passes the check as type 6 and shows its bubble, whose tap opens the packet's
 * details.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The delivered text message of the session, from the IM history. */
    private static IMMessage find(String account, String text) {
        List<IMMessage> found = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(account,
                SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_NEW, 100, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                for (IMMessage m : result) {
                    if (m.getMsgType() == MsgTypeEnum.text && text.equals(m.getContent())) {
                        found.add(m);
                    }
                }
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return found.isEmpty() ? null : found.get(0);
    }

    private final List<String> checks = new CopyOnWriteArrayList<>();

    private ChatActivity open() throws Exception {
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/rest/api/activity/paychat/sendCheck")) {
                    checks.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"code\":0}}");
                }
                if (request.getPath().startsWith("/rest/api/activity/paychat/getotherconfig")) {
                    return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"payChat\":{},\"redBagOpen\":true}}");
                }
                return new MockResponse().setBody("{\"errorCode\":0}");
            }
        });
        server.start();
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
        NIMClient.getService(AuthService.class).login(new LoginInfo("1001", "token"));
        // A device has an Android id; the app's REST headers carry it.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");

        UserInfoExt peer = new UserInfoExt();
        peer.uid = 2002;
        peer.nickName = "Peer";
        Intent intent = ChatActivity.createIntent(RuntimeEnvironment.getApplication(), new UserInfoCompat(peer));
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Whether a shown text view under root reads text. */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the chat list shows above the open emoji panel
    public void typedTextPassesThePayCheckIsDeliveredAndShows() throws Exception {
        ChatActivity activity = open();
        View list = activity.findViewById(R.id.im_chat_recyclerview);

        activity.findViewById(R.id.im_emoji_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.sub_panel_emoji).isShown());
        // The panel's grid shows the emoji; a tapped one goes into the input.
        String emoji = EmojiManager.getInstance().getEmojiUnicode(0);
        View panel = activity.findViewById(R.id.sub_panel_emoji);
        idleUntil(() -> chat.meme.inke.activity.RoomServer.findText(panel, emoji) != null);
        View cell = chat.meme.inke.activity.RoomServer.cell(panel, emoji);
        assertTrue(cell.getHeight() > 0);
        cell.performClick();
        EditText input = activity.findViewById(R.id.im_send_edittext);
        assertEquals(emoji, input.getText().toString());

        input.setText("hello there");
        activity.findViewById(R.id.im_send_tv).performClick();

        idleUntil(() -> find("2002", "hello there") != null && shows(list, "hello there"));
        IMMessage sent = find("2002", "hello there");
        assertNotNull(sent);
        assertEquals(MsgStatusEnum.success, sent.getStatus());
        assertEquals("", input.getText().toString());
        assertTrue(checks.get(0).contains("2002"));
        assertTrue(shows(list, "hello there"));

        // The time shows only where a row starts a new time span: above the conversation's first row, not above a
        // row sent within minutes of the one before it.
        input.setText("and again");
        activity.findViewById(R.id.im_send_tv).performClick();
        idleUntil(() -> shows(list, "and again"));
        assertFalse(chat.meme.inke.activity.RoomServer.cell(list, "and again").findViewById(R.id.im_timer_tv).isShown());
        assertFalse(shows(list, "Im timer tv"));
        ((RecyclerView) list).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RecyclerView) list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.im_timer_tv).isShown());
    }

    @Test
    public void aRedPacketPassesThePayCheckAsTypeSixAndShowsItsBubble() throws Exception {
        // The signed-in user holds 100 coins.
        ReflectionHelpers.setStaticField(PersonalInfoHandler.class, "userInfo",
                JsonUtils.fromJson("{\"uid\":1001,\"balance\":100}", UserInfo.class));
        ChatActivity activity = open();
        // Red packets are open for this chat: the badge by the gift button opens the gift panel.
        View badge = activity.findViewById(R.id.red_envelope_view);
        idleUntil(badge::isShown);
        badge.performClick();
        idleUntil(() -> activity.findViewById(R.id.sub_panel_gift).isShown());
        assertTrue(activity.findViewById(R.id.sub_panel_gift).isShown());
        // The gift panel's red-packet item posts this click.
        EventBus.getDefault().post(new RedEnvelopeClickEvent());
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.redEnvelopeEditText)).setText("20");
        ((EditText) dialog.findViewById(R.id.redEnvelopeContentEditText)).setText("for you");
        dialog.findViewById(R.id.sendRedEnvelopeBtn).performClick();

        View list = activity.findViewById(R.id.im_chat_recyclerview);
        idleUntil(() -> shows(list, "for you"));
        assertTrue(checks.get(0).contains("\"type\":6"));
        assertTrue(checks.get(0).contains("\"count\":20"));
        assertTrue(shows(list, "for you"));

        // A tap on the bubble opens the packet's details as sent by the user.
        View bubble = chat.meme.inke.activity.RoomServer.cell(list, "for you");
        bubble.findViewById(R.id.red_envelope_bg).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RedEnvelopInfoActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getBooleanExtra("redEnvelopeSend", false));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aMessageSentOutsideTheInputIsAddedToTheOpenChatAsANewRow() throws Exception {
        ChatActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.im_chat_recyclerview);
        int rows = list.getAdapter().getItemCount();
        List<Integer> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        // A poke back is sent through the IM sender, which hands the sent message to the open chat.
        UserInfoExt peer = new UserInfoExt();
        peer.uid = 2002;
        IMMessage sent = MessageBuilder.createTextMessage("2002", SessionTypeEnum.P2P, "poked back");
        new ImMessageSender(new UserInfoCompat(peer)).postMessageEvent(new NIMMessageContent(sent));
        idleUntil(() -> shows(list, "poked back"));
        assertEquals(List.of(rows), inserted);
        assertTrue(shows(list, "poked back"));
    }
}
