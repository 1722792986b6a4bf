/*
 * Drives the server side of a one-to-one paid call through FpnnClient: placing a call, answering
 * or declining one, and cancelling. Replies reach the IP2PChatCallView given to setCallView, and
 * nothing is shown while it is null. A successful start hands the server's sequence id to
 * CallChainManager; a successful accept opens a live room with that id and roomType and moves
 * P2PCallState from 16 to 32. The cancelled flag links accept calls: after a non-accept answer,
 * later accepts on this presenter stop early.
 */
package chat.meme.inke.p2pchat.presenter;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.parameter.StartCastParams;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.down.DialogDownLoad;
import chat.meme.inke.down.DownResourceManager;
import chat.meme.inke.handler.LiveActionDispatcher;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.p2pchat.CallChainManager;
import chat.meme.inke.p2pchat.P2PCallManager;
import chat.meme.inke.p2pchat.P2PCallState;
import chat.meme.inke.p2pchat.P2PChatEvents;
import chat.meme.inke.p2pchat.P2PChatNavigator;
import chat.meme.inke.p2pchat.model.AcceptCallRequestParams;
import chat.meme.inke.p2pchat.model.BaseP2PChatResponse;
import chat.meme.inke.p2pchat.model.CancelCallRequestParams;
import chat.meme.inke.p2pchat.model.StartCallRequestParams;
import chat.meme.inke.p2pchat.ui.IP2PChatCallView;
import chat.meme.inke.utils.CommonUtils;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class P2PCallPresenter {

    private IP2PChatCallView callView;
    /**
     * Copied into StartCastParams when an accepted call opens its room, so set it before accept.
     */
    private int              roomType;
    /**
     * Set when accept receives a refuse or do-not-notify answer; nothing in this class clears it.
     * Volatile so a value written on one thread is seen by others.
     */
    private volatile boolean cancelled;

    public void setCallView(IP2PChatCallView callView) {
        this.callView = callView;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }


    public void startCall(StartCallRequestParams startCallRequestParams) {
        P2PChatNavigator.logDebug("startCall request");
        FpnnClient.startCall(startCallRequestParams, new SimpleSubscriber<ObjectReturn<BaseP2PChatResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<BaseP2PChatResponse> baseP2PChatResponseObjectReturn) {
                super.onNext(baseP2PChatResponseObjectReturn);
                // With no view the reply is dropped entirely, including the success branch, so
                // CallChainManager is not started.
                if (callView == null) return;
                if (baseP2PChatResponseObjectReturn == null) {
                    callView.stopCallWithExceptionToast(R.string.chat_prompt_network);
                    return;
                }
                // A reply whose payload cannot be read as BaseP2PChatResponse is treated like a
                // network failure.
                BaseP2PChatResponse p2pChatResponse = baseP2PChatResponseObjectReturn.getReturnObject(BaseP2PChatResponse.class);
                if(p2pChatResponse == null){
                    callView.stopCallWithExceptionToast(R.string.chat_prompt_network);
                    return;
                }
                switch (p2pChatResponse.getRetCode()) {
                    // Success: the server issues the sequence id that CancelCallRequestParams
                    // later reads from CallChainManager, along with the free minutes for this
                    // call.
                    case 0:
                        CallChainManager.getInstance().startAsCaller(p2pChatResponse.seqId);
                        CallChainManager.getInstance().setFreeMinutes(p2pChatResponse.p2pFreeMinute);
                        break;
                    case 1:
                    // Codes 1 and 3 share one prompt; every unlisted code, such as 6 or 7, falls
                    // to the network prompt.
                    case 3:
                        callView.stopCallWithExceptionToast(R.string.chat_prompt_no);
                        break;
                    case 2:
                        callView.stopCallWithExceptionToast(R.string.chat_prompt_no1);
                        break;
                    case 4:
                        callView.stopCallWithExceptionToast(R.string.chat_prompt_refused1);
                        break;
                    case 5:
                        callView.stopCallWithExceptionToast(R.string.chat_prompt_svippay6);
                        break;
                    // Besides the prompt, code 8 sends the user back to the main activity.
                    case 8:
                        callView.stopCallWithExceptionToast(R.string.chat_prompt_svippay7);
                        CommonUtils.startMainActivity(StreamingApplication.getInstance());
                        break;
                    // Code 9 does not end the call here; the view gets the new price from the
                    // reply to show.
                    case 9:
                        callView.showCastPriceChange(p2pChatResponse.price);
                        break;
                    default:
                        callView.stopCallWithExceptionToast(R.string.chat_prompt_network);
                        break;


                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Transport errors end the call with the network prompt.
                if (callView != null)
                    callView.stopCallWithExceptionToast(R.string.chat_prompt_network);
            }
        });
    }


    /**
     * Sends the answer to the server; the reply or error always re-enables the negative view that
     * accept disabled.
     */
    private void sendAccept(final AcceptCallRequestParams acceptParams) {
        FpnnClient.acceptCall(acceptParams, new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> codeFpnnResponseObjectReturn) {
                super.onNext(codeFpnnResponseObjectReturn);
                // Runs on a reply with code 0 to an accept. It starts the live room with the
                // current seqId and moves the state to 32.
                CodeFpnnResponse response = codeFpnnResponseObjectReturn == null ? null
                        : codeFpnnResponseObjectReturn.getReturnObject(CodeFpnnResponse.class);
                // A refuse or do-not-notify reply, or any nonzero code, skips the room and only
                // re-enables the view.
                if (acceptParams.isAccept() && response != null && response.code == 0) {
                    StartCastParams params = new StartCastParams();
                    params.roomType = roomType;
                    params.seqId = CallChainManager.getInstance().getSeqId();
                    params.callUid = acceptParams.callUid;
                    // Location, topic and title are fixed to zero or empty for this call room.
                    params.setLatitude(0);
                    params.setLongitude(0);
                    params.topic = 0;
                    params.setTitle("");
                    LiveActionDispatcher.startLive(params, BaseApplication.getContext());
                    P2PCallState.getInstance().setState(32);
                }
                if (callView != null)
                    callView.enableNegativeView(true);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (callView != null)
                    callView.enableNegativeView(true);
            }
        });
        // Runs after acceptCall returns, without waiting on the subscriber, so the uid is recorded
        // whatever the reply says.
        if (acceptParams.isNotNotify()) {
            P2PCallManager.getInstance().recordCall(acceptParams.callUid);
        }
    }


    public void accept(final AcceptCallRequestParams acceptParams, FragmentActivity fragmentActivity) {
        // Accepting marks state 16 and disables the negative view until a reply arrives; any other
        // answer sets cancelled.
        if (acceptParams.isAccept()) {
            P2PCallState.getInstance().setState(16);
            if (callView != null)
                callView.enableNegativeView(false);
        } else {
            cancelled = true;
        }

        // An accept after a prior refuse or do-not-notify on this presenter stops here, leaving
        // state 16 and the view disabled.
        if(acceptParams.isAccept() && cancelled) // 此次通话被取消
            return;

        // The event is posted only while a current uid above zero is known.
        if (acceptParams.isAccept() && RtmConnectionManager.getCurrentUid() > 0) {
            EventBus.getDefault().post(new P2PChatEvents.CallRequestEvent());
        }

        // When resources still need downloading, the accept is deferred until the dialog reports
        // the download finished, and the view is re-enabled meanwhile.
        if(acceptParams.isAccept() && DownResourceManager.getInstance().needDownload()) { // show dialog download
            DialogDownLoad dialogDownLoad = DialogDownLoad.newInstance();
            dialogDownLoad.show(fragmentActivity);
            dialogDownLoad.setOnDownloadFinished(() -> {
                sendAccept(acceptParams);
            });
            if (callView != null) {
                callView.enableNegativeView(true);
            }
            DownResourceManager.getInstance().startDownload("BaseCallPresenter");
        } else {
            sendAccept(acceptParams);
        }
    }

    /**
     * Sends the cancel and ignores the reply beyond the base subscriber's handling; the view is
     * not notified.
     */
    public void cancelCall(CancelCallRequestParams cancelCallRequestParams) {
        FpnnClient.cancelCall(cancelCallRequestParams, new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> codeFpnnResponseObjectReturn) {
                super.onNext(codeFpnnResponseObjectReturn);

            }
        });
    }
}
