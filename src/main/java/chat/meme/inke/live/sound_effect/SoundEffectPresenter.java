/*
 * Loads the sound effect catalogue into one list that the view's adapter shares, and downloads
 * each effect's sound file that is not yet on disk. A cached JSON catalogue is shown first if
 * present, and the network response then replaces it. The stored copy and its version are
 * rewritten only when the version changes. Each load refills the list, reports it to the view, and
 * then resolves local paths and starts downloads. A finished download is renamed into place,
 * marked as downloaded and reported with its list position so the view can refresh one row.
 */
package chat.meme.inke.live.sound_effect;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import chat.meme.inke.bean.LiveEffect;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.JsonUtils;

import com.fenvonor.meme.common.download.DownloadManager2;
import com.fenvonor.meme.common.utils.PrefsManager;
import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.HttpHandler;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SoundEffectPresenter implements SoundEffectContract.ISoundEffectPresenter {

    private final SoundEffectContract.ISoundEffectView view;

    /**
     * Never reassigned; the adapter holds this same list, so it is cleared and refilled in place.
     */
    private final ArrayList<SoundEffectResponse.SoundEffect> effects = new ArrayList<>();
    private final String storageDir;

    /**
     * Kept so stopAllDownload can cancel them; handlers from every load accumulate here.
     */
    private final ArrayList<HttpHandler> downloadHandlers = new ArrayList<>();

    public SoundEffectPresenter(final SoundEffectContract.ISoundEffectView view) {
        this.view = view;
        // Sound files live under external storage, and the directory is created up front so
        // downloads can write into it.
        this.storageDir = Environment.getExternalStorageDirectory() + "/Android/data/ludoking.chat/sound_effect/";

        final File file = new File(storageDir);
        if (!file.exists()) file.mkdirs();
    }

    @Override
    public ArrayList<SoundEffectResponse.SoundEffect> getBaseData() {
        return effects;
    }

    @Override
    public void getSoundEffect() {
        final String detail = getCachedDetail();
        if (!TextUtils.isEmpty(detail)) {
            // Shows the cached catalogue immediately; the network result below triggers a second
            // load.
            loadEffects(detail, getCachedVersion());
        }

        ConfigClient.getInstance()
                .getBeautyAndSoundEffect()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<LiveEffect>() {

                    @Override
                    public void onResponseSucceed(LiveEffect effect) {
                        final LiveEffect.SoundEffectData soundEffect = effect.getSoundEffects();

                        final String detail = soundEffect.getEffectDetail();
                        final int version = soundEffect.getVersion();
                        final int cachedVersion = getCachedVersion();

                        // The cached version defaults to -1, so the first response is always
                        // stored unless the server also reports -1.
                        final boolean versionChanged = (version != cachedVersion);
                        if (versionChanged) {
                            saveVersion(version);
                            saveDetail(detail);
                        }

                        // Loaded even when the version is unchanged, which refills the list and
                        // re-runs the download check.
                        loadEffects(detail, version);
                    }

                    @Override
                    public void onResponseFailed(int resCode, String msg) {
                        super.onResponseFailed(resCode, msg);

                        view.onBusinessFailed(msg);
                    }
                });
    }

    private boolean resolveLocalPath(SoundEffectResponse.SoundEffect se) {
        final Uri uri = Uri.parse(se.getResourceUrl());
        final String name = uri.getLastPathSegment();
        // Names combine the effect's own version with the URL's last segment. For example, version
        // 2 and .../clap.mp3 give <storageDir>v2_clap.mp3, so a new version of the same file gets
        // its own path and is downloaded afresh.
        final String localPath = String.format("%sv%d_%s", storageDir, se.getVersion(), name);
        se.setLocalPath(localPath);

        final boolean downloaded = new File(localPath).exists();
        se.setDownloaded(downloaded);

        return downloaded;
    }

    private HttpHandler startDownload(final String url, final String storePath, int tag, final int targetId) {
        // Data is written to a .tmp sibling and renamed to storePath only on success, so the
        // existence check in resolveLocalPath finds only completed files.
        final String tempPath = storePath + ".tmp";
        FileDownloadCallback<File> downloadCallback = new FileDownloadCallback<File>() {

            @Override
            public void onSuccess(DownloadResult<File> downloadResult) {
                final int size = effects.size();
                int targetIndex = -1;
                SoundEffectResponse.SoundEffect targetEffect = null;

                // The effect is matched by id, not position, because the list may have been
                // refilled since the download started; if it is absent, targetIndex stays -1.
                for (int pos = 0; pos < size; pos++) {
                    targetEffect = effects.get(pos);
                    if (targetEffect.getId() == targetId) {
                        targetIndex = pos;
                        break;
                    }
                }

                if (targetIndex != -1) {
                    effects.get(targetIndex).setDownloaded(true);
                }

                final File tempFile = downloadResult.file;
                final File targetFile = new File(storePath);
                tempFile.renameTo(targetFile);

                if (view != null) {
                    view.onDownloadSuccess(targetId, targetIndex);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Download failures are ignored
            }
        };

        return DownloadManager2.getInstance().download(tag, url, tempPath, downloadCallback);
    }

    @Override
    public void stopAllDownload() {
        for (HttpHandler handler : downloadHandlers) {
            if (handler == null) continue;

            if (!handler.isCancelled()) {
                handler.cancel();
            }
        }
    }

    private void loadEffects(final String detail, int version) {
        SoundEffectResponse response;
        try {
            response = JsonUtils.fromJson(detail, SoundEffectResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        // Unparseable JSON empties the list and still reports success, so the view shows an empty
        // row rather than stale items.
        if (response == null) {
            effects.clear();
            view.onBusinessSuccess(effects);
            return;
        }

        final List<SoundEffectResponse.SoundEffect> remoteEffects = response.getSoundEffects();
        effects.clear();
        effects.addAll(remoteEffects);
        view.onBusinessSuccess(effects);

        for (SoundEffectResponse.SoundEffect e : remoteEffects) {
            final boolean downloaded = resolveLocalPath(e);
            // Here version is the catalogue's version, not the effect's own. For example,
            // catalogue version 3 and effect id 7 hash the string "3_7".
            if (!downloaded && !TextUtils.isEmpty(e.getLocalPath())) {
                final int targetId = e.getId();
                // Download tag is derived from the version and the effect id
                final HttpHandler handler = startDownload(e.getResourceUrl(), e.getLocalPath(), (version + "_" + targetId).hashCode(), targetId);
                if (handler != null) {
                    downloadHandlers.add(handler);
                }
            }
        }
    }

    /**
     * -1 when nothing has been stored yet.
     */
    private int getCachedVersion() {
        return PrefsManager.getInstance().getInt("sound_effect_version", -1);
    }

    private void saveVersion(final int version) {
        PrefsManager.getInstance().putInt("sound_effect_version", version);
    }

    private String getCachedDetail() {
        return PrefsManager.getInstance().getString("sound_effect_detail");
    }

    private void saveDetail(final String detail) {
        PrefsManager.getInstance().putString("sound_effect_detail", detail);
    }
}
