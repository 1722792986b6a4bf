/*
 * A Runnable that, while its activity is alive and not finishing, shows new users a prize dialog.
 * Type 3 opens the active prize package, and any other type is passed to the strategy prize
 * dialog. The activity is held weakly, so a queued task does not keep it in memory.
 */
package chat.meme.inke.operate_activity.room_view.new_giftbag;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.utils.LoginSessionManager;

import java.lang.ref.WeakReference;

public class GiftBagTask implements Runnable {
	private int							type;
	private boolean						pending=false;
	private WeakReference<FragmentActivity>	activityRef;

	public GiftBagTask(FragmentActivity activity, int stype) {
		activityRef = new WeakReference<>(activity);
		type = stype;
	}

	public boolean getPending() {
		return pending;
	}

	public void setPending(boolean para) {
		this.pending = para;
	}

	@Override
	public void run() {
		if(  activityRef!=null && activityRef.get()!=null && !activityRef.get().isFinishing()) {
			if(LoginSessionManager.isNewUser())
			{
				if(type == 3) {
					GiftBagManager.getInstance().showActivePrizePackage(activityRef.get());
				} else {
					GiftBagManager.getInstance().showStrategyPrize(activityRef.get(),type);
				}
			}
			// pending is cleared only when the activity was alive; a finished or collected
			// activity leaves the flag unchanged.
			setPending(false);
		}
	}
}
