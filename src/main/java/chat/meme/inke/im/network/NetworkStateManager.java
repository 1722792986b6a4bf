package chat.meme.inke.im.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import chat.meme.inke.StreamingApplication;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

/**
 * While IM is logged in (enabled), watches the connectivity and logs in to IM again when the
 * network comes back and the IM session is gone.
 */
public class NetworkStateManager {

    private static final NetworkStateManager INSTANCE = new NetworkStateManager();

    private boolean enabled;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (enabled && info != null && info.isConnected()) {
                StatusCode status = NIMClient.getStatus();
                if (status == StatusCode.UNLOGIN || status == StatusCode.NET_BROKEN) {
                    ImNetworkManager.init();
                }
            }
        }
    };

    private NetworkStateManager() {
    }

    public static NetworkStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        Context context = StreamingApplication.getInstance();
        if (enabled) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else {
            context.unregisterReceiver(receiver);
        }
    }

    public void disable() {
        setEnabled(false);
    }
}
