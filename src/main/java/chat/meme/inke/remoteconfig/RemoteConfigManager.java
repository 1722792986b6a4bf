/*
 * Wraps Firebase Remote Config reads behind a lazily created singleton. fetchConfig sets a
 * 30-second minimum fetch interval and starts an asynchronous fetch-and-activate, so the getters
 * return whatever values are active when they are called. Each getter catches exceptions and falls
 * back to a default: null for the backup host, false for the two named flags, and true for
 * features.
 */
package chat.meme.inke.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigManager {

    private static final String logTag = "a";
    private static RemoteConfigManager instance;

    private RemoteConfigManager() {

    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    public String getBackupHost() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("backup_host");
        } catch (Exception e) {
            Log.w(logTag,"getBackupHost: ", e);
        }
        return null;
    }

    public void fetchConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The settings are applied asynchronously, and the fetch is started without waiting for
        // them.
        firebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(30).build());
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    public boolean isBackupHostEnable() {
        try {
            return FirebaseRemoteConfig.getInstance().getBoolean("use_backup_host");
        } catch (Exception e) {
            Log.w(logTag,"isBackupHostEnable: ", e);
        }
        return false;
    }

    /**
     * A feature with no mapped key counts as enabled, as does any read failure; only mapped names
     * consult Remote Config. For example, stream_analytics reads kibana_stream_analytics, while
     * any other name returns true.
     */
    public boolean isFeatureEnabled(String featureName) {
        try {
            String key = mapConfigKey(featureName);
            if (key == null)
                return true;
            return FirebaseRemoteConfig.getInstance().getBoolean(key);
        } catch (Exception e) {
            Log.w(logTag, "use_new_capture: ", e);
            return true;
        }
    }

    public boolean isNewCaptureEnabled() {
        try {
            return FirebaseRemoteConfig.getInstance().getBoolean("use_new_capture");
        } catch (Exception e) {
            Log.w(logTag, "use_new_capture: ", e);
            return false;
        }
    }

    /**
     * Null and unknown names map to null.
     */
    private String mapConfigKey(String featureName) {
        String result = null;
        if (featureName != null) {
            switch (featureName) {
                case "stream_analytics":
                    result = "kibana_stream_analytics";
                    break;
            }
        }
        return result;
    }
}
