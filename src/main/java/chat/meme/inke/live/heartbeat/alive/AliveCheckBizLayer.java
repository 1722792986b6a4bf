/*
 * Listens for alive-check messages pushed over RTM and, only for the caster or a room manager of
 * the current room, shows a modal countdown dialog. getTypeToken describes the RoomAliveCheck
 * payload that onReceiveRtmObj receives. After filtering, a new AliveNoticeDialog is built on the
 * UI thread with an AliveCheckListener that reacts to the dialog's outcome.
 */
package chat.meme.inke.live.heartbeat.alive;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.agent.ILiveControlManager;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.live.core.layer.BaseRtmBizLayer;
import chat.meme.inke.rtm.core.P2PRTMReceiver;
import chat.meme.inke.utils.LoginSessionManager;

import com.google.gson.reflect.TypeToken;

/**
 * 房间保活检查：收到RTM下发的"保活检查"消息后弹出保活确认框
 */
public class AliveCheckBizLayer extends BaseRtmBizLayer<AliveCheckBizLayer.RoomAliveCheck> implements P2PRTMReceiver<AliveCheckBizLayer.RoomAliveCheck> {

    @Keep
    public static class RoomAliveCheck {
        /**
         * Compared with the current RTM group id, so a check meant for another room is ignored.
         */
        long liveId;
        /**
         * Countdown length in seconds given to the dialog; zero or less makes the dialog report
         * death at once.
         */
        long checkTime = 60;
    }

    private AliveNoticeDialog aliveDialog;
    private final TypeToken<RoomAliveCheck> roomAliveCheckType;

    public AliveCheckBizLayer(FragmentActivity activity) {
        super(activity, 106, "chat");
        roomAliveCheckType = TypeToken.get(RoomAliveCheck.class);
    }

    @Override
    public TypeToken<RoomAliveCheck> getTypeToken() {
        return roomAliveCheckType;
    }

    @Override
    public void onReceiveRtmObj(RoomAliveCheck data, String action, int rtmType, long seq) {
        // Drops the message when the lifecycle check fails, the activity is missing or finishing,
        // the payload is null, or it names another room.
        if (isLifecycleDeadOrNew() || getActivity() == null || getActivity().isFinishing() || null == data || data.liveId != RtmConnectionManager.getGroupId()) {
            return;
        }
        if (!isCasterRoom() && !isRoomManager()) { //既不是主播，也不是房管，则直接return，不接受保活消息（因为会彻底退出房间）
            return;
        }
        // Dialog work runs on the UI thread whatever thread delivers the message.
        getActivity().runOnUiThread(() -> {
            // A dialog still showing from an earlier check is closed first, so a repeated check
            // replaces it instead of stacking a second one.
            if (null != aliveDialog && null != aliveDialog.getDialog() && aliveDialog.getDialog().isShowing()) {
                aliveDialog.dismissAllowingStateLoss();
            }
            aliveDialog = new AliveNoticeDialog();
            aliveDialog.setTimeoutSeconds(data.checkTime);
            // Not cancelable, so the dialog ends only through the confirm button or the timeout.
            aliveDialog.setCancelable(false);
            aliveDialog.setListener(new AliveCheckListener(this));
            // Exceptions from show are swallowed, so a failed show leaves aliveDialog set but not
            // on screen.
            try {
                aliveDialog.show(getFragmentManager(), null);
            } catch (Exception ignore) {
            }
        });
    }

    /** The current user is one of the room's managers (agents). */
    private boolean isRoomManager() {
        if (!(getActivity() instanceof LiveShowActivity)) {
            return false;
        }
        // Only a LiveShowActivity exposes the control manager.
        ILiveControlManager manager = ((LiveShowActivity) getActivity()).getLiveControlManger();
        return manager != null && manager.isAgent(LoginSessionManager.getUid());
    }

}
