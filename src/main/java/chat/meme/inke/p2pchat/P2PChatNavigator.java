/*
 * Static helpers for the P2P chat UI. Each navigation method starts P2PChatDispatchActivity,
 * telling it what to do through the dispatch_type extra along with the opposite user: 1 and 2 for
 * outgoing calls, 3 and 4 for opening a chat, and 5 for the built intent. The outgoing-call
 * starters check the network and refuse a call to oneself. The chat openers post ChatOpenEvent and
 * start in a new task. The status helpers map status 0, 1 and 2 to an icon, a colour pair or a
 * localized label.
 */
package chat.meme.inke.p2pchat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.p2pchat.model.P2PUser;
import chat.meme.inke.p2pchat.ui.P2PChatDispatchActivity;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import util.log.Logger;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class P2PChatNavigator {

    /**
     * Prefixes the message so all P2P chat logs share one marker.
     */
    public static void logDebug(String msg) {
        Logger.d("P2P-Chat: " + msg);
    }

    public static void openDispatchScreen(Context context) {
        // A null context returns silently; otherwise the activity is started with no dispatch_type
        // extra.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, P2PChatDispatchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns the intent without starting anything, so the caller decides when to launch it.
     * CLEAR_TOP together with NEW_TASK reuses a running dispatch activity by clearing whatever
     * sits above it.
     */
    public static Intent buildIntent(Context context, P2PUser oppositeUser, long originStreamId, boolean isCaller, int freeMinutes) {
        Intent intent = new Intent(context, P2PChatDispatchActivity.class);
        intent.putExtra("dispatch_type", 5);
        intent.putExtra("opposite_user", oppositeUser);
        intent.putExtra("origin_stream_id", originStreamId);
        intent.putExtra("is_caller", isCaller);
        intent.putExtra("free_minutes_key", freeMinutes);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static void startCallTypeTwo(Context context, P2PUser oppositeUser) {
        // Without a network connection a toast is shown and nothing else happens. A call to one's
        // own uid is dropped silently, and only after both checks is CallRequestEvent posted.
        if (!NetworkUtils.isNetworkConnected()) {
            new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.cast_network_state)).show();
            return;
        }
        if (oppositeUser.getUid() == LoginSessionManager.getUid()) {
            return;
        }
        EventBus.getDefault().post(new P2PChatEvents.CallRequestEvent());
        Intent intent = new Intent(context, P2PChatDispatchActivity.class);
        intent.putExtra("dispatch_type", 2);
        intent.putExtra("opposite_user", oppositeUser);
        // Unlike the chat openers, this adds no NEW_TASK flag, so the given context must be able
        // to start an activity on its own.
        context.startActivity(intent);
    }

    public static void startCallTypeOne(Context context, P2PUser oppositeUser) {
        if (!NetworkUtils.isNetworkConnected()) {
            new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.cast_network_state)).show();
            return;
        }
        if (oppositeUser.getUid() == LoginSessionManager.getUid()) {
            return;
        }

        EventBus.getDefault().post(new P2PChatEvents.CallRequestEvent());
        Intent intent = new Intent(context, P2PChatDispatchActivity.class);
        intent.putExtra("dispatch_type", 1);
        intent.putExtra("opposite_user", oppositeUser);
        context.startActivity(intent);
    }

    public static void openChatScreenA(Context context, P2PUser oppositeUser) {
        EventBus.getDefault().post(new P2PChatEvents.ChatOpenEvent());
        Intent intent = new Intent(context, P2PChatDispatchActivity.class);
        intent.putExtra("dispatch_type", 3);
        intent.putExtra("opposite_user", oppositeUser);
        // NEW_TASK is needed because CallChainManager passes the application context, which cannot
        // start an activity without that flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openChatScreenB(Context context, P2PUser oppositeUser) {
        EventBus.getDefault().post(new P2PChatEvents.ChatOpenEvent());
        Intent intent = new Intent(context, P2PChatDispatchActivity.class);
        intent.putExtra("dispatch_type", 4);
        intent.putExtra("opposite_user", oppositeUser);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setStatusIcon(int status, ImageView image) {
        // Status values other than 0, 1 and 2 leave the image unchanged.
        switch (status) {
            case 0: {
                image.setImageResource(R.drawable.private_prof_ic_online);
                break;
            }
            case 1: {
                image.setImageResource(R.drawable.private_prof_ic_busy);
                break;
            }
            case 2: {
                image.setImageResource(R.drawable.private_prof_ic_outline);
                break;
            }
        }
    }

    public static void setStatusStyle(int status, ImageView image, TextView text) {
        // The colour set on the text matches the oval drawable chosen for the same status.
        switch (status) {
            case 0: {
                image.setImageResource(R.drawable.bg_oval_3fe7a6);
                text.setTextColor(Color.parseColor("#3fe7a6"));
                break;
            }
            case 1: {
                image.setImageResource(R.drawable.bg_oval_a0a0a0);
                text.setTextColor(Color.parseColor("#a0a0a0"));
                break;
            }
            case 2: {
                image.setImageResource(R.drawable.bg_oval_ff2f44);
                text.setTextColor(Color.parseColor("#ff2f44"));
                break;
            }
        }
    }

    public static String getStatusText(int status) {
        switch (status) {
            case 0: {
                return BaseApplication.getContext().getString(R.string.chat_dynamic_online);
            }
            case 1: {
                return BaseApplication.getContext().getString(R.string.chat_dynamic_busy);
            }
            case 2: {
                return BaseApplication.getContext().getString(R.string.chat_dynamic_offline);
            }
        }
        // Status values other than 0, 1 and 2 give an empty label.
        return "";
    }
}
