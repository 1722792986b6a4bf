/*
 * Lets a screen get photos or a video from an album chooser, the system camera or a video
 * recorder, with an Activity or a Fragment as host, held weakly. showPickerDialog builds a choice
 * list from mode and routes each tap. The album and camera paths first pass through
 * ensurePermissions, which requests missing storage (and camera) permissions and returns false
 * until they are granted. The host must forward onRequestPermissionsResult, which resumes the
 * action recorded in pendingCamera, and onActivityResult, which hands the chosen paths or video
 * bean to the listener. A camera shot is written to a temp file exposed through a FileProvider
 * URI; photoFile and photoUri keep it until release.
 */
package chat.meme.inke.image;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import chat.meme.infrastructure.ui.alert.AlertItem;
import chat.meme.infrastructure.ui.alert.AlertListAdapter;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.moments.photo.PhotoChooserBuilder;
import chat.meme.inke.moments.publish.MomentsCache;
import chat.meme.inke.moments.video_photo.model.PublishPhotoVideoBean;
import chat.meme.inke.p2pchat.P2PCallState;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.PermissionUtils;
import chat.meme.inke.view.CustomToast;
import util.log.Logger;

import com.fenvonor.meme.common.BaseApplication;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ludoking.chat.R;

public class ImagePicker {
	/**
	 * Exactly one of activityRef and fragmentRef is non-null, chosen by the constructor, and most
	 * methods branch on which one is set.
	 */
	private WeakReference<Activity> activityRef;
	private WeakReference<Fragment> fragmentRef;
	/**
	 * Public and mutable: offsetRequestCodes shifts it together with the permission and album
	 * codes, and onActivityResult matches against its current value.
	 */
	public int cameraRequestCode = 10006;
	private int permissionRequestCode = 10007;
	private AlertDialog permissionDialog;
	private OnImagePickerListener listener;
	private Uri photoUri;

	public File photoFile;

	private int albumRequestCode = 10008;

	protected String folder;
	/**
	 * Drives both the rows in buildChoices and the routing in showPickerDialog: -1 gives
	 * album/video/photo, 0 gives album/photo, 1 gives album/video, and any other value, such as
	 * the default 99, gives album/photo; release resets it to 99.
	 */
	protected int mode = 99;
	private boolean allowVideo = false;
	protected boolean fallbackToSettings = false;

	private int maxCount = 9;

	/**
	 * Records whether the last permission-gated request was for the camera, so
	 * onRequestPermissionsResult resumes the right action after a grant.
	 */
	private boolean pendingCamera = false;

	public ImagePicker(Activity activity) {
		this.activityRef = new WeakReference<>(activity);
		this.fragmentRef = null;
	}

	public ImagePicker(Fragment fragment) {
		this.fragmentRef = new WeakReference<>(fragment);
		this.activityRef = null;
	}

