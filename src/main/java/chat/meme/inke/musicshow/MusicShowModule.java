/*
 * Shows a music-show widget in a live room, made of an animated icon, a static background icon, a
 * progress bar and up to two text lines. onEnter loads the region config on the io scheduler and
 * builds its progress drawables, then posts message 10 to the work handler. That message prepares
 * the resource bundle and schedules message 20, which fetches the room status over HTTP and
 * retries every 2 seconds after a failure. Real-time payloads update the score, task id and text
 * in showStatus and queue animation URLs, which enqueue and playNext play one at a time on the
 * icon view. onExit clears the handlers and the queue, and release also drops config and status.
 */
package chat.meme.inke.musicshow;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.monster.protocol.MusicShowConfigResp;
import chat.meme.inke.monster.protocol.MusicShowStatusResp;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.pk.NewPKManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.ProgressView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;

import timber.log.Timber;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import ludoking.chat.R;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity reference, rootView, roomBean, dirPath and the main and work handlers are not
 * declared here, so they come from RoomOperation.
 */
public class MusicShowModule extends RoomOperation {

	private MusicShowStatusResp.Data showStatus;
	private MeMeDraweeView iconView;
	private MeMeDraweeView staticIconView;
	private ProgressView progressView;
	private TextView firstLineView;
	private TextView secondLineView;
	/**
	 * The list is synchronized, so each single add or remove is atomic. Priority URLs go to index
	 * 0 and the rest to the tail.
	 */
	private final List<String> pendingSongs = Collections.synchronizedList(new LinkedList<>());
	/**
	 * True while an animation is loading or running. enqueue only starts playNext when this is
	 * false, so only one playback chain runs at a time.
	 */
	private boolean playing = false;
	private MusicShowConfigResp.Data config;

	public MusicShowModule(LiveShowActivity activity) {
		super(activity);
		// initViews reads activityRef, so views are inflated only if the superclass constructor
		// has already stored the activity.
		initViews();
	}

	/**
	 * Loads the current level's dynamic image with autoplay off, so it shows as a still icon. It
	 * needs config and showStatus set, and it does nothing when tid has no level info.
	 */
	private void showIcon() {
		MusicShowConfigResp.TaskLevelInfo taskLevelInfo = config.getTaskLevelInfo(showStatus.tid);
		if (null == taskLevelInfo) {
			return;
		}
		String url = buildResUrl(taskLevelInfo.dynamicImage);
		ImageLoader.with(iconView)
			.scaleType(ScalingUtils.ScaleType.FIT_CENTER)
			.autoPlay(false)
			.load(url);
	}

	private void handleActMessage(JSONObject payload, String userId, LiveShowActivity activity) throws Exception {

		LiveShowActivity currentActivity = getActivity();
		// Payloads for another activity are skipped, and so are payloads that arrive before the
		// first status fetch fills showStatus, because the code below writes into it.
		if (null == currentActivity || currentActivity != activity || null == showStatus) {
			Timber.tag("").e("RTM withoud activity, skip!");
			return;
		}

		JSONObject actData = payload.getJSONObject("actData");
		int type = actData.getInt("type");

		Timber.tag("").d("RTM: ACT -> " + userId + " , type: " + type);
		// 更新文案
		JSONObject tasks = actData.optJSONObject("activityContentRtm");
		if (null != tasks) {
			// The lowercased tag picks the array for that language, so a tag "en" reads
			// tasks["en"]. Only the first two strings are kept, and a missing or empty array
			// leaves the old text in place.
			String language = LocaleUtils.getCurrentLanguageTag().toLowerCase();
			JSONArray currentTasks = tasks.optJSONArray(language);
			if (null != currentTasks && currentTasks.length() >= 1) {
				List<String> lines = new LinkedList<>();
				lines.add(currentTasks.getString(0));
				if (currentTasks.length() > 1) {
					lines.add(currentTasks.getString(1));
				}
				showStatus.activityContent = lines;
			}
		}

		if (1 == type) {

			// type == 1, 普通的进度改变
			showStatus.userCurrentScore = actData.getLong("userCurrentScore");
			showStatus.tid = actData.getLong("tid");
			// The new level's dynamic image goes to the tail of the queue, and the bar is
			// refreshed without reloading the static background.
			MusicShowConfigResp.TaskLevelInfo taskLevelInfo = config.getTaskLevelInfo(showStatus.tid);
			if (null != taskLevelInfo) {
				enqueue(buildResUrl(taskLevelInfo.dynamicImage), false);
			}
			updateProgress(false);
		}
		else if (2 == type) {
			// type == 2, 播放动图，更换背景
			showStatus.userCurrentScore = actData.getLong("userCurrentScore");
			showStatus.tid = actData.getLong("tid");
			// Passing true reloads the static image and the icon for the new tid on the UI thread.
			updateProgress(true);

			// 播放顶部图
			long lastTaskId = actData.getLong("lastTid");
			// lastTid is the level just left. Its special image is sent to NodeManager as a
			// bottom-docked overlay scaled by width, and nothing is queued when that image is
			// empty.
			MusicShowConfigResp.TaskLevelInfo lastTask = config.getTaskLevelInfo(lastTaskId);
			if (null != lastTask && !TextUtils.isEmpty(lastTask.specialImage)) {
				enqueue(buildResUrl(lastTask.dynamicImage), false);
				String url = buildResUrl(lastTask.specialImage);
				ChainNode chainNode = new ChainNode();
				chainNode.payload = url;
				chainNode.scaleBy = "width";
				chainNode.dockVertical = "bottom";
				chainNode.dockHorizontal = "center";
				NodeManager.getInstance().enqueueNode(chainNode, true);
			}
		}
	}

