/*
 * Drives the daily sign-in panel of the task screen and the wish-task view under it. Every sign-in
 * request goes through DaySignInManager with signInConfigListener, and its doSignIn callback
 * redraws the red dot, the signed-days text and the status button. The source string passed with
 * each request ("get_info", "task_click" or "task_sign_in") comes back to doSignIn and decides
 * whether a sign-in follows automatically. EventBus subscribers close the screen, reload sign-in
 * info, store a gift-bag order id or refresh the wish text, and onDestroy stops the wish manager's
 * polling.
 */
package chat.meme.inke.sevendaysingin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.day_signin.DaySignInDialog;
import chat.meme.inke.day_signin.DaySignInManager;
import chat.meme.inke.day_signin.bean.DaySignInBean;
import chat.meme.inke.day_signin.bean.IsSignInBean;
import chat.meme.inke.day_signin.services.OnDaySignInConfigListener;
import chat.meme.inke.event.FlagSetEvent;
import chat.meme.inke.event.SeekEvent;
import chat.meme.inke.operate_activity.gift_bag.notify.GiftBagNotifyEvent;
import chat.meme.inke.SignInDialogKeys;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.wish.WishTaskBottomView;
import chat.meme.inke.wish.WishTaskManager;

import com.fenvonor.meme.common.utils.PrefsManager;

import util.log.Logger;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDayTasksActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id._iv)
	ImageView _iv_task_icon;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.tv_content)
	TextView tv_content;
	@BindView(R.id.tv_status)
	TextView tv_status;
	@BindView(R.id._red_point)
	ImageView _red_point;
	@BindView(R.id.wish_task_bottom_view)
	WishTaskBottomView mWishTaskBottomView;
	@BindView(R.id.status_containe)
	View status_containe;
	protected WishTaskManager wishTaskManager;

	/**
	 * Shared by every DaySignInManager call in this class, so each response, whatever its source,
	 * lands in the same view updates.
	 */
	private OnDaySignInConfigListener signInConfigListener = new OnDaySignInConfigListener() {
		@Override
		public void doSignIn(IsSignInBean.CurrentSignInBean currentSignInBean, String source) {
			// A null result hides the red dot, the status container and the status text, and
			// leaves the rest untouched.
			if (currentSignInBean == null) {
				_red_point.setVisibility(View.GONE);
				status_containe.setVisibility(View.GONE);
				tv_status.setVisibility(View.GONE);
				return;
			}
			// Clicking the task icon signs in right away when today is not signed yet
			if (!currentSignInBean.isSignedIn && TextUtils.equals(source, "task_click")) {
				// The follow-up request is sent with source "task_sign_in", so its own doSignIn
				// callback cannot pass this check again and the chain ends after one extra call.
				DaySignInManager.getInstance().doSignIn2(signInConfigListener, "task_sign_in");
			}
			_red_point.setVisibility(currentSignInBean.showRedPoint ? View.VISIBLE : View.GONE);
			showSignedDays(currentSignInBean.signInDays);
			updateSignInStatus(currentSignInBean.isSignedIn);
		}

		@Override
		public void showDaySignInDialog(DaySignInBean.DataInfo dataInfo) {
			new DaySignInDialog(MyDayTasksActivity.this, R.style.Theme_Dialog).showSignIn(dataInfo, MyDayTasksActivity.this, false);
			if (dataInfo != null && dataInfo.checked) {
				CustomToast.makeText(MyDayTasksActivity.this, R.string.sign_checked_tips, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void showUserLimitToast(long l) {
			// Only this one code shows a toast; every other value passed in is ignored.
			if (l == 2000709) {
				CustomToast.makeText(MyDayTasksActivity.this, R.string.sign_in_error_toast, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void showWishLimitToast(long l) {
			// The number received is formatted as a string into the check_in_toast message.
			CustomToast.makeText(MyDayTasksActivity.this, getString(R.string.check_in_toast, String.valueOf(l)), Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_day_tasks);
		ButterKnife.bind(this);
		// The manager feeds its data to the bottom view, and the view keeps a reference back to
		// it, so both links are made before the screen shows.
		wishTaskManager = new WishTaskManager(null, true);
		wishTaskManager.setDataListener(mWishTaskBottomView);
		mWishTaskBottomView.setManager(wishTaskManager);
		// Forces the wish root view to wrap its content whatever height its layout gives it.
		mWishTaskBottomView.findViewById(R.id.wish_task_root_view).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Icon clicks reach onClick through a ClickThrottleListener wrapper, not directly.
		_iv_task_icon.setOnClickListener(new ClickThrottleListener(this));

		setupToolbar(toolbar, getString(R.string.my_tasks));
		requestSignInInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the wish manager's polling when the screen is destroyed.
		wishTaskManager.stopPolling();
	}

	/**
	 * A true flag closes the screen and a false flag re-requests sign-in info; both are skipped
	 * once the activity is finishing.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFinish(FlagSetEvent event) {
		if (!isFinishing()) {
			if (event.flag) {
				finish();
			} else {
				requestSignInInfo();
			}
		}
	}

	/**
	 * Saves a non-empty gift-bag order id under the sign-in dialog preference key; null events or
	 * empty ids are dropped.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShowGiftBagEvent(GiftBagNotifyEvent event) {
		if (!isFinishing()) {
			if (event != null && !TextUtils.isEmpty(event.orderId)) {
				Logger.log("hot----onShowGiftBagEvent");
				PrefsManager.getInstance().put(SignInDialogKeys.signInDialogOrderIdKey, event.orderId);
			}
		}
	}

	/**
	 * Has no thread mode, so it runs on the posting thread; any exception from refreshing the wish
	 * text is logged, not rethrown.
	 */
	@Subscribe
	public void OnWishTaskUpdateEvent(SeekEvent event) {
		try {
			mWishTaskBottomView.setWishText();
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	@Override
	public void onClick(View view) {
		// The "task_click" source makes doSignIn sign in automatically if today is still unsigned.
		if (view.getId() == R.id._iv) {
			DaySignInManager.getInstance().loadDaySignInConfig(signInConfigListener, "task_click");
		} else if (view.getId() == R.id.tv_status) {
			DaySignInManager.getInstance().doSignIn2(signInConfigListener, "task_sign_in");
		}
	}

	/**
	 * Shows the container again, because a null sign-in result hides it. For example, a count of 3
	 * is inserted into signin_x_days as "3".
	 */
	private void showSignedDays(int count) {
		status_containe.setVisibility(View.VISIBLE);
		tv_content.setText(String.format(getString(R.string.signin_x_days), String.valueOf(count)));
	}

	/**
	 * Signed: padded container, finished text and no click handler. Unsigned: no padding, and the
	 * text becomes a button that sends a sign-in.
	 */
	private void updateSignInStatus(boolean isSignIn) {
		if (isSignIn) {
			int padding = getResources().getDimensionPixelSize(R.dimen.income_view_margin_button);
			status_containe.setPadding(padding, padding, padding, padding);
			tv_status.setBackgroundResource(R.drawable.bg_signin_signined);
			tv_status.setText(R.string.signin_finish);
			tv_status.setOnClickListener(null);
		} else {
			status_containe.setPadding(0, 0, 0, 0);
			tv_status.setBackgroundResource(R.drawable.live_pop_btn_follow_small);
			tv_status.setText(R.string.signin_no_finish);
			tv_status.setOnClickListener(this);
		}
	}

	/**
	 * Initial and refresh load. The "get_info" source never triggers an automatic sign-in.
	 */
	private void requestSignInInfo() {
		DaySignInManager.getInstance().loadDaySignInConfig(signInConfigListener, "get_info");
	}
}