	/**
	 * Returns true only when every permission still warrants a rationale. Null or empty input
	 * gives false, and when neither host is reachable it returns true. A live fragment is asked
	 * before the activity.
	 */
	private boolean shouldShowRationale(String... permissions) {
		if (permissions == null || permissions.length == 0) return false;
		if (fragmentRef != null && fragmentRef.get() != null){
			Fragment fragment = fragmentRef.get();
			for (String permission : permissions) {
				if (!fragment.shouldShowRequestPermissionRationale(permission)) {
					return false;
				}
			}
		} else if (activityRef != null && activityRef.get() != null) {
			Activity activity = activityRef.get();
			for (String permission : permissions) {
				if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Replaces any earlier dialog, then shows a non-cancelable prompt naming the permissions, with
	 * a button that opens this app's system details page. Without a live context nothing is shown.
	 */
	private void showPermissionDeniedDialog(final String[] permissions) {
		dismissPermissionDialog();
		final Context context = getContext();
		if (context == null) {return;}
		String content = PermissionUtils.getPermissionNames(context, permissions);
		final String message = context.getString(R.string.permission_what, "", content);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		permissionDialog = builder.setCancelable(false)
				.setTitle(R.string.near_prompt)
				.setMessage(message)
				.setPositiveButton(R.string.chat_authorization2, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.fromParts("package", context.getPackageName(), null));
						if (activityRef != null && activityRef.get() != null) {
							activityRef.get().startActivityForResult(intent, 1);
						} else if (fragmentRef != null && fragmentRef.get() != null) {
							fragmentRef.get().startActivityForResult(intent, 1);
						}
					}
				})
				.setNegativeButton(R.string.chat_authorization3, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ImagePicker.this.permissionDialog.dismiss();
					}
				}).show();
	}

	private void dismissPermissionDialog() {
		if (permissionDialog != null) permissionDialog.cancel();
	}

	/**
	 * The row order here must match the which indexes tested in showPickerDialog; the last row is
	 * always cancel, and no branch there handles it.
	 */
	private AlertListAdapter buildChoices(Context context, int textColor) {
		if (mode == -1) {
			AlertItem[] items = new AlertItem[4];
			AlertItem album = AlertItem.create();
			album.withText(getString2(context, R.string.moments_publish_album));
			album.withTextColor(textColor);
			items[0] = album;
			AlertItem video = AlertItem.create();
			video.withText(getString2(context, R.string.video_shooting));
			video.withTextColor(textColor);
			items[1] = video;
			AlertItem photo = AlertItem.create();
			photo.withText(getString2(context, R.string.moments_publish_take_photo));
			photo.withTextColor(textColor);
			items[2] = photo;
			AlertItem cancel = AlertItem.create();
			cancel.withText(context.getString(R.string.cancel));
			cancel.withTextColor(textColor);
			items[3] = cancel;
			return AlertListAdapter.of(items);
		} else if (mode == 0) {
			AlertItem[] items = new AlertItem[3];
			AlertItem album = AlertItem.create();
			album.withText(getString2(context, R.string.moments_publish_album));
			album.withTextColor(textColor);
			items[0] = album;
			AlertItem photo = AlertItem.create();
			photo.withText(getString2(context, R.string.moments_publish_take_photo));
			photo.withTextColor(textColor);
			items[1] = photo;
			AlertItem cancel = AlertItem.create();
			cancel.withText(context.getString(R.string.cancel));
			cancel.withTextColor(textColor);
			items[2] = cancel;
			return AlertListAdapter.of(items);
		} else if (mode == 1) {
			AlertItem[] items = new AlertItem[3];
			AlertItem album = AlertItem.create();
			album.withText(getString2(context, R.string.moments_publish_album));
			album.withTextColor(textColor);
			items[0] = album;
			AlertItem video = AlertItem.create();
			video.withText(getString2(context, R.string.video_shooting));
			video.withTextColor(textColor);
			items[1] = video;
			AlertItem cancel = AlertItem.create();
			cancel.withText(context.getString(R.string.cancel));
			cancel.withTextColor(textColor);
			items[2] = cancel;
			return AlertListAdapter.of(items);
		} else {
			AlertItem[] items = new AlertItem[3];
			AlertItem album = AlertItem.create();
			album.withText(getString2(context, R.string.moments_publish_album));
			album.withTextColor(textColor);
			items[0] = album;
			AlertItem photo = AlertItem.create();
			photo.withText(getString2(context, R.string.moments_publish_take_photo));
			photo.withTextColor(textColor);
			items[1] = photo;
			AlertItem cancel = AlertItem.create();
			cancel.withText(context.getString(R.string.cancel));
			cancel.withTextColor(textColor);
			items[2] = cancel;
			return AlertListAdapter.of(items);
		}
	}

	/**
	 * createTempFile inserts a unique numeric part between the timestamped prefix and .jpg, so
	 * repeated shots never reuse a file, and the authority must match the app's FileProvider.
	 * Failures are only logged, leaving photoFile and photoUri as they were.
	 */
	private void createImageFile() {
		try {
			String fileName = "meme_moments_" + Long.toString(System.currentTimeMillis());
			File momentsDir = MomentsCache.getInstance().getMomentsDir();
			photoFile = File.createTempFile(fileName, ".jpg", momentsDir);
			photoUri = FileProvider.getUriForFile(getContext(), "ludoking.chat.provider", photoFile);
		} catch (final Exception e) {
			Logger.e(e);
		}
	}

	/**
	 * The camera app writes to a content URI it does not own, so every activity that can handle
	 * the intent gets read and write access to photoUri. If none resolve, the loop is skipped and
	 * true is still returned; any exception yields false, and launchCamera stops.
	 */
	private boolean grantIntentUriPermissions(Intent intent) {
		try {
			PackageManager pm = getContext().getPackageManager();
			for (ResolveInfo resolveInfo : pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
				String packageName = resolveInfo.activityInfo.packageName;
				getContext().grantUriPermission(
						packageName,
						photoUri,
						Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
			return true;
		} catch (final Exception e) {
			return false;
		}
	}

	/**
	 * Returns true, after a long toast, while the user is a guest in a group chat, is the current
	 * RTM user, is in a busy P2P call, or has a type-3 PiP panel open. Any exception during these
	 * checks counts as not blocked.
	 */
	private boolean isLeaveBlocked() {
		try {
			if (GroupChatManager.getInstance().containsGuest(LoginSessionManager.getUid())
					|| RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()
					|| P2PCallState.getInstance().isBusy()
					|| (PipManager.getInstance().isPanelShown() && PipManager.getInstance().getPipType() == 3)) {
				CustomToast.makeText(getContext(),
						BaseApplication.getContext().getString(R.string.tip_cant_leave_live), Toast.LENGTH_LONG).show();
				return true;
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}

	private void requestCameraPermission() {
		// Set before the check, so a permission request started here resumes with the camera.
		pendingCamera = true;
		if (ensurePermissions(Manifest.permission.CAMERA)) {
			launchCamera();
		}
	}

	private void pickFromAlbum() {
		// Cleared so that a grant after this request reopens the album, not the camera.
		pendingCamera = false;
		// No extra permissions are passed, so only the two storage permissions are checked.
		if (!ensurePermissions()) return;
		// An activity host takes priority; otherwise the fragment reference is used.
		if (activityRef != null) {
			PhotoChooserBuilder builder = PhotoChooserBuilder.fromActivity(activityRef.get());
			builder.setMaxCount(maxCount);
			builder.setRequestCode(albumRequestCode);
			// allowVideo is passed as the chooser's camera flag.
			builder.setShowCamera(allowVideo);
			builder.start();
		} else {
			PhotoChooserBuilder builder = PhotoChooserBuilder.fromFragment(fragmentRef.get());
			builder.setMaxCount(maxCount);
			builder.setRequestCode(albumRequestCode);
			builder.setShowCamera(allowVideo);
			builder.start();
		}
	}

	/**
	 * Entry point for callers with their own menu: -1 shows the built-in dialog, 2 goes to the
	 * camera, and every other value, including 0 and 1, opens the album.
	 */
	public void onSourceSelected(int which) {
		if (which == -1) {
			showPickerDialog();
		} else if (which == 2) {
			requestCameraPermission();
		} else {
			pickFromAlbum();
		}
	}

	public void showPickerDialog() {
		final Context context = getContext();
		int textColor = getColorValue(context, R.color.new_text_main_color);
		AlertListAdapter adapter = buildChoices(context, textColor);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setAdapter(adapter, (dialog, which) -> {
			// which is the tapped row index from buildChoices, and row 0 is the album in every
			// mode, checked without the leave block.
			if (which == 0) {
				pickFromAlbum();
			} else if (mode == 1 && which == 1) {
				// A type-1 PiP panel is closed before recording is attempted, even if the leave
				// check then blocks it.
				if (PipManager.getInstance().isPanelShown() && PipManager.getInstance().getPipType() == 1) {
					PipManager.getInstance().close();
				}
				if (!isLeaveBlocked()) {
					// The cast holds because getContext returns an Activity for both host kinds.
					IntentUtil.startShortVideoRecord((Activity) context);
				}
			}else if((mode == 99||mode == 0)&&which==1){
				if(!isLeaveBlocked()) requestCameraPermission();
			} else if (mode == -1) {
				// One leave check covers both video (row 1) and camera (row 2) in this mode.
				if (isLeaveBlocked()) return;
				if (which == 1) {
					if (PipManager.getInstance().isPanelShown() && PipManager.getInstance().getPipType() == 1) {
						PipManager.getInstance().close();
					}
					// fallbackToSettings selects the short-video recorder instead of the moment
					// recorder, which receives folder.
					if (fallbackToSettings) {
						IntentUtil.startShortVideoRecord((Activity) context);
					} else {
						IntentUtil.startMomentRecord(context, folder);
					}
				} else if (which == 2) {
					requestCameraPermission();
				}
			}
		}).show();
	}

	/**
	 * Makes a fresh file on each call, grants the camera apps access, and starts capture under
	 * cameraRequestCode; the result path is read later from photoFile. Being public, it can be
	 * called without the permission check that requestCameraPermission does.
	 */
	public void launchCamera() {
		createImageFile();
		// No URI means the capture has nowhere to write.
		if (photoUri == null) return;
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		boolean grantResult = grantIntentUriPermissions(captureIntent);
		if (!grantResult) return;
		try {
			captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// EXTRA_OUTPUT makes the camera save the full image into photoFile instead of
			// returning a thumbnail.
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			if (fragmentRef != null) {
				fragmentRef.get().startActivityForResult(captureIntent, cameraRequestCode);
			} else {
				activityRef.get().startActivityForResult(captureIntent, cameraRequestCode);
			}
		} catch (final Exception e) {
			Logger.e(e);
		}
	}

	/**
	 * Always checks both external-storage permissions plus any extras. It returns true at once
	 * when none are denied. Otherwise, on API 23+, it requests only the denied ones and returns
	 * false, and the flow resumes in onRequestPermissionsResult. Below API 23 it returns false
	 * without requesting anything.
	 */
	public boolean ensurePermissions(String... permissions) {
		// Double-brace initialisation creates an anonymous ArrayList subclass seeded with the
		// storage permissions.
		ArrayList<String> list = new ArrayList<String>() {{
			add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}};
		if (permissions != null && permissions.length > 0) {
			for (String permission : permissions) {
				list.add(permission);
			}
		}
		List<String> deniedList = PermissionUtils.getDeniedPermissions(getContext(), list);
		if (deniedList.isEmpty()) {
			return true;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] arr = new String[deniedList.size()];
			deniedList.toArray(arr);
			if (activityRef != null) {
				activityRef.get().requestPermissions(arr, permissionRequestCode);
			} else {
				fragmentRef.get().requestPermissions(arr, permissionRequestCode);
			}
		}
		return false;
	}

	/**
	 * The photo file is only scheduled for deletion when the VM exits. Clearing photoUri makes a
	 * later camera result be ignored in onActivityResult, while photoFile stays set, so
	 * getImagePath still returns its path.
	 */
	public void release() {
		if (photoUri != null && photoFile != null) {
			File file = new File(photoFile.getAbsolutePath());
			file.deleteOnExit();
			photoUri = null;
		}
		if (activityRef != null) {
			activityRef.clear();
		}
		if (fragmentRef != null) {
			fragmentRef.clear();
		}
		mode = 99;
	}

	protected int getColorValue(Context context, int colorRes) {
		return context.getResources().getColor(colorRes);
	}

	/**
	 * For a fragment host this is its Activity, so it is null while the fragment is detached or
	 * after release clears the reference.
	 */
	protected Context getContext() {
		if (activityRef != null) {
			return activityRef.get();
		} else if (fragmentRef != null) {
			return fragmentRef.get() != null ? fragmentRef.get().getActivity() : null;
		}
		return null;
	}

	public int getAlbumRequestCode() {
		return albumRequestCode;
	}

	protected String getString2(Context context, int resid) {
		return context.getString(resid);
	}

	public int getCameraRequestCode() {
		return cameraRequestCode;
	}

	/**
	 * Empty string when no camera file has been created yet.
	 */
	public String getImagePath() {
		return photoFile != null ? photoFile.getAbsolutePath() : "";
	}

	/**
	 * Returns true only when the result is OK, a listener is set, and the code is the album or
	 * camera code; a cancelled result or a missing listener gives false even for those codes.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) return false;
		if (listener == null) return false;
		// Album results need data. A video is reported only when allowVideo is on and the chooser
		// added checked_video; otherwise the checked image paths are sent.
		if (requestCode == albumRequestCode && data != null) {
			if (allowVideo) {
				if (data.hasExtra("checked_video")) {
					listener.onVideoPicked((PublishPhotoVideoBean) data.getParcelableExtra("checked_video"));
				} else {
					List<String> list = PhotoChooserBuilder.getCheckedImages(data);
					listener.onImagePicked(list);
				}
			} else {
				List<String> list = PhotoChooserBuilder.getCheckedImages(data);
				listener.onImagePicked(list);
			}
		} else if (requestCode == cameraRequestCode && photoUri != null && photoFile != null) {
			listener.onImagePicked(Arrays.asList(photoFile.getAbsolutePath()));
		}
		return requestCode == cameraRequestCode || requestCode == albumRequestCode;
	}

	/**
	 * A grant of every requested permission opens the pending camera or album.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Other request codes are ignored, so a host can forward every permission result here.
		if (requestCode == permissionRequestCode) {
			if (allGranted(grantResults)) {
				if (pendingCamera) {
					launchCamera();
				} else {
					pickFromAlbum();
				}
			} else if (!shouldShowRationale(permissions)) {
				// When some permission no longer gets a rationale, the user is directed to the
				// settings page.
				showPermissionDeniedDialog(permissions);
			}
		}
	}

	/**
	 * A null or empty array counts as not granted.
	 */
	private boolean allGranted(int[] grantResults) {
		if (grantResults == null || grantResults.length == 0) return false;
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) return false;
		}
		return true;
	}

	/**
	 * Adds to all three codes, cumulatively: an offset of 100 on the defaults gives 10106, 10107
	 * and 10108, and a second call adds again. Two pickers in one host keep their codes apart only
	 * if their offsets differ.
	 */
	public void offsetRequestCodes(int offset) {
		cameraRequestCode += offset;
		permissionRequestCode += offset;
		albumRequestCode += offset;
	}

	/**
	 * Passed to the album chooser as its selection limit; the default is 9.
	 */
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public void setListener(OnImagePickerListener listener) {
		this.listener = listener;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public void setAllowVideo(boolean enabled){
		this.allowVideo = enabled;
	}

	/**
	 * Receives results from onActivityResult: image paths (a single path for a camera shot) or a
	 * chosen video.
	 */
	public interface OnImagePickerListener {
		void onImagePicked(List<String> list);
		void onVideoPicked(PublishPhotoVideoBean bean);
	}

}
