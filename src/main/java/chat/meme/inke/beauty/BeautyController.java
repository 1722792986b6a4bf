/*
 * Fetches the beauty and sticker configuration from the config service, caches it in
 * SharedPreferences by version, and downloads the effect bundle files that are not yet on disk.
 * fetchBeauty parses the config and hands the magic and decoration lists to a callback. While
 * doing so, collectBundles gives each effect a local path and queues any missing file in
 * pendingDownloads. downloadPending then works through that queue on a single background thread.
 * Download progress fans out, on the main thread, to listeners registered per resource id. A
 * red-dot flag is also kept in the same preferences.
 */
package chat.meme.inke.beauty;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import chat.meme.inke.bean.LiveEffect;
import chat.meme.inke.beauty.data.BeautyConfig;
import chat.meme.inke.beauty.data.BeautyEffect;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.NetworkUtils;

import com.fenvonor.meme.common.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public class BeautyController {
    /**
     * Lazily created on the first getInstance call and reused afterwards.
     */
    public static BeautyController instance;
    private NetworkUtils.ProgressListener progressListener;
    /**
     * Progress listeners grouped by resource id. Each list holds no duplicates, because
     * addProgressListener checks contains before adding.
     */
    private SparseArray<List<NetworkUtils.ProgressListener>> listenersByType;
    private Handler handler;
    private SharedPreferences preferences;
    private String bundleDir;
    private Scheduler scheduler;
    /**
     * Pairs of remote URL and local path for bundles still missing. It is a CopyOnWriteArrayList
     * because the download thread removes entries while fetchBeauty may clear and refill the list.
     */
    private List<Pair<String, String>> pendingDownloads;

    private BeautyController() {
        this.progressListener=new NetworkUtils.ProgressListener() {
            @Override
            public void onFail(int i) {

            }

            @Override
            public void onFinish(int i) {

            }

            @Override
            public void onProgress(final int resId, final int progress) {
                // Only progress is forwarded to registered listeners; fail and finish events are
                // dropped here.
                List<NetworkUtils.ProgressListener> listeners=listenersByType.get(resId);
                if(listeners==null || listeners.isEmpty()){
                    return;
                }
                for(final NetworkUtils.ProgressListener listener:listenersByType.get(resId)){
                    if(listener!=null){
                        // Each listener is invoked through the main-looper handler, so listeners
                        // can touch views.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(resId,progress);
                            }
                        });
                    }
                }

            }
        };
        this.handler=new Handler(Looper.getMainLooper());
        this.listenersByType= new SparseArray<>();
        this.pendingDownloads = new CopyOnWriteArrayList<>();
        this.preferences = BaseApplication.getContext().getSharedPreferences("BeautyController", Context.MODE_PRIVATE);
        // Bundles are stored on external storage, in a "bundle" folder under a directory named
        // after the package.
        this.bundleDir = Environment.getExternalStorageDirectory() + File.separator + BaseApplication.getContext().getPackageName() + "/bundle";
        // A one-thread executor, so download requests are issued one at a time, in queue order.
        this.scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    }

    /**
     * Sets the local path on each given effect, so the caller's objects are changed. Every effect
     * is returned whether or not its file exists. An empty input gives an empty list and queues
     * nothing.
     */
    private List<BeautyEffect> collectBundles(List<BeautyEffect> effects) {
        List<BeautyEffect> collected = new ArrayList();
        for (BeautyEffect item : effects) {
            item.setLocalPath(buildBundlePath(item));
            collected.add(item);
            if (!new File(item.getLocalPath()).exists()) {
                this.pendingDownloads.add(new Pair(item.getResourceUrl(), item.getLocalPath()));
            }
        }
        return collected;
    }

    private String readBeautyJson() {
        if (this.preferences == null) {
            return "";
        }
        return this.preferences.getString("beautyJson", "");
    }

    public static BeautyController getInstance() {
        if (instance == null) {
            instance = new BeautyController();
        }
        return instance;
    }

    /**
     * Used as the download index. An empty or null URL maps to -1; any other URL maps to its
     * String.hashCode.
     */
    private int hashOf(String str) {
        return TextUtils.isEmpty(str) ? -1 : str.hashCode();
    }

    private int readVersion() {
        if (this.preferences == null) {
            return 0;
        }
        return this.preferences.getInt("version", 0);
    }

    private void saveBeautyJson(String json) {
        if (this.preferences == null) {
            return;
        }
        this.preferences.edit().putString("beautyJson", json).apply();
    }

    private void saveVersion(int version) {
        if (this.preferences == null) {
            return;
        }
        this.preferences.edit().putInt("version", version).apply();
    }

    /**
     * Joins type, version and URL hash with no separator between them. For example, type 2,
     * version 3 and hash 12345 give bundleDir/2312345.bundle. A new version or URL therefore gets
     * a new file name rather than reusing the old one.
     */
    public String buildBundlePath(BeautyEffect effect) {
        return this.bundleDir + File.separator + effect.getType() + effect.getVersion() + effect.getResourceUrl().hashCode() + ".bundle";
    }

    public void downloadPending() {
        if (this.pendingDownloads != null && !this.pendingDownloads.isEmpty()) {
            // The queue is copied first, so the loop runs over a snapshot while the live list can
            // change.
            Observable.from(new ArrayList<>(this.pendingDownloads)).observeOn(this.scheduler).subscribe(new rx.Subscriber<Pair<String, String>>() {
                public void onCompleted() {
                }

                public void onError(Throwable th) {
                }

                public void onNext(Pair<String, String> pair) {
                    // An entry leaves the queue only when its file already exists at the time of a
                    // later run. Starting a download does not remove it.
                    if (new File(pair.second).exists()) {
                        BeautyController.this.pendingDownloads.remove(pair);
                    } else {
                        NetworkUtils.downloadFileWithIndex(pair.first,pair.second, BeautyController.this.hashOf(pair.first), progressListener);
                    }
                }
            });
        }
    }

    public void fetchBeauty(final IFetchBeautyCallback callback) {
        // The request runs on the IO scheduler, and the result, including the callback, is
        // delivered on the main thread.
        ConfigClient.getInstance().getBeautyAndSoundEffect().subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<LiveEffect>() {
            @Override
            public void onResponseSucceed(LiveEffect liveEffect) {
                LiveEffect.BeautyData beautyData = liveEffect.getBeautyData();
                if (beautyData == null) {
                    return;
                }
                String url = beautyData.getUrl();
                int version = beautyData.getVersion();
                // When the server version equals the stored one, the stored JSON string replaces
                // the server value, and that string is what gets parsed below. For example, with
                // stored version 3 and server version 3, the cached JSON is used. With server
                // version 4, the server's string is parsed instead.
                if ((version != BeautyController.this.readVersion() ? 1 : null) == null) {
                    url = BeautyController.this.readBeautyJson();
                    version = BeautyController.this.readVersion();
                }
                try {
                    BeautyConfig beautyConfig = JsonUtils.fromJson(url, BeautyConfig.class);
                    // Nothing is cached or reported if there is no callback or the JSON does not
                    // parse into a config.
                    if (callback == null || beautyConfig == null) {
                        return;
                    }
                    // The cache is overwritten only for a new version, and only after the string
                    // parsed successfully.
                    if ((version != BeautyController.this.readVersion() ? 1 : null) != null) {
                        BeautyController.this.saveBeautyJson(url);
                        BeautyController.this.saveVersion(version);
                    }
                    // The queue is cleared first so it only holds bundles from this response.
                    // collectBundles then refills it: magic effects first, then decorations.
                    if (!BeautyController.this.pendingDownloads.isEmpty()) {
                        BeautyController.this.pendingDownloads.clear();
                    }
                    callback.fetchMagicData(BeautyController.this.collectBundles(beautyConfig.getMagic()));
                    callback.fetchStickerData(BeautyController.this.collectBundles(beautyConfig.getDecoration()));
                    BeautyController.this.downloadPending();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    public boolean hasRedDot() {
        if (this.preferences == null) {
            return false;
        }
        // Defaults to true until clearRedDot stores false.
        return this.preferences.getBoolean("beauty_red_dot", true);
    }

    public void addProgressListener(int resId, NetworkUtils.ProgressListener listener){
        List<NetworkUtils.ProgressListener> listeners;
        if(this.listenersByType==null || listener==null){
            return;
        }
        // The first listener for an id creates that id's list. The contains check below then skips
        // re-adding the same listener.
        if(listenersByType.get(resId)==null){
            listeners=new ArrayList<>();
            listeners.add(listener);
            listenersByType.put(resId,listeners);
        }else{
            listeners=listenersByType.get(resId);
        }
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    /**
     * Does nothing for a null listener, an unknown id, or a listener that is not registered.
     */
    public void removeProgressListener(int resId, NetworkUtils.ProgressListener listener){
        List<NetworkUtils.ProgressListener> listeners;
        if(this.listenersByType==null || listener==null){
            return;
        }
        listeners=listenersByType.get(resId);
        if(listeners==null){
            return;
        }
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }

    public void clearRedDot() {
        if (this.preferences == null) {
            return;
        }
        this.preferences.edit().putBoolean("beauty_red_dot", false).apply();
    }

    public interface IFetchBeautyCallback {
        void fetchMagicData(List<BeautyEffect> list);

        void fetchStickerData(List<BeautyEffect> list);
    }
}
