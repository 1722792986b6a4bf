/*
 * Handles ticks of the 5-second timer set by NettyGroupManager's reconnect hook. If the network is
 * up, the manager is not connected and a pending builder exists, it builds a new client directly
 * into the manager and runs initSocket on the timer's thread.
 */
package chat.meme.inke.netty;

import android.util.Log;

import com.fenvonor.meme.common.utils.AppUtils;

import rx.Subscriber;

class ReconnectSubscriber extends Subscriber<Long> {

    final NettyGroupManager manager;

    ReconnectSubscriber(NettyGroupManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Log.e(NettyGroupManager.TAG, "onError: ", e);
    }

    @Override
    public void onNext(Long aLong) {
        if (!AppUtils.isNetworkConnected()) {
            return;
        }
        if (manager.isConnected()) {
            Log.w(NettyGroupManager.TAG, "prepareNettySocket: socket already connected.");
            return;
        }
        if(manager.pendingConfig == null){
            return;
        }
        manager.socketClient = manager.pendingConfig.build();
        manager.initSocket();
    }
}
