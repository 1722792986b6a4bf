/*
 * Carries out the item the host picks in a CastActivity user menu and reports some of these
 * actions as analytics events. The dialog is dismissed first. Then the chosen index selects
 * report, ban or unban, agent add or remove, the live-control dialog, or the kick-out
 * confirmation, each done through the activity's members. Only actions that leave a non-empty
 * action name are reported, with the target's uid as the last argument. Indexes outside 0 to 4 do
 * nothing beyond closing the dialog.
 */
package chat.meme.inke.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.Objects;

import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.live.TickConfirmDialogHelper;
import chat.meme.inke.view.dialog.LiveControlDialog;

/**
 * The banned, isAgent and agentUid values are fixed when the listener is built, so a click acts on
 * the state the menu was shown with, not the state at click time.
 */
class CastMenuClickListener implements DialogInterface.OnClickListener {
    final CastActivity activity;
    final UserLiteInfo target;
    final boolean banned;
    final boolean isAgent;
    final long agentUid;

    CastMenuClickListener(CastActivity activity, UserLiteInfo target, boolean banned, boolean isAgent, long agentUid) {
        this.activity = activity;
        this.target = target;
        this.banned = banned;
        this.isAgent = isAgent;
        this.agentUid = agentUid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first means every path, including the early returns, closes the menu.
        dialog.dismiss();
        String action;
        // Menu indexes: 4 report, 3 ban, 0 agent, 1 live control, 2 kick
        if (4 == which) {
            activity.userInfoDialog.reportUser();
            action = "report";
        } else if (3 == which) {
            // A null target ends the click here, with nothing changed and nothing reported.
            if (Objects.equals(target, null)) return;
            // The ban state is flipped: with banned false this calls banOrUnbanUser(true, uid) and
            // reports "ban", while an unban leaves the action empty and is not reported.
            action = banned ? "" : "ban";
            activity.banOrUnbanUser(!banned, target.getUid());
        } else if (0 == which) {
            if (Objects.equals(target, null)) return;
            if (isAgent) {
                // Removal uses the stored agentUid, while addition builds a card from the target
                // user.
                activity.liveControlManager.removeAgent(agentUid);
            } else {
                activity.liveControlManager.addAgent(target.toUserCard());
            }
            // Agent changes are never reported, because the empty action stops at the isEmpty
            // check below.
            action = "";
        } else if (1 == which) {
            // The control dialog is created on first use and then reused on later clicks.
            if (Objects.equals(activity.controlDialog, null)) {
                activity.controlDialog = new LiveControlDialog(activity, activity.liveControlManager);
            }
            activity.controlDialog.show();
            activity.userInfoDialog.dismiss();
            action = "";
        } else if (2 == which) {
            // The kick itself happens later, through CastMenuTickCallback, once the user chooses
            // in the confirmation dialog; "kick" is reported now, whether or not that choice is
            // ever made.
            TickConfirmDialogHelper.showKickOutDialog(activity, new CastMenuTickCallback(this));
            activity.userInfoDialog.dismiss();
            action = "kick";
        } else {
            return;
        }
        // Empty action names, as for unban, agent and live control, end here without an event.
        if (TextUtils.isEmpty(action)) return;
        // Only report and kick can reach this line without a null check on target, and in that
        // case an empty uid string is sent.
        LiveShowActivity.reportEvent("control_live_room", action, "", 0L, Objects.equals(target, null) ? "" : String.valueOf(target.getUid()));
    }
}
