/*
 * Keeps a local cache of exclusive animation files in an "exclusive" folder under the app's files
 * directory. prefetch asks the config service for resource lists, picks the list for the signed-in
 * user's region and passes each URL to download. Each URL maps to one local path built from its
 * hash code plus its extension. isCached, getCachedFile and download all check that same path, so
 * a file counts as cached as soon as something exists there.
 */
package chat.meme.inke.vip_anim;

import android.text.TextUtils;

import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.utils.NetworkUtils;

import com.fenvonor.meme.common.BaseApplication;

import java.io.File;
import java.util.List;

public class ExclusiveResourceManager {
    /**
     * Created eagerly when the class loads, so the constructor, which reads the application
     * context, runs only once.
     */
    private static ExclusiveResourceManager instance = new ExclusiveResourceManager();

    private String cacheDir ;

    /**
     * Names each cache file from the URL's hash code; getLocalPath then appends the extension.
     */
    private com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator fileNameGenerator;

    private ExclusiveResourceManager(){
        cacheDir = BaseApplication.getContext().getFilesDir().getAbsolutePath() + "/exclusive";
        fileNameGenerator = new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator();
    }

    private void fetchExclusiveList(){
        ConfigClient.getInstance().bigfansenter()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new OldResponseSubscriber<ExclusiveBean>(){

                    @Override
                    public void onResponseSucceed(ExclusiveBean result) {
                        super.onResponseSucceed(result);
                        if (result != null
                                && result.data != null
                                && PersonalInfoHandler.getUserInfo() != null){
                            List<String> resources = null;
                            String region = PersonalInfoHandler.getUserInfo().region;
                            // An empty region and a region that matches no case both fall back to
                            // the Default list, and the match is case-sensitive.
                            if (!TextUtils.isEmpty(region)){
                                switch (region){
                                    case "Perky":
                                        resources = result.data.Perky;
                                        break;
                                    case "India":
                                        resources = result.data.India;
                                        break;
                                    case "Test":
                                        resources = result.data.Test;
                                        break;
                                    default:
                                        resources = result.data.Default;
                                        break;
                                }
                            }else {
                                resources = result.data.Default;
                            }
                            // A null or empty list downloads nothing, and each URL goes through
                            // download, which skips files already on disk.
                            if (resources != null && resources.size() > 0){
                                for (String s: resources) {
                                    download(s);
                                }
                            }
                        }
                    }
                });

    }

    public synchronized static ExclusiveResourceManager getInstance() {
        return instance;
    }

    /**
     * 缓存online的交互素材
     */
    public void download(String url) {
        // Requests the file only when nothing exists yet at the local path this URL maps to.
        if (!isCached(url)) {
            NetworkUtils.downloadFile(url, getLocalPath(url), null);
        }
    }

    public File getCachedFile(String url) {
        File file = new File(getLocalPath(url));
        if (file.exists()) {
            return file;
        }
        return null;
    }

    public String getLocalPath(String url){
        // The extension is everything from the last '.' of the URL, so a URL ending in "/a.webp"
        // gives cacheDir + "/" + its hash code + ".webp"; a URL with no '.' makes substring throw.
        String ext = url.substring(url.lastIndexOf("."));
        return cacheDir + "/" +  fileNameGenerator.generate(url) + ext;
    }

    public void prefetch(){
        fetchExclusiveList();
    }

    /**
     * True exactly when getCachedFile finds a file at getLocalPath(url).
     */
    public boolean isCached(String url) {
        return getCachedFile(url) != null;
    }
}
