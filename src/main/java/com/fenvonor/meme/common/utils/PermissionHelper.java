/*
 * Drives a runtime-permission flow for one activity or fragment through dialogs and a listener.
 * The caller sets the permissions, dialog texts and listener, then forwards the host's onResume,
 * onRequestPermissionsResult and onActivityResult to onResumeCheck, onRequestPermissionsResult and
 * onRequestResult. A missing permission on resume shows a rationale dialog whose confirm button
 * requests the permissions. A denial leads to a denied dialog or, when the system will no longer
 * prompt, to a settings dialog that opens the app's details page, and returning from there is
 * checked again. The pending and notifyGranted flags keep the resume check from re-prompting or
 * notifying twice.
 */
package com.fenvonor.meme.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 运行时权限请求辅助类
 **/
public class PermissionHelper {

    private static final String TAG = "PermissionHelper";

    /**
     * Request codes for requestPermissions: 1 when the system would show a rationale, 2 otherwise;
     * onRequestPermissionsResult picks the denied or the settings dialog by them.
     */
    private static final int REQUEST_PERMISSION_CODE = 1;
    private static final int REQUEST_SETTINGS_CODE = 2;
    /**
     * Used with startActivityForResult, so it arrives through onActivityResult and
     * onRequestResult, a separate channel from permission results; sharing the value 1 with
     * REQUEST_PERMISSION_CODE does not mix them up.
     */
    private static final int REQUEST_PERMISSION_FROM_SETTING = 1;

    private String[] permissions;

    private AlertDialog dialog;
    private PermissionListener listener;

    private String title;
    private String rationaleMessage;
    private String negativeText;
    private String rationaleButtonText;

    private String deniedMessage;
    private String settingsMessage;
    private String settingsButtonText;
    private String deniedButtonText;

    private WeakReference<Activity> activityRef;
    private WeakReference<Context> contextRef;
    private WeakReference<Fragment> fragmentRef;

    /**
     * Build.BRAND values, compared case-sensitively, on which granted camera and microphone
     * permissions are also verified by opening the hardware.
     */
    private final ArrayList<String> specialBrands = new ArrayList<>();

    /**
     * Cleared by onRequestResult after it has already notified a grant, so the following
     * onResumeCheck does not call onGrantedRequired again; restored only when that settings check
     * finds permissions still missing.
     */
    private boolean notifyGranted = true;
    /**
     * When true, onResumeCheck checks permissions; it is re-armed after every onResumeCheck and
     * cleared after a permission request result or a denied return from settings.
     */
    private boolean pending;

    // 简单的权限请求执行回调
    public interface PermissionListener {
        /**
         * Called each time a check finds every permission granted, which can happen more than once
         * per flow, e.g. on every resume while notifyGranted stays true.
         */
        void onGrantedRequired();

        void onDeniedRequiredPermission();
    }

    public PermissionHelper(@NonNull Activity activity) {
        activityRef = new WeakReference<>(activity);
        contextRef = new WeakReference<>(activity);
        fragmentRef = null;

        specialBrands.add("OPPO");
        specialBrands.add("vivo");
        pending = true;
    }

    public PermissionHelper(@NonNull Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
        // getContext() is null for a fragment that is not yet attached, and then no dialog can be
        // shown.
        contextRef = new WeakReference<>(fragment.getContext());
        activityRef = null;

        specialBrands.add("OPPO");
        specialBrands.add("vivo");
        pending = true;
    }

    private void dismissDialog() {
        if (dialog != null) dialog.cancel();
    }

