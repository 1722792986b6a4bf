/*
 * Keeps one process-wide set of beauty, filter and face-shape values, loads them from and saves
 * them to the "beauty_profile" SharedPreferences, and pushes them into a faceunity item each time
 * applyParams is called. Effect, magic, base and beauty bundles are read and turned into faceunity
 * items on one background HandlerThread, and results come back through FaceEffectListener on that
 * thread, not the caller's. For codes 1 and 2, queueing a request drops any not-yet-started
 * request of the same code. applyParams also polls the item loaded by code 1 and reports tracking
 * and finish through IFaceEffectCallback.
 */
package chat.meme.videosdk.video;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.faceunity.wrapper.faceunity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class FaceEffectManager extends VideoSdkBase {

    private static final String TAG = FaceEffectManager.class.getSimpleName();
    /**
     * Created by the first getInstance call; the Application given then is the one kept for assets
     * and file paths.
     */
    private static FaceEffectManager instance = null;

    private Application application;
    /**
     * Root of the app's private files directory; the base and beauty bundles are read from its
     * "bundle" subfolder.
     */
    private final String filesDirPath;

    /**
     * Set only by applyParams, from the effect item's "hasFinish" parameter.
     */
    private boolean effectFinished;

    private String filterName;
    private String effectPath;
    private String magicPath;
    /**
     * Path given to applyEffect; unlike effectPath it is never compared before queueing, so the
     * same effect can be replayed.
     */
    private String pendingEffectPath;

    /**
     * Single worker thread; all bundle reading and item creation runs on it, one message at a time
     * in queue order.
     */
    private HandlerThread workerThread;
    private FaceEffectHandler workerHandler;

    /**
     * Read on the worker thread while release may clear it from another, which is why
     * handleMessage checks it twice.
     */
    private FaceEffectListener listener;
    private IFaceEffectCallback effectCallback;

    // 传入的参数
    private int filterIndex = 0;
    private int faceIndex = 0;
    private int magicIndex = 0;

    // Beauty Paramters
    private float blurLevel = 0.39f;
    /**
     * skinDetect, nonSkinBlurScale, faceShape and faceShapeLevel are never loaded, saved or
     * changed here; applyParams always sends these fixed values.
     */
    private int skinDetect = 1;
    private float nonSkinBlurScale = 0.45f;
    /**
     * Most of these starting values are overwritten by loadPreferences in the constructor, whose
     * own defaults can differ: cheekThinning starts at 0.5 here but becomes 0.7 when no key is
     * stored.
     */
    private float colorLevel = 0.5f;
    private float cheekThinning = 0.5f;
    private float eyeEnlarging = 0.4f;
    private float redLevel = 0.67f;
    /**
     * Kept equal to 6 × blurLevel by every method that sets blurLevel; with the 0.39 default that
     * is 2.34, the value applyParams sends as "blur_level".
     */
    private float blurScale = 6 * 0.39f;
    private int faceShape = 4;
    private float faceShapeLevel = 1.0f;
    private float filterLevel = 0.68f;
    /**
     * aiName and aiValue are only stored, saved and returned here; applyParams does not send them,
     * and cacheParams files aiValue under "ai_barrier".
     */
    private String aiName;
    private float aiValue;

    // 美白
    private float eyeBright;
    private float toothWhiten;
    // 脸型
    private float cheekSmall;
    private float chinIntensity;
    private float foreheadIntensity;
    private float noseIntensity;
    private float mouthIntensity;
    private float cheekV;
    private float cheekNarrow;
    // 道具状态
    private int effectItemId;
    /**
     * Snapshot made by cacheParams(true); null until the first snapshot, then emptied but kept by
     * cacheParams(false).
     */
    private HashMap<String, Float> cachedParams;

    private SharedPreferences preferences = null;

    /**
     * All four callbacks run on the worker thread. A "none" path or a failed read reports handle
     * 0, and the second argument of onBaseDataLoaded is always null from this class.
     */
    public interface FaceEffectListener {
        void onBaseDataLoaded(byte[] v3, byte[] ai_bubble);

        void onBeautyItemLoaded(int beauty);

        void onNewEffectItemLoaded(int item);

        void onNewMagicItemLoaded(int item);
    }

    /**
     * Called from applyParams, so on whatever thread calls it; onEffectFinish fires once and then
     * the callback is dropped.
     */
    public interface IFaceEffectCallback {
        void onTracking(boolean isTrack);

        void onEffectFinish();
    }

    /**
     * Later calls return the existing object and ignore their argument.
     */
    public static FaceEffectManager getInstance(Application application) {
        if (null == instance) {
            synchronized (FaceEffectManager.class) {
                if (null == instance) {
                    instance = new FaceEffectManager(application);
                }
            }
        }
        return instance;
    }

    /**
     * Paths start as "none" so the first real path given to setEffectPath or setMagicPath differs
     * and gets queued.
     */
    private FaceEffectManager(Application application) {
        filterName = "origin";
        effectPath = "none";
        magicPath = "none";
        pendingEffectPath = "none";
        this.application = application;
        filesDirPath = application.getFilesDir().getAbsolutePath();

        workerThread = new HandlerThread("CreateItemThread");
        workerThread.start();

        // getLooper blocks until the started thread has made its Looper, so start must come first.
        workerHandler = new FaceEffectHandler(workerThread.getLooper());

        preferences = application.getSharedPreferences("beauty_profile", Context.MODE_PRIVATE);
        // Runs last because it needs preferences; it replaces filterName "origin" with the stored
        // name or "ziran6".
        loadPreferences();
    }

    class FaceEffectHandler extends Handler {
        FaceEffectHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1 loads an effect item and sets effectItemId, which applyParams polls; 2 loads a
            // magic item; 3 hands over raw v3 bundle bytes; 4 creates the beauty item. Other codes
            // are ignored.
            switch (msg.what) {
                case 1:
                    // With no listener the load is skipped entirely and effectItemId keeps its old
                    // handle.
                    if (listener != null) {
                        effectItemId = loadItem(msg);
                        // Checked again because release can clear the listener while the load is
                        // running.
                        if (listener != null) {
                            listener.onNewEffectItemLoaded(effectItemId);
                        }
                    }
                    break;
                case 2:
                    if (listener != null) {
                        int magic = loadItem(msg);
                        if (listener != null) {
                            listener.onNewMagicItemLoaded(magic);
                        }
                    }
                    break;
                case 3: {
                    // A missing or unreadable file reaches the listener as null.
                    byte[] v3 = readBundle(filesDirPath + "/bundle/v3.bundle");
                    if (listener != null) {
                        listener.onBaseDataLoaded(v3, null);
                    }
                    break;
                }
                case 4:
                    // Unlike codes 1 and 2, code 4 creates the item even when no listener is set.
                    int beautyItemHandle = faceunity.fuCreateItemFromPackage(readBundle(filesDirPath + "/bundle/face_beautification.bundle"));
                    if (listener != null) {
                        listener.onBeautyItemLoaded(beautyItemHandle);
                    }
                    break;
            }
        }
    }

    /**
     * Returns the file's bytes, or null if opening or reading throws; the stream is closed in
     * every case.
     */
    private byte[] readBundle(String path) {
        FileInputStream fis = null;
        byte[] buffer = null;
        try {
            Log.d("readBundle", "path is " + path);
            fis = new FileInputStream(new File(path));
            int length = fis.available();
            buffer = new byte[length];
            fis.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            buffer = null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * Turns msg.obj into a faceunity item handle: "none" returns 0 without reading, otherwise the
     * whole stream is copied into memory in 8 KB chunks and passed to fuCreateItemFromPackage. Any
     * IOException leaves the result 0.
     */
    private int loadItem(Message msg) {
        String path = (String) msg.obj;
        int item = 0;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            if (path.equals("none")) {
                return item;
            }
            if (isFilePath(path)) {
                is = new FileInputStream(new File(path));
            } else {
                is = application.getAssets().open(path);
            }
            baos = new ByteArrayOutputStream();
            byte[] buf = new byte[8 * 1024];
            int len = -1;
            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            baos.flush();
            byte[] data = baos.toByteArray();
            is.close();
            item = faceunity.fuCreateItemFromPackage(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return item;
    }

    /**
     * "a.bundle" is opened from the APK assets; any string containing a slash, even a relative
     * one, is opened as a file.
     */
    private boolean isFilePath(String path) {
        return path.contains("/");
    }

    /**
     * removeMessages(1) drops any code-1 load not yet started, whether queued here or by
     * queueEffectPathLoad, so only the newest runs; one already running still finishes and
     * reports.
     */
    public void queueEffectLoad() {
        workerHandler.removeMessages(1);
        workerHandler.sendMessage(Message.obtain(workerHandler, 1, pendingEffectPath));
    }

    public void queueEffectPathLoad() {
        workerHandler.removeMessages(1);
        workerHandler.sendMessage(Message.obtain(workerHandler, 1, effectPath));
    }

    /**
     * Same latest-only rule as the effect queue, for code 2.
     */
    public void queueMagicLoad() {
        workerHandler.removeMessages(2);
        workerHandler.sendMessage(Message.obtain(workerHandler, 2, magicPath));
    }

    /**
     * Reports handle 0 to onNewMagicItemLoaded but leaves magicPath unchanged, so setMagicPath
     * with that same path still returns early afterwards.
     */
    public void queueMagicClear() {
        workerHandler.removeMessages(2);
        workerHandler.sendMessage(Message.obtain(workerHandler, 2, "none"));
    }

    /**
     * For blur, color, thinning and enlarging, the key written by savePreferences wins; otherwise
     * a "pref_"-prefixed key is read, and only the blur one is capped at 1 (a stored 1.5 becomes
     * 1, giving blurScale 6).
     */
    public void loadPreferences() {
        filterIndex = preferences.getInt("pref_filter_index", 0);
        filterName = preferences.getString("filter_name", "ziran6");
        if (preferences.contains("blur_level")) {
            blurLevel = preferences.getFloat("blur_level", 0.39f);
        } else {
            blurLevel = preferences.getFloat("pref_skin_level", 0.39f);
            if (blurLevel > 1) {
                blurLevel = 1;
            }
        }
        blurScale = 6 * blurLevel;

        if (preferences.contains("color_level")) {
            colorLevel = preferences.getFloat("color_level", 0.5f);
        } else {
            colorLevel = preferences.getFloat("pref_color_level", 0.5f);
        }

        if (preferences.contains("cheek_thinning")) {
            cheekThinning = preferences.getFloat("cheek_thinning", 0.7f);
        } else {
            cheekThinning = preferences.getFloat("pref_thin_level", 0.7f);
        }

        if (preferences.contains("eye_enlarging")) {
            eyeEnlarging = preferences.getFloat("eye_enlarging", 0.36f);
        } else {
            eyeEnlarging = preferences.getFloat("pref_enlarge_level", 0.36f);

        }
        redLevel = preferences.getFloat("red_level", 0.67f);
        eyeBright = preferences.getFloat("eye_bright", 0.73f);
        toothWhiten = preferences.getFloat("tooth_whiten", 0.56f);
        cheekSmall = preferences.getFloat("cheek_small", 0.18f);
        chinIntensity = preferences.getFloat("intensity_chin", 0.64f);
        foreheadIntensity = preferences.getFloat("intensity_forehead", 0.29f);
        noseIntensity = preferences.getFloat("intensity_nose", 0.56f);
        mouthIntensity = preferences.getFloat("intensity_mouth", 0.45f);
        cheekV = preferences.getFloat("cheek_v", 0.40f);
        cheekNarrow = preferences.getFloat("cheek_narrow", 0.23f);
        filterLevel = preferences.getFloat("filter_level", 0.68f);
        aiName = preferences.getString("pref_ai", "ziran6");
        aiValue = preferences.getFloat("pref_ai_value", 1.0f);
        // faceIndex is not stored, so this only turns a -1 left by setFaceIndex back into 0.
        if (faceIndex == -1) {
            faceIndex = 0;
        }
    }

    /* -------------------------AR---------------------------------------------- */
    public void applyEffect(String path, IFaceEffectCallback callback) {
        // Replaces any earlier callback even if its effect has not finished; applyParams reports
        // only to the newest one.
        this.effectCallback = callback;
        this.pendingEffectPath = path;
        queueEffectLoad();
    }

    /**
     * An equal path returns early with no reload, and a null path throws; resetSelections sets it
     * back to "none" so the same path can be loaded again.
     */
    public void setEffectPath(String path) {
        if (path.equals(this.effectPath)) {
            return;
        }
        this.effectPath = path;
        queueEffectPathLoad();
    }

    /**
     * Same effect as setFilterName.
     */
    public void setFilterNameField(String name) {
        this.filterName = name;
    }

    /**
     * Same early return as setEffectPath; a null path throws.
     */
    public void setMagicPath(String path) {
        if (path.equals(this.magicPath)) {
            return;
        }
        this.magicPath = path;
        queueMagicLoad();
    }

    /**
     * Only clears state and queues no load, so items already built stay in use until new loads are
     * queued.
     */
    public void resetSelections() {
        effectPath = "none";
        magicPath = "none";
        magicIndex = 0;
        faceIndex = 0;
    }

    /**
     * Writes only the unprefixed keys, and filterIndex, faceIndex and magicIndex are not written;
     * apply() commits in memory at once and writes to disk in the background.
     */
    public void savePreferences() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("filter_name", filterName);
        editor.putFloat("blur_level", blurLevel);
        editor.putFloat("color_level", colorLevel);
        editor.putFloat("cheek_thinning", cheekThinning);
        editor.putFloat("eye_enlarging", eyeEnlarging);
        editor.putFloat("red_level", redLevel);
        editor.putFloat("eye_bright", eyeBright);
        editor.putFloat("tooth_whiten", toothWhiten);
        editor.putFloat("cheek_small", cheekSmall);
        editor.putFloat("intensity_chin", chinIntensity);
        editor.putFloat("intensity_forehead", foreheadIntensity);
        editor.putFloat("intensity_nose", noseIntensity);
        editor.putFloat("intensity_mouth", mouthIntensity);
        editor.putFloat("cheek_v", cheekV);
        editor.putFloat("cheek_narrow", cheekNarrow);
        editor.putFloat("filter_level", filterLevel);
        editor.putString("pref_ai", aiName);
        editor.putFloat("pref_ai_value", aiValue);
        editor.apply();
    }


    /* -------------------------design_beauty_param------------------------------ */
    public void setAiName(String aiName) {
        this.aiName = aiName;
    }

    public void setAiValue(float aiValue) {
        this.aiValue = aiValue;
    }

    public void setColorLevel(float colorLevel) {
        this.colorLevel = colorLevel;
    }

    public void setMagicIndex(int currentMagic) {
        this.magicIndex = currentMagic;
    }

    public void setEyeEnlarging(float eyeEnlarging) {
        this.eyeEnlarging = eyeEnlarging;
    }

    public void setListener(FaceEffectListener mListener) {
        this.listener = mListener;
    }

    public void setFilterIndex(int filterNum) {
        this.filterIndex = filterNum;
    }

    public void setFilterName(String name) {
        this.filterName = name;
    }

    public void setFaceIndex(int faceIndex) {
        this.faceIndex = faceIndex;
    }


    /**
     * true overwrites the snapshot with the current values under the setParamValue names,
     * blurLevel unscaled and aiValue as "ai_barrier"; false empties it. Nothing here writes the
     * snapshot back into the fields.
     */
    public void cacheParams(boolean isCache) {
        if (isCache) {
            if (cachedParams == null) {
                cachedParams = new HashMap<>();
            }
            cachedParams.put("blur_level", blurLevel);
            cachedParams.put("color_level", colorLevel);
            cachedParams.put("red_level", redLevel);
            cachedParams.put("eye_bright", eyeBright);
            cachedParams.put("tooth_whiten", toothWhiten);
            cachedParams.put("cheek_thinning", cheekThinning);
            cachedParams.put("cheek_small", cheekSmall);
            cachedParams.put("eye_enlarging", eyeEnlarging);
            cachedParams.put("intensity_chin", chinIntensity);
            cachedParams.put("intensity_forehead", foreheadIntensity);
            cachedParams.put("intensity_nose", noseIntensity);
            cachedParams.put("intensity_mouth", mouthIntensity);
            cachedParams.put("cheek_v", cheekV);
            cachedParams.put("cheek_narrow", cheekNarrow);
            cachedParams.put("filter_level", filterLevel);
            cachedParams.put("ai_barrier", aiValue);
        } else if (cachedParams != null) {
            cachedParams.clear();
        }
    }


    /**
     * Stores the 0–1 value and keeps blurScale in step, so 0.5 gives 3.0 for applyParams.
     */
    public void setBlurLevel(float blurLevel) {
        this.blurLevel = blurLevel;
        blurScale = 6 * this.blurLevel;
    }

    public void setCheekThinning(float cheekThinning) {
        this.cheekThinning = cheekThinning;
    }


    /**
     * Sends every stored value to itemId, then reads "hasFinish" from effectItemId, not itemId.
     * While it is not 1 the callback gets onTracking, true when fuIsTracking is non-zero; once it
     * is 1, onEffectFinish runs and the callback is dropped.
     */
    public void applyParams(int itemId) {
        faceunity.fuItemSetParam(itemId, "filter_level", filterLevel);
        faceunity.fuItemSetParam(itemId, "filter_name", filterName);
        faceunity.fuItemSetParam(itemId, "blur_type", 2.0);
        // Sends blurScale, not blurLevel.
        faceunity.fuItemSetParam(itemId, "blur_level", blurScale);
        faceunity.fuItemSetParam(itemId, "color_level", colorLevel);
        faceunity.fuItemSetParam(itemId, "red_level", redLevel);

        faceunity.fuItemSetParam(itemId, "eye_bright", eyeBright);
        faceunity.fuItemSetParam(itemId, "tooth_whiten", toothWhiten);
        faceunity.fuItemSetParam(itemId, "cheek_thinning", cheekThinning);
        faceunity.fuItemSetParam(itemId, "cheek_small", cheekSmall);
        faceunity.fuItemSetParam(itemId, "eye_enlarging", eyeEnlarging);
        faceunity.fuItemSetParam(itemId, "intensity_chin", chinIntensity);
        faceunity.fuItemSetParam(itemId, "intensity_forehead", foreheadIntensity);
        faceunity.fuItemSetParam(itemId, "intensity_nose", noseIntensity);
        faceunity.fuItemSetParam(itemId, "intensity_mouth", mouthIntensity);
        faceunity.fuItemSetParam(itemId, "cheek_v", cheekV);
        faceunity.fuItemSetParam(itemId, "cheek_narrow", cheekNarrow);

        faceunity.fuItemSetParam(itemId, "skin_detect", skinDetect);
        faceunity.fuItemSetParam(itemId, "nonskin_blur_scale", nonSkinBlurScale);
        faceunity.fuItemSetParam(itemId, "face_shape", faceShape);
        faceunity.fuItemSetParam(itemId, "face_shape_level", faceShapeLevel);

        effectFinished = faceunity.fuItemGetParam(effectItemId, "hasFinish") == 1;
        if (effectCallback != null) {
            if (!effectFinished) {
                effectCallback.onTracking(faceunity.fuIsTracking() != 0);
            }
            if (effectFinished) {
                effectCallback.onEffectFinish();
                effectCallback = null;
            }
        }
        faceunity.fuGetSystemError();
    }

    /**
     * Names match the keys used by getParamValue, cacheParams and savePreferences; aiValue cannot
     * be set here. Empty and unknown names are logged and change nothing.
     */
    public void setParamValue(String paramName, float value) {
        if (TextUtils.isEmpty(paramName)) {
            Log.w(TAG, "updateParamValue: paramName can NOT be NULL!");
            return;
        }
        switch (paramName) {
            case "filter_level":
                filterLevel = value;
                break;
            case "blur_level":
                blurLevel = value;
                // Keeps blurScale in step so the next applyParams sends the new level.
                blurScale = 6 * blurLevel;
                break;
            case "color_level":
                colorLevel = value;
                break;
            case "red_level":
                redLevel = value;
                break;
            case "eye_bright":
                eyeBright = value;
                break;
            case "tooth_whiten":
                toothWhiten = value;
                break;
            case "cheek_thinning":
                cheekThinning = value;
                break;
            case "cheek_small":
                cheekSmall = value;
                break;
            case "eye_enlarging":
                eyeEnlarging = value;
                break;
            case "intensity_chin":
                chinIntensity = value;
                break;
            case "intensity_forehead":
                foreheadIntensity = value;
                break;
            case "intensity_nose":
                noseIntensity = value;
                break;
            case "intensity_mouth":
                mouthIntensity = value;
                break;
            case "cheek_v":
                cheekV = value;
                break;
            case "cheek_narrow":
                cheekNarrow = value;
                break;
            default:
                Log.w(TAG, "updateParamValue: not support param: " + paramName);
        }
    }

    public String getAiName() {
        return aiName;
    }

    public float getAiValue() {
        return aiValue;
    }

    /**
     * Returns 0 both when no snapshot exists and when aiValue was 0 at snapshot time.
     */
    public float getCachedAiBarrier() {
        if (cachedParams == null || cachedParams.isEmpty()) {
            return 0.0f;
        }
        Float value = cachedParams.get("ai_barrier");
        return value != null ? value : 0.0f;
    }


    public float getColorLevel() {
        return colorLevel;
    }

    public int getMagicIndex() {
        return magicIndex;
    }

    public float getEyeEnlarging() {
        return eyeEnlarging;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public float getFilterLevel() {
        return filterLevel;
    }

    public String getFilterName() {
        return filterName;
    }

    public int getFaceIndex() {
        return faceIndex;
    }

    /**
     * An empty or unknown name gives 0, which looks the same as a real 0. "blur_level" returns the
     * stored field unscaled, like getBlurLevel.
     */
    public float getParamValue(String paramName) {
        if (TextUtils.isEmpty(paramName)) {
            Log.w(TAG, "getParamValue: paramName can NOT be NULL!");
            return 0.0f;
        }
        if ("blur_level".equals(paramName)) {
            return blurLevel;
        } else if ("color_level".equals(paramName)) {
            return colorLevel;
        } else if ("red_level".equals(paramName)) {
            return redLevel;
        } else if ("eye_bright".equals(paramName)) {
            return eyeBright;
        } else if ("tooth_whiten".equals(paramName)) {
            return toothWhiten;
        } else if ("cheek_thinning".equals(paramName)) {
            return cheekThinning;
        } else if ("cheek_small".equals(paramName)) {
            return cheekSmall;
        } else if ("eye_enlarging".equals(paramName)) {
            return eyeEnlarging;
        } else if ("intensity_chin".equals(paramName)) {
            return chinIntensity;
        } else if ("intensity_forehead".equals(paramName)) {
            return foreheadIntensity;
        } else if ("intensity_nose".equals(paramName)) {
            return noseIntensity;
        } else if ("intensity_mouth".equals(paramName)) {
            return mouthIntensity;
        } else if ("cheek_v".equals(paramName)) {
            return cheekV;
        } else if ("cheek_narrow".equals(paramName)) {
            return cheekNarrow;
        } else if ("filter_level".equals(paramName)) {
            return filterLevel;
        } else {
            Log.w(TAG, "getParamValue: not support param: " + paramName);
            return 0.0f;
        }
    }

    /**
     * Reads the cacheParams snapshot, not the live fields, and "ai_barrier" works here too;
     * returns 0 with no snapshot or an unknown name.
     */
    public float getCachedParam(String paramName) {
        if (cachedParams == null || cachedParams.isEmpty()) {
            return 0.0f;
        }
        Float value = cachedParams.get(paramName);
        return value != null ? value : 0.0f;
    }

    // 0 - 1
    public float getBlurLevel() {
        // The stored field is already on the 0–1 scale.
        return blurLevel;
    }

    public float getCheekThinning() {
        return cheekThinning;
    }

    public boolean hasListener() {
        return listener != null;
    }

    /**
     * Removes nothing first, so each call queues another read of v3.bundle.
     */
    public void queueBaseDataLoad() {
        workerHandler.sendMessage(Message.obtain(workerHandler, 3));
    }

    /**
     * Removes nothing first, so each call queues another beauty item creation and another
     * onBeautyItemLoaded.
     */
    public void queueBeautyLoad() {
        workerHandler.sendMessage(Message.obtain(workerHandler, 4));
    }

    /**
     * Called when the cast screen goes away: loads still queued are dropped and the listener and
     * callback are cleared, so codes 1 and 2 load nothing until a new listener is set.
     */
    public void release() {
        workerHandler.removeCallbacksAndMessages(null);
        listener = null;
        effectCallback = null;
    }
}