	private void playNext() {
		Activity activity = getActivity();
		if (null == activity) {
			// Once the activity is gone, the queue is dropped and the playing flag is left
			// unchanged.
			pendingSongs.clear();
			return;
		}
		if (pendingSongs.isEmpty()) {
			playing = false;
			// 显示动态图标
			showIcon();
		}
		else {
			playing = true;
			// Takes the head of the queue. When the animation stops or resets, or the load fails,
			// onAnimationEnded calls playNext again, so the queue drains one URL at a time.
			String url = pendingSongs.remove(0);
			ImageLoader.with(iconView)
				.scaleType(ScalingUtils.ScaleType.FIT_CENTER)
				.controllerListener(new BaseControllerListener() {

					private void onAnimationEnded(String message) {
						Timber.tag("").w("动画结束: " + message);
						playing = false;
						playNext();
					}

					@Override
					public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
						super.onFinalImageSet(id, imageInfo, animatable);
						// An image with no Animatable has nothing to wait for, so playNext is
						// called at once while playing is still true.
						if (animatable != null) {
							((AnimatedDrawable2) animatable).setAnimationListener(new AnimationListener() {
								@Override
								public void onAnimationStart(AnimatedDrawable2 drawable) {
								}

								@Override
								public void onAnimationStop(AnimatedDrawable2 drawable) {
									onAnimationEnded("onAnimationStop");
								}

								@Override
								public void onAnimationReset(AnimatedDrawable2 drawable) {
									onAnimationEnded("onAnimationReset");
								}

								@Override
								public void onAnimationRepeat(AnimatedDrawable2 drawable) {
									Timber.tag("").d("onAnimationRepeat");
								}

								@Override
								public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
								}
							});
						}
						else {
							playNext();
						}
					}

					@Override
					public void onFailure(String id, Throwable throwable) {
						onAnimationEnded("onAnimationRepeat");
					}

					@Override
					public void onIntermediateImageFailed(String id, Throwable throwable) {
						onAnimationEnded("onIntermediateImageFailed");
					}
				})
				.load(url);
		}
	}

	private void updateProgress(boolean changeBackground) {
		Activity activity = getActivity();
		// The widget is hidden when any needed piece is missing or when NewPKManager reports a
		// non-zero status. Posting to mainHandler keeps the visibility change on the main thread.
		if (activity == null || config == null || roomBean == null || showStatus == null || NewPKManager.getInstance().getStatus() != 0) {
			mainHandler.post(() -> rootView.setVisibility(View.GONE));
			return;
		}
		MusicShowConfigResp.TaskLevelInfo taskLevelInfo = config.getTaskLevelInfo(showStatus.tid);
		if (null == taskLevelInfo) {
			return;
		}
		long schedule = taskLevelInfo.score;
		long current = showStatus.userCurrentScore;
		float progress = 0.0f;
		// Gives a percentage of the level target: a score of 30 against 200 gives 15.0. A non-zero
		// score below 1% is raised to 1.01 so the bar never looks empty, while zero stays at 0.
		if (current != 0) {
			progress = (float) current * 100 / schedule;
			if (progress < 1.0f) {
				progress = 1.01f;
			}
		}
		Drawable progressDrawable = config.drawableForProgress(progress);
		// The drawable is chosen from the float value, while the bar receives the truncated int,
		// so 15.7 shows as 15.
		int p = (int) progress;
		activity.runOnUiThread(() -> {

			if (changeBackground) {
				String url = buildResUrl(taskLevelInfo.staticImage);
				Timber.tag("").d("底图: " + url);
				ImageLoader.with(staticIconView)
					.scaleType(ScalingUtils.ScaleType.FIT_CENTER)
					.load(url);
				showIcon();
			}

			Timber.tag("").d("进度: " + current + " -> " + schedule + " -> " + p);
			progressView.setProgress(p, progressDrawable);

			// Text is only replaced when there is at least one line. With exactly one line, the
			// second view is hidden.
			if (showStatus != null && showStatus.activityContent != null && showStatus.activityContent.size() >= 1) {
				firstLineView.setText(showStatus.activityContent.get(0));
				if (showStatus.activityContent.size() > 1) {
					secondLineView.setVisibility(View.VISIBLE);
					secondLineView.setText(showStatus.activityContent.get(1));
				}
				else {
					secondLineView.setVisibility(View.GONE);
				}
			}
		});
	}

	private void enqueue(String url, boolean priority) {
		// Empty or null URLs are ignored, including the null that buildResUrl returns before
		// config is loaded.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (priority) {
			pendingSongs.add(0, url);
		}
		else {
			pendingSongs.add(url);
		}
		Timber.tag("").d("准备播放: " + url);
		// The playing check and the start of playback run on the main handler, where playNext also
		// clears the flag.
		mainHandler.post(() -> {
			if (!playing) {
				playing = true;
				playNext();
			}
		});
	}

	/**
	 * Returns null without config. Otherwise the path sits in a folder named after the bundle
	 * version, so version 3 and "a.webp" give dirPath + "res_3//a.webp".
	 */
	protected String buildResUrl(String path) {
		if (null == config) {
			return null;
		}
		int id = config.animationzipInfo.version;
		String baseUrl = dirPath + "res_" + id + "/";
		return baseUrl + "/" + path;
	}

	@Override
	public void onEnter() {
		// The response is delivered on the main thread. A response with null data leaves config
		// unset and starts nothing more, and a failed request hides the widget.
		ConfigClient.getInstance().getMusicShowConfig(roomBean.region)
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
			.subscribeOn(rx.schedulers.Schedulers.io())
			.subscribe(new OldResponseSubscriber<MusicShowConfigResp>() {
				@Override
				public void onResponseSucceed(MusicShowConfigResp musicShowConfigResp) {
					super.onResponseSucceed(musicShowConfigResp);
					if (getActivity() == null) {
						return;
					}
					if (musicShowConfigResp != null && musicShowConfigResp.data != null) {
						MusicShowModule.this.config = musicShowConfigResp.data;
						config.initDrawables();
						// Bundle preparation and the status fetch continue on the work handler in
						// handleWorkMessage.
						workHandler.sendEmptyMessage(10);
					}
				}

				@Override
				public void onResponseFailed(int code, String message) {
					super.onResponseFailed(code, message);
					rootView.setVisibility(View.GONE);
				}
			});
	}

	private void fetchStatus() {
		if (null == roomBean) {
			return;
		}
		// Runs synchronously on the work handler. Dropping any pending message 20 first keeps only
		// one fetch or retry scheduled.
		workHandler.removeMessages(20);
		String url = NetworkUtils.buildUrl(roomBean.statusUrl);

		Request request = new Request.Builder().url(url).build();
		String content = null;
		try {
			Response response = ConfigClient.getClient().newCall(request).execute();
			content = response.body().string();
			// The body is read before the status check so that it can be logged. An HTTP error
			// retries in 2 s. A successful reply with a non-zero errorCode or no data only hides
			// the widget and does not retry.
			if (response.isSuccessful()) {
				MusicShowStatusResp statusResp = JsonUtils.fromJson(content, MusicShowStatusResp.class);
				if (statusResp.errorCode == 0 && null != statusResp.data) {
					showStatus = statusResp.data;
					mainHandler.post(() -> {
						rootView.setVisibility(View.VISIBLE);
						updateProgress(true);
					});
				}
				else {
					Timber.tag("").e(content);
					mainHandler.post(() -> rootView.setVisibility(View.GONE));
				}
			}
			else {
				workHandler.sendEmptyMessageDelayed(20, 2000L);
				Timber.tag("").e(response.message());
			}
		} catch (Throwable t) {
			// Network or parse errors also retry in 2 s, and the widget is hidden until a fetch
			// succeeds.
			workHandler.sendEmptyMessageDelayed(20, 2000L);
			Timber.tag("").e(t);
			if (null != content) {
				Timber.tag("").e(content);
			}
			mainHandler.post(() -> rootView.setVisibility(View.GONE));
		}
	}

	@Override
	protected void handleWorkMessage(Message msg) throws Throwable {
		int what = msg.what;
		// Message 10 means the config is ready. A failure while preparing the bundle is only
		// logged, and the status fetch is still scheduled 100 ms later.
		if (10 == what) {
			try {
				prepareGift(config.animationzipInfo);
			} catch (Throwable t) {
				Timber.tag("").e(t);
			}
			workHandler.removeMessages(20);
			workHandler.sendEmptyMessageDelayed(20, 100L);
		}
		else if (20 == what) {
			fetchStatus();
		}
	}

	@Override
	protected void handleMainMessage(Message msg) throws Throwable {
		int what = msg.what;
		// Main messages carry no work here; handling one only removes any queued duplicates with
		// the same what.
		mainHandler.removeMessages(what);
	}

	@Override
	public void release() {
		// onExit runs first. The fields are then cleared on the UI thread, after the cleanup it
		// queued, so later callbacks find no activity and return early.
		onExit();
		Activity activity = getActivity();
		if (null == activity) {
			return;
		}
		activity.runOnUiThread(() -> {
			activityRef = null;
			config = null;
			showStatus = null;
		});
	}

	@Override
	public void onPayload(JSONObject payload, String userId, LiveShowActivity activity) throws Exception {
		handleActMessage(payload, userId, activity);
	}

	@Override
	public void onExit() {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		// Pending fetches, retries and posted UI work are removed before the widget is hidden and
		// the queue is cleared.
		mainHandler.removeCallbacksAndMessages(null);
		workHandler.removeCallbacksAndMessages(null);
		activity.runOnUiThread(() -> {
			rootView.setVisibility(View.GONE);
			playing = false;
			pendingSongs.clear();
		});
	}

	@Override
	public void bindRoom(LiveRoomActBean roomBean) {
		// The room is stored even when there are no views. A click opens targetUrl only after a
		// status has loaded and while the activity is not finishing.
		this.roomBean = roomBean;
		if (null == rootView) {
			return;
		}
		rootView.setOnClickListener(v -> {
			Activity activity = getActivity();
			if (null == activity) {
				return;
			}
			if (activity.isFinishing()) {
				return;
			}
			if (null == this.roomBean) {
				return;
			}
			if (null == showStatus) {
				return;
			}
			SchemaRouter.handleSchema(activity, this.roomBean.targetUrl);
		});
	}

	public void initViews() {

		LiveShowActivity activity = activityRef == null ? null : activityRef.get();
		if (null == activity) {
			return;
		}
		// Pending handler work is removed before the views are inflated. If the stub is not found,
		// rootView becomes null and the module shows nothing.
		if (null != mainHandler) {
			mainHandler.removeCallbacksAndMessages(null);
		}
		if (null != workHandler) {
			workHandler.removeCallbacksAndMessages(null);
		}
		ViewStub viewStub = activity.findViewById(R.id.music_stub);
		if (null == viewStub) {
			rootView = null;
			return;
		}
		rootView = (ViewGroup) viewStub.inflate();
		rootView.setVisibility(View.GONE);
		iconView = rootView.findViewById(R.id.iv_icon);
		progressView = rootView.findViewById(R.id.progress_bar);
		firstLineView = rootView.findViewById(R.id.tv1);
		secondLineView = rootView.findViewById(R.id.tv2);
		staticIconView = rootView.findViewById(R.id.iv_static_icon);
	}

	@Override
	public String getDirName() {
		// Resource directory name this module reports to its superclass.
		return "activity_musicShow";
	}
}