    /**
     * Used after returning from settings: a grant notifies the listener, while anything missing
     * shows the denied dialog rather than another settings prompt; an exception counts as not
     * granted.
     */
    private boolean checkPermissionsAndNotify() {
        try {
            boolean hasPermissions = hasPermissions(permissions);
            if (hasPermissions) {
                if (listener != null) listener.onGrantedRequired();
            } else {
                showDeniedDialog();
            }
            return hasPermissions;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * check permissions
     *
     * @param perms Permission names，from {@link Manifest.permission}
     * @return boolean
     */
    private boolean hasPermissions(String... perms) {

        // With nothing configured this reports granted, as it also does below once the host has
        // been collected.
        if (perms == null || perms.length == 0) return true;

        Activity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        } else if (fragmentRef != null) {
            final Fragment fragment = fragmentRef.get();
            if (fragment != null) activity = fragment.getActivity();
        }

        if (activity == null) return true;

        for (String perm : perms) {
            // Stops at the first missing permission; only when all pass are the brand-specific
            // hardware probes run.
            int checkResult = androidx.core.content.ContextCompat.checkSelfPermission(activity, perm);
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return checkBrandWorkaround(perms);
    }

    /**
     * 解决android部分设备无法获取摄像头/录音权限问题
     *
     * @param perms Permission names，from {@link Manifest.permission}
     * @return boolean
     */
    @Deprecated
    private boolean checkBrandWorkaround(String[] perms) {

        // On the listed brands a granted CAMERA or RECORD_AUDIO is confirmed by actually opening
        // the device; other permissions, and all permissions on other brands, pass unchanged.
        if (specialBrands.size() > 0 && specialBrands.contains(Build.BRAND)) {
            for (String perm : perms) {
                if (TextUtils.equals(perm, Manifest.permission.CAMERA)) {
                    if (!hasCameraPermission()) return false;
                } else if (TextUtils.equals(perm, Manifest.permission.RECORD_AUDIO)) {
                    if (!hasRecordAudioPermission()) return false;
                }
            }
        }
        return true;
    }

    /**
     * get permissions name to show
     *
     * @param perms    permission names
     * @param names permission show names
     * @return String
     */
    public static String joinPermissionNames(String[] perms, String[] names) {
        // perms is used only to check that both arrays are non-empty and of equal length; the
        // result joins just the display names with commas, e.g. {"Camera", "Microphone"} gives
        // "Camera,Microphone", and invalid input logs and returns null.
        if (perms == null || names == null
                || perms.length == 0 || names.length == 0
                || perms.length != names.length) {
            Log.e(TAG, "getPermissionNames: invalidate params!");
            return null;
        }
        StringBuilder retText = new StringBuilder();
        for (int i = 0, size = names.length; i < size; i++) {
            retText.append(names[i]);
            if (i < (size - 1)) {
                retText.append(",");
            }
        }
        return retText.toString();
    }

    @SuppressLint("MissingPermission")
    private boolean hasCameraPermission() {
        boolean requestSuccess = false;
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none, which counts as no access; writing the parameters back is an extra call that
            // must succeed, and any Exception or Error, including a refusal to open, reports
            // false.
            Camera camera = Camera.open();// 如果摄像头正常，肯定不为null
            if (camera != null) {
                camera.setParameters(camera.getParameters());
                camera.release();
                requestSuccess = true;
            }
            return requestSuccess;
        } catch (Exception | Error e) {
            Log.w(TAG, "checkPermissions hasCameraPermission workaround on "
                    + Build.BRAND + " \n", e);
        }
        return false;
    }

    public static boolean hasRecordAudioPermission() {
        AudioRecord record = null;
        try {
            // Opens the microphone at 44.1 kHz stereo 16-bit PCM with the smallest valid buffer; a
            // constructor that throws lands in the outer catch and reports false.
            int minBuffer = AudioRecord.getMinBufferSize(DEFAULT_SAMPLING_RATE,
                    CHANNEL_CONFIG, AUDIO_FORMAT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, DEFAULT_SAMPLING_RATE,
                    CHANNEL_CONFIG, AUDIO_FORMAT, minBuffer);

            try {
                record.startRecording();
            } catch (Throwable e) {
                Log.w(TAG, "checkPermissions hasRecordAudioPermission workaround on "
                        + Build.BRAND + " \n", e);
                return false;
            }
            // 通过录音状态判断是否真正获得了录音权限
            int recordingState = record.getRecordingState();
            if (recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            return true;
        } catch (Throwable handleException) {
            Log.w(TAG, "checkPermissions hasRecordAudioPermission workaround on "
                    + Build.BRAND + " \n", handleException);
        } finally {
            // The recorder is released on every path, including the early returns, so the
            // microphone is not left held.
            if (record != null) {
                try {
                    record.release();
                } catch (Throwable e) {
                    Log.w(TAG, "checkPermissions hasRecordAudioPermission workaround on "
                            + Build.BRAND + " \n", e);
                }
            }
        }
        return false;
    }

    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;

    private static final int DEFAULT_SAMPLING_RATE = 44100;

    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    // 请求缺少的一系列的权限
    private void requestMissingPermissions() {
        // This is true only when the system would show its rationale for every permission, i.e.
        // the user denied before without asking not to be asked again. It is false both before the
        // first request and after that choice, so those cases use REQUEST_SETTINGS_CODE, and a
        // denial then brings up the settings dialog.
        if (shouldShowRationale(permissions)) {
            if (activityRef != null && activityRef.get() != null) {
                ActivityCompat.requestPermissions(activityRef.get(), permissions, REQUEST_PERMISSION_CODE);
            } else if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().requestPermissions(permissions, REQUEST_PERMISSION_CODE);
            }
        } else {
            if (activityRef != null && activityRef.get() != null) {
                ActivityCompat.requestPermissions(activityRef.get(), permissions, REQUEST_SETTINGS_CODE);
            } else if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().requestPermissions(permissions, REQUEST_SETTINGS_CODE);
            }
        }
    }

