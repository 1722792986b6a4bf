/*
 * Checks runtime permissions and probes the camera and microphone directly. getDeniedPermissions
 * filters a list through checkPermission, and getPermissionNames turns permissions into a
 * comma-joined string of labels for display. Each hardware probe opens the device, tests it and
 * releases it before returning.
 */
package chat.meme.inke.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ludoking.chat.R;

public class PermissionUtils {

    /**
     * Both branches return PERMISSION_GRANTED or PERMISSION_DENIED. Below API 23, permissions are
     * granted at install time, so the check reflects the manifest grant.
     */
    public static int checkPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, permission);
        } else {
            return context.checkCallingOrSelfPermission(permission);
        }
    }

    /**
     * Keeps the input order; an empty list gives an empty result.
     */
    public static List<String> getDeniedPermissions(Context context, ArrayList<String> permissions) {
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * Only camera, microphone and write-storage have labels, and any other permission appends the
     * text null for its missing map entry. For example, {CAMERA, READ_EXTERNAL_STORAGE,
     * RECORD_AUDIO} gives the camera label, a comma, then the microphone label.
     */
    public static String getPermissionNames(Context context, String[] permissions) {
        HashMap<String, String> map = new HashMap<>();
        map.put(Manifest.permission.CAMERA, context.getString(R.string.permission_camera));
        map.put(Manifest.permission.RECORD_AUDIO, context.getString(R.string.permission_mic));
        map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getString(R.string.permission_storage));
        StringBuilder builder = new StringBuilder();
        for (String permission : permissions) {
            // don't need READ EXTERNAL permission
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))
                continue;
            // The separator goes before every item except the first, and skipped entries add none,
            // so no commas are doubled.
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(map.get(permission));
        }
        return builder.toString();
    }

    /**
     * Opens the default camera and writes back its own parameters, so a camera that opens but
     * refuses configuration also counts as unavailable. Camera.open returns null when there is no
     * back-facing camera, which throws on the next line and also gives false.
     */
    public static boolean isCameraAvailable() {
        boolean result = true;
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
            c.setParameters(c.getParameters());
        } catch (Exception e) {
            result = false;
            e.printStackTrace();// Camera is not available (in use or does not exist)
        }
        if (c != null)
            c.release();// release the camera for other applications
        return result;
    }

    /**
     * Starts a 44.1 kHz stereo 16-bit recording and counts the microphone as usable only if the
     * recorder actually reaches the recording state. The recorder is released whenever it was
     * created.
     */
    public static boolean isMicrophoneAvailable() {
        int frequency = 44100;
        int channelConfiguration = AudioFormat.CHANNEL_IN_STEREO;
        int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
        boolean isAvailable = false;
        AudioRecord mRecord = null;
        try {
            int bufferSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration, audioEncoding);
            mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channelConfiguration, audioEncoding,
                    bufferSize);
            mRecord.startRecording();
            isAvailable = (mRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mRecord != null) {
                try {
                    mRecord.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isAvailable;
    }

    /**
     * Reads the private mHasPermission field of the opened camera by reflection. Any failure,
     * including a missing field or a failed open, reports true, so only an explicit false from the
     * field denies permission.
     */
    public static boolean hasCameraPermission() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            // 通过反射读取Camera内部的权限标记
            Field field = mCamera.getClass().getDeclaredField("mHasPermission");
            field.setAccessible(true);
            isCanUse = (Boolean) field.get(mCamera);
        } catch (Exception e) {
            isCanUse = true;
            e.printStackTrace();
        } finally {
            if (mCamera != null) {
                try {
                    mCamera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isCanUse;
    }
}
