/*
 * Countdown button for timed gift-bag activities in a live room. bindActivity reads the bean's
 * JSON extension, turns it into an end time in seconds and starts a CountdownRunnable on
 * timerHandler. The runnable redraws the remaining time every second and posts IndexListEvent
 * hints. A click opens the target link or the deposit package, depending on the activity code. The
 * view registers with the EventBus when built, bound or attached; reset, which runs on detach,
 * unregisters it and drops every queued handler callback.
 */
package chat.meme.inke.operate_activity.room_view.new_giftbag;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.event.IndexListEvent;
import chat.meme.inke.event.JoinRoomEvent;
import chat.meme.inke.event.TotalCountEvent;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.link.SchemaType;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftBagExt;
import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftBagExtChild;
import chat.meme.inke.operate_activity.room_view.normal.RoomNormalOperateView;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包倒计时按钮
 */
public class RoomNewGiftBagOperateView extends RoomNormalOperateView {

	/**
	 * Filled by parseLeftTime for gift-bag activities and left empty otherwise, in which case a
	 * gift-bag click does nothing.
	 */
	private String depositId = "";
	private String content = "";
	/**
	 * Remaining seconds as last computed by CountdownRunnable; the local variable of the same name
	 * in bindActivity does not touch it.
	 */
	private long leftTime;
	private ArrayList<Integer> tipHours;