    /**
     * check if should show rationale
     *
     * @param perms Permission names，from {@link Manifest.permission}
     * @return boolean
     */
    private boolean shouldShowRationale(String... perms) {
        // Empty or null perms give false; a live host gives false at the first permission without
        // a rationale, and with no live host at all the result is true.
        if (perms == null || perms.length == 0) return false;

        boolean rationale;
        if (fragmentRef != null && fragmentRef.get() != null) {
            final Fragment fragment = fragmentRef.get();
            for (String perm : perms) {
                rationale = fragment.shouldShowRequestPermissionRationale(perm);
                if (!rationale) {
                    return false;
                }
            }
        } else if (activityRef != null && activityRef.get() != null) {
            final Activity activity = activityRef.get();
            for (String perm : perms) {
                rationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
                if (!rationale) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 已经拒绝
     */
    private void showDeniedDialog() {
        // Not cancelable, so the user must press a button; both buttons report
        // onDeniedRequiredPermission.
        dismissDialog();

        final Context context = contextRef.get();
        if (context == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false)
                .setMessage(deniedMessage)
                .setPositiveButton(deniedButtonText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDeniedRequiredPermission();
                    }
                })
                .setNegativeButton(negativeText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDeniedRequiredPermission();
                    }
                });
        dialog = builder.show();
    }

    /**
     * 需要请求权限
     */
    private void showRationaleDialog() {
        // Declining goes straight to the denied dialog; confirming runs the system request, whose
        // outcome comes back through onRequestPermissionsResult.
        dismissDialog();

        final Context context = contextRef.get();
        if (context == null) return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false)
                .setTitle(title)
                .setMessage(rationaleMessage)
                .setNegativeButton(negativeText, (dialog, which) -> {
                    showDeniedDialog();
                })
                .setPositiveButton(rationaleButtonText, (dialog, which) -> {
                    requestMissingPermissions();
                });
        dialog = builder.show();
    }

    /**
     * 已经拒绝，则需要进设置页开启权限
     */
    private void showSettingsDialog() {
        dismissDialog();

        final Context context = contextRef.get();
        if (context == null) return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false)
                .setTitle(title)
                .setMessage(settingsMessage)
                .setPositiveButton(settingsButtonText, (dialog, which) -> {
                    // Opens this app's details page in system settings; the return is delivered to
                    // the host's onActivityResult with REQUEST_PERMISSION_FROM_SETTING, which the
                    // host forwards to onRequestResult.
                    final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    final Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().startActivityForResult(intent, REQUEST_PERMISSION_FROM_SETTING);
                    } else if (fragmentRef != null && fragmentRef.get() != null) {
                        fragmentRef.get().startActivityForResult(intent, REQUEST_PERMISSION_FROM_SETTING);
                    }
                }).setNegativeButton(negativeText, (dialog, which) -> {
            showDeniedDialog();
        });
        dialog = builder.show();
    }

    /**
     * check permissions is granted
     * <p/>
     * ensure all parameters are valid
     *
     * @param perms      must equal to requestPermissions length
     * @param results true permission is granted
     * @return boolean
     */
    private boolean isGranted(@NonNull final String[] perms, @NonNull final int[] results) {
        // An empty result array, which Android delivers when the request was interrupted, counts
        // as denied; otherwise every result must be PERMISSION_GRANTED before the brand probes run
        // on perms.
        if (results.length < 1) {
            return false;
        }
        for (int result : results) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return checkBrandWorkaround(perms);
    }

    //================================== Api ================================================================

    /**
     * @param requestCode request code，from {@link android.app.Activity#onActivityResult(int, int, Intent)}
     */
    public void onRequestResult(int requestCode) {
        // Only the settings return code is handled. If the permissions are now granted, the
        // listener is notified, pending stays true and notifyGranted becomes false, so the next
        // onResumeCheck finds them granted and stays silent. If they are still denied, the denied
        // dialog shows, pending is cleared so the next resume skips its check, and notifyGranted
        // goes back to true.
        if (requestCode == REQUEST_PERMISSION_FROM_SETTING) {
            boolean hasPermission = checkPermissionsAndNotify();
            pending = hasPermission;
            // 已经通知过listener，则onResumeCheck时不再通知
            notifyGranted = !hasPermission;
        }
    }

    /**
     * 当APP从后台返回前台时，检查权限，兼容拒绝后返回前台时重新检查权限,例如：
     * 拒绝授权后，点击通知栏，可以返回权限请求页面并询问相关权限
     */
    public void onResumeCheck() {
        // Missing permissions always get the rationale dialog here, even when the system will not
        // prompt again; that case reaches the settings dialog only through the request result.
        // Either way the check is re-armed for the next resume.
        if (pending) {
            if (!hasPermissions(permissions)) { // 仍然没有权限，提醒用户
                showRationaleDialog();
            } else { // 有权限，notify listener,判断标识，防止二次通知
                if (listener != null && notifyGranted) {
                    listener.onGrantedRequired();
                }
            }
        }
        pending = true;
    }

    /**
     * Callback for the result from requesting permissions. This method
     * is invoked for every call on {@link #requestMissingPermissions()}.
     * <p>
     * Call it in {@link android.app.Activity#onRequestPermissionsResult(int, String[], int[])}
     *
     * @param requestCode  The request code passed in {@link #requestMissingPermissions()}.
     * @param perms     The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link android.content.pm.PackageManager#PERMISSION_GRANTED}
     *                     or {@link android.content.pm.PackageManager#PERMISSION_DENIED}.
     *                     Never null.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] perms,
                                           @NonNull int[] grantResults) {
        // Cleared first because the host resumes after the system permission dialog closes, and
        // that resume must not re-prompt; the resume after it checks again.
        pending = false;
        // A full grant notifies the listener whatever the request code; codes other than 1 and 2
        // are ignored only on denial.
        if (isGranted(perms, grantResults)) {
            if (listener != null) listener.onGrantedRequired();
        } else { // grantResults有失败的结果
            switch (requestCode) {
                case REQUEST_PERMISSION_CODE:
                    // 可能用户没有同意授权，所以需要弹出窗口提醒用户授权
                    showDeniedDialog();
                    break;
                case REQUEST_SETTINGS_CODE:
                    // 此时是用户勾选不再提醒后拒绝，所以需要进入系统设置页面重新开启权限
                    showSettingsDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Cancels any open dialog and drops the host references; listener, texts and permissions stay
     * set.
     */
    public void release() {
        dismissDialog();
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
        if (fragmentRef != null) {
            fragmentRef.clear();
            fragmentRef = null;
        }
    }

    /**
     * title and negativeText are also used by the settings dialog, and negativeText by the denied
     * dialog as well.
     */
    public void setRationaleTexts(@NonNull String title,
                                  @NonNull String rationaleMessage,
                                  @NonNull String negativeText,
                                  @NonNull String rationaleButtonText) {
        this.title = title;
        this.rationaleMessage = rationaleMessage;
        this.negativeText = negativeText;
        this.rationaleButtonText = rationaleButtonText;
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    /**
     * deniedMessage and deniedButtonText fill the denied dialog; settingsMessage and
     * settingsButtonText fill the settings dialog.
     */
    public void setDeniedTexts(@NonNull String deniedMessage,
                               @NonNull String settingsMessage,
                               @NonNull String settingsButtonText,
                               @NonNull String deniedButtonText) {
        this.deniedMessage = deniedMessage;
        this.settingsMessage = settingsMessage;
        this.settingsButtonText = settingsButtonText;
        this.deniedButtonText = deniedButtonText;
    }

    /**
     * The array is stored as given and used by every check and request; with none set, the
     * permission checks report granted.
     */
    public void setPermissions(@NonNull String... permissions) {
        this.permissions = permissions;
    }
}
