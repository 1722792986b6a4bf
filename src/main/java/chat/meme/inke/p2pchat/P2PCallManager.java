/*
 * Remembers, for each logged-in user, which peers that user has called, and uses this to accept an
 * incoming call from one of them at once. recordCall adds a peer uid. acceptCall looks the uid up
 * and, on a hit, sends an accept request through FpnnClient and returns true, so callers skip
 * their normal incoming-call handling. Both methods do nothing when no user is logged in.
 */
package chat.meme.inke.p2pchat;

import android.util.LongSparseArray;

import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.p2pchat.model.AcceptCallRequestParams;
import chat.meme.inke.utils.LoginSessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class P2PCallManager {

    /**
     * Keyed by the local uid, so each account keeps its own list; nothing in this class removes a
     * recorded peer.
     */
    private LongSparseArray<UserCallList> callRecords = new LongSparseArray<>(2);

    private P2PCallManager() {
    }

    public static P2PCallManager getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final P2PCallManager instance = new P2PCallManager();
    }

    public synchronized void recordCall(long oppositeUid) {
        long selfUid = LoginSessionManager.getUid();
        if (selfUid <= 0) {
            return;
        }
        UserCallList userCallList = callRecords.get(selfUid);
        if (userCallList == null) {
            userCallList = new UserCallList();
            callRecords.put(selfUid, userCallList);
        }
        userCallList.add(oppositeUid);
    }

    public synchronized boolean acceptCall(long oppositeUid) {
        long selfUid = LoginSessionManager.getUid();
        if (selfUid <= 0) {
            return false;
        }
        UserCallList userCallList = callRecords.get(selfUid);
        if (userCallList == null) {
            return false;
        }
        boolean canAcceptCall = userCallList.contains(oppositeUid);
        if (canAcceptCall) {
            // The request is sent asynchronously; the boolean result neither waits for nor depends
            // on the server reply.
            AcceptCallRequestParams params = AcceptCallRequestParams.notNotifyCall(oppositeUid);
            FpnnClient.acceptCall(params, new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {

                @Override
                public void onNext(ObjectReturn<CodeFpnnResponse> codeFpnnResponseObjectReturn) {
                    super.onNext(codeFpnnResponseObjectReturn);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
        return canAcceptCall;
    }

    /**
     * Peer uids are kept in ascending order without duplicates so that contains can binary-search
     * them. Example: adding 7 to [3, 9] appends it and then sorts to [3, 7, 9].
     */
    private class UserCallList {
        private ArrayList<Long> opUids = new ArrayList<>();

        boolean contains(long uid) {
            return java.util.Collections.binarySearch(opUids, uid, new Comparator<Long>() {
                @Override
                public int compare(Long o1, Long o2) {
                    if (o1 == null || o2 == null) {
                        return -1;
                    }
                    return o1.compareTo(o2);
                }
            }) >= 0;
        }

        void add(long uid) {
            if (!contains(uid)) {
                opUids.add(uid);
                // binary search in contains() needs a sorted list
                Collections.sort(opUids);
            }
        }
    }
}