	public RoomNewGiftBagOperateView(Context context) {
		super(context);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void reset() {
		this.roomActBean = null;
		if (timerHandler != null) {
			timerHandler.removeCallbacksAndMessages(null);
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void bindActivity(LiveRoomActBean liveRoomActBean, boolean pressDown) {
		if (null == liveRoomActBean) {
			return;
		}
		roomActBean = liveRoomActBean;
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		this.targetUrl = liveRoomActBean.targetUrl;
		//图片加载
		if (!TextUtils.isEmpty(liveRoomActBean.url)) {
			ImageLoader.of(iconView).showUrl(liveRoomActBean.url);
		}
		if (!TextUtils.isEmpty(liveRoomActBean.smallUrl)) {
			ImageLoader.of(textBgView).showUrl(liveRoomActBean.smallUrl);
			textBgView.setVisibility(View.VISIBLE);
		}
		//倒计时
		if (!TextUtils.isEmpty(liveRoomActBean.extension)) {
			try {
				JSONObject json = new JSONObject(liveRoomActBean.extension);
				long endTime = 0;
				// COUNTDOWN supplies an absolute end in seconds. GIFTBAGCPP supplies seconds left,
				// which are turned into an end time using the local clock: at 5,000 ms with
				// leftTime 90, finalTime is 95,000 and endTime is 95.
				if (roomActBean.activityCode() == RoomOperateCode.COUNTDOWN) {
					endTime = getEndTime(json);
				} else if (roomActBean.activityCode() == RoomOperateCode.GIFTBAGCPP) {
					long leftTime = parseLeftTime(json);
					if (leftTime != 0L) {
						long finalTime = System.currentTimeMillis() + leftTime * 1000L;
						endTime = finalTime / 1000L;
					} else {
						// A zero leftTime keeps endTime at 0, so the check below falls through to
						// the 00:00:00 branch.
						endTime = leftTime;      //为0的时候特殊处理一下，让逻辑去处理0的时间
					}
					GiftBagExt ext = JsonUtils.fromJson(liveRoomActBean.extension, GiftBagExt.class);
					// The bag's extension holds a second JSON string carrying the hint text and
					// tip hours.
					GiftBagExtChild childExt = JsonUtils.fromJson(ext.extension, GiftBagExtChild.class);
					if (null != childExt) {
						content = childExt.content;
						tipHours = childExt.tipHours;
						EventBus.getDefault().post(new IndexListEvent(content, tipHours, depositId, false));
					}
				}
				// The countdown starts only if the server-adjusted current time has not passed
				// endTime. Otherwise the label is zeroed and an empty hint is posted.
				long serverNow = RtmConnectionManager.toServerTime(System.currentTimeMillis()) / 1000;
				if (serverNow <= endTime) {
					timerHandler.post(new CountdownRunnable(endTime));
				} else {
					textView.setText("00:00:00");
					EventBus.getDefault().post(new IndexListEvent("", tipHours, depositId, false));
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
		// New users with the animation feature on get a hidden countdown button, which still takes
		// up layout space.
		if (LoginSessionManager.isNewUser() && AnimationHelper.getInstance().isFeatureOn() && liveRoomActBean.activityCode() == RoomOperateCode.COUNTDOWN) {
			setVisibility(View.INVISIBLE);
		} else {
			setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	private long getEndTime(JSONObject json) {
		if (null == json) {
			return 0L;
		}
		return json.optLong("end");
	}

	@Override
	@OnClick
	public void onClickView(View v) {
		if (roomActBean == null || getContext() == null) {
			return;
		}
		if (roomActBean.activityCode() == RoomOperateCode.COUNTDOWN) {
			// Drops any queued message 111, so the handler does not also route to the new-gift-bag
			// schema.
			timerHandler.removeMessages(111);
			SchemaRouter.handleSchema(getContext(), targetUrl);
		} else if (roomActBean.activityCode() == RoomOperateCode.GIFTBAGCPP) {
			if (TextUtils.isEmpty(depositId)) {
				return;
			}
			// 打开礼包
			GiftBagManager.getInstance().showDepositPackage(getContext(), depositId);
			EventBus.getDefault().post(new JoinRoomEvent());
			// Remaining seconds are converted to hours, and the nearest tip level is stored under
			// the depositId key.
			int hourTime = CommonUtils.toHours(leftTime);
			int nearLevel = CommonUtils.findNearestLevel(tipHours, hourTime);
			PrefsManager.getInstance().putInt(depositId, nearLevel);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		reset();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TotalCountEvent event) {
		// A count of -1 asks the container to reload the operate views.
		if (event.count == -1) {
			if (null != clickListener) {
				clickListener.reloadOperate();
			}
		}
	}

	private Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 111) {
				SchemaRouter.handleSchema(getContext(), SchemaType.SCHEMA_NEW_GIFT_BAG.getString());
			}
		}
	};

	private class CountdownRunnable implements Runnable {
		public long endTime;

		public CountdownRunnable(long endTime) {
			this.endTime = endTime;
		}

		@Override
		public void run() {
			try {
				// Removing itself first keeps this instance queued at most once per tick.
				timerHandler.removeCallbacks(this);
				// Remaining time is the server-adjusted end minus the local clock: an end of 95 s
				// with now at 80,000 ms leaves 15,000 ms, so leftTime is 15.
				long serverNow = RtmConnectionManager.toServerTime(endTime * 1000) - System.currentTimeMillis();
				long leftTime = serverNow / 1000;
				RoomNewGiftBagOperateView.this.leftTime = leftTime;
				// Once the end has passed, the container reloads and the loop stops, because
				// nothing is rescheduled.
				if (leftTime < 0) {
					clickListener.reloadOperate();
					return;
				}
				String text = DateUtils2.formatElapsed(leftTime, true);
				textView.setText(text);
				timerHandler.postDelayed(this, 1000);
				// Hints are checked only while more than one second remains; at 1 or 0 the hint
				// text is cleared.
				if (leftTime > 1) {
					boolean isDisplay = CommonUtils.isWithinLevelLimit(tipHours, leftTime, depositId);
					if (isDisplay) {
						EventBus.getDefault().post(new IndexListEvent(content, tipHours, depositId, true));
					}
				} else {
					content = "";
				}
			} catch (Exception e) {
				// An exception thrown before postDelayed is only printed, and the ticking ends.
				e.printStackTrace();
			}
		}
	}

	public long parseLeftTime(JSONObject response) {
		if (null == response) {
			return 0L;
		}
		// Side effect: depositId is set here, before the hint events and the click handler read
		// it.
		depositId = response.optString("depositId");
		return response.optLong("leftTime");
	}
}
