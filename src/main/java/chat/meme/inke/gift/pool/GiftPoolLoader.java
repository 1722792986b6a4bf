/*
 * Turns a GiftConfig into GiftItem objects by downloading the gift JSON whose URL sits in the
 * config's url JSON, caching it at files/gifts/<version>, and parsing it. parseConfig first runs
 * needsRefresh, which sets the version used for cache paths, then prefers the zip URL over the
 * plain one. loadGifts downloads when needed and streams the "gifts" array through Gson. If that
 * throws or yields no items, the deprecated path takes over: loadJsonFromUrl reads or downloads
 * the whole text and parseGiftJson decodes it with org.json. Zip payloads are unpacked into a
 * scratch directory and their JSON file moved onto the cache path.
 */
package chat.meme.inke.gift.pool;

import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.GiftConfig;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.OkHttp;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class GiftPoolLoader {

    /**
     * Reuses GiftConfigPresenter's simple name, so both classes log under one tag.
     */
    private static final String TAG = GiftConfigPresenter.class.getSimpleName();

    /**
     * App-private files directory plus "/gifts"; every cache, zip and scratch path below is built
     * under it.
     */
    private final String cacheDir;
    /**
     * Set by needsRefresh from the config; it names the cache file, so parseConfig calls
     * needsRefresh before any load. Stays 0 if the config had no giftData.
     */
    private long version;

    public GiftPoolLoader() {
        cacheDir = StreamingApplication.getInstance().getFilesDir().getAbsolutePath() + "/gifts";
    }

    @Deprecated
    private String readFileText(String path) {
        // A missing file yields "", which callers treat as no cache.
        if (!new File(path).exists()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader inputStreamReader = null;
        try {
            inputStreamReader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8));
            String line;
            // readLine strips line terminators, so lines are joined without newlines; on an
            // IOException whatever was read so far is returned.
            while ((line = inputStreamReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    @Deprecated
    private String readFile(String path) {
        if (!new File(path).exists()) {
            return "";
        }
        // On API 26 and later all bytes are read through java.nio and decoded with the platform
        // default charset; an IOException there, or an older API, falls back to the line reader.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return new String(Files.readAllBytes(Paths.get(path)));
            } catch (IOException e) {
                return readFileText(path);
            }
        } else {
            return readFileText(path);
        }
    }

    private String lastPathSegment(String url) {
        // Example: "a/b/gifts.zip" gives "gifts.zip"; String.split drops trailing empty strings,
        // so "a/b/" gives "b".
        String[] pathSegments = url.split("/");
        return pathSegments[pathSegments.length - 1];
    }

    @Deprecated
    private String loadJsonFromUrl(String url, boolean hasParsed) throws Exception {
        String cachePathName = cacheDir + File.separator + version;
        // Unless a refresh is forced, a non-empty cached file is returned without any network
        // request.
        if (!hasParsed) {
            String giftText = readFile(cachePathName);
            if (!TextUtils.isEmpty(giftText)) {
                return giftText;
            }
        }
        // Only IOException becomes ""; other exceptions from saveStream or unzipping propagate to
        // parseConfig's fallback catch.
        try {
            ResponseBody body = requestBody(url);
            File cacheFile = new File(cachePathName);
            if (isZipUrl(url)) {
                unzipGiftJson(url, cacheFile, body);
            } else {
                saveStream(body.byteStream(), cachePathName);
            }
            // The result is reread from disk for both zip and plain downloads; if the zip held no
            // JSON file, the read returns "".
            return readFile(cachePathName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private boolean isZipUrl(String url) {
        // Case-sensitive suffix check on the whole URL, so anything after ".zip", such as a query
        // string, sends the URL down the plain path.
        return url.endsWith(".zip");
    }

    private GiftItem readGiftItem(JsonReader jsonReader, Gson gson) throws RuntimeException {
        // Consumes one array element from the reader; a malformed element throws, and
        // parseGiftByStream catches that.
        return gson.fromJson(jsonReader, GiftItem.class);
    }

    @Deprecated
    private List<GiftItem> parseGiftJson(String jsonText) {
        // Null or empty text gives an immutable empty list, not null.
        if (TextUtils.isEmpty(jsonText)) {
            return Collections.emptyList();
        }
        List<GiftItem> items = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            // Reads the top-level "gifts" array; a missing key or invalid JSON throws, is logged,
            // and null is returned.
            items = JsonUtils.fromJsonList(jsonObject.getJSONArray("gifts").toString(),
                    new TypeToken<List<GiftItem>>() {
                    }.getType());
        } catch (Exception e) {
            LogBuilder logBuilder = LogBuilder.create("gift-parse");
            logBuilder.putException(e);
            logBuilder.send();
            e.printStackTrace();
        } catch (Error e) {
            LogBuilder logBuilder = LogBuilder.create("gift-parse");
            logBuilder.putStackTrace("error", e);
            logBuilder.send();
            throw e;
        }
        return items;
    }

    private List<GiftItem> loadGifts(String url, boolean hasParsed) throws Throwable {
        // Each beginSection here is paired with an endSection in a finally, keeping the trace
        // stack balanced when loading throws.
        Trace.beginSection("Gift.loadGifts");
        try {
            final long versionUpdateTime = SystemClock.uptimeMillis();
            final String cachePathName = cacheDir + File.separator + version;
            final File giftJsonFile = new File(cachePathName);
            // Downloads when this version has no cache file or a refresh is forced; otherwise the
            // existing file is parsed.
            if (!giftJsonFile.exists() || hasParsed) {
                Trace.beginSection("Gift.requestJson");
                try {
                    ResponseBody body = requestBody(url);
                    if (isZipUrl(url)) {
                        unzipGiftJson(url, giftJsonFile, body);
                    } else {
                        // Plain downloads are written to a timestamped temp file and only then
                        // renamed, so a failed write throws before the cache path is touched.
                        final String tmpName = cachePathName + "-" + SystemClock.elapsedRealtime() + ".tmp";
                        final File tmp = new File(tmpName);
                        // With the elapsedRealtime suffix an existing temp file is unlikely; if
                        // one exists it is deleted and the result logged.
                        if (tmp.exists()) {
                            final boolean tmpDeleted = tmp.delete();
                            LogBuilder logBuilder = LogBuilder.create("gift-pool");
                            logBuilder.putTag("sub-flow", "gift-parse");
                            logBuilder.putDetail("sub-flow", "remove last tmp file " + tmpDeleted);
                            logBuilder.send();
                        }
                        saveStream(body.byteStream(), tmpName);
                        tmp.renameTo(giftJsonFile);//重命名
                    }
                } finally {
                    Trace.endSection();
                }
            }
            final long readJsonFile = SystemClock.uptimeMillis();
            // When no file exists at the cache path, for example because the zip held no JSON,
            // FileReader throws FileNotFoundException and parseConfig falls back to the old
            // parser.
            return parseGiftByStream(new FileReader(cachePathName));
        } finally {
            Trace.endSection();
        }
    }

    private void unzipGiftJson(String url, File giftJsonFile, ResponseBody body) throws Exception {
        // The zip is saved beside the cache file, named by the URL's last path segment.
        String zipPathName = cacheDir + File.separator + lastPathSegment(url);
        saveStream(body.byteStream(), zipPathName);
        String zipDir = cacheDir + File.separator + "gift_zip/";
        File zipDirFile = new File(zipDir);
        // The scratch directory is cleared first, so leftovers from an earlier unzip cannot be
        // picked up.
        FileUtils.deleteRecursively(zipDirFile);
        FileUtils.unzipToDir(new FileInputStream(zipPathName), zipDir);
        // Only files directly in the scratch directory whose names end in "json" match; JSON files
        // in subfolders of the archive are not listed.
        File[] files = zipDirFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                return s.endsWith("json");
            }
        });
        if (files != null && files.length > 0) {
            // An existing cache file is deleted so renameTo can move the new one into place.
            if (giftJsonFile.exists()) {
                Log.w(TAG, "readJsonInZip: file exist and delete it!");
                giftJsonFile.delete();
            }
            File fromFile = files[0];
            fromFile.renameTo(giftJsonFile);
        }

        //删除zip文件以及多余的文件
        FileUtils.deleteRecursively(zipDirFile);
        // Both the scratch directory and the downloaded zip are removed whether or not a JSON file
        // was found.
        FileUtils.deleteRecursively(new File(zipPathName));
    }

    /**
     * A blocking call that runs on the calling thread. A non-success status code throws an
     * IOException.
     */
    private ResponseBody requestBody(String url) throws Exception {
        final OkHttpClient client = OkHttp.getDefaultClient();
        Request request = new Request.Builder().url(url).get().build();
        Response response = client.newCall(request).execute();
        // The response is closed before throwing because its body is never handed to a caller.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected status " + response.code());
        }
        return response.body();
    }

    private void saveStream(InputStream inputStream, String outPathname) throws Exception {
        // A null stream is treated as an error instead of writing an empty file.
        if (inputStream == null) {
            throw new Exception("InputStream is NULL!");
        }
        FileUtils.writeStreamToFile(inputStream, outPathname);
    }

    private boolean needsRefresh(GiftConfig giftConfig) {
        // Compares the server version with the last one stored in prefs (-1 when unset) and stores
        // the newer one. Example: stored 11, server 12 gives true and the pref becomes 12; a later
        // call with 12 gives false. The version field is set even when this returns false.
        boolean needRefreshFromNet = false;
        if (giftConfig != null && giftConfig.giftData != null) {
            version = giftConfig.giftData.version;
            long lastVersion = PrefsManager.get("gift").getLong("gift_cache_version", -1);
            if (lastVersion < version) {
                needRefreshFromNet = true;
                PrefsManager.get("gift").putLong("gift_cache_version", version);
            }
        }
        return needRefreshFromNet;
    }

    List<GiftItem> parseConfig(GiftConfig giftConfig) {
        boolean needRefresh = needsRefresh(giftConfig);
        // giftConfig itself must be non-null here, even though needsRefresh tolerates null.
        String urlJson = giftConfig.giftData != null ? giftConfig.giftData.urlJson : "";
        GiftConfig.GiftUrl giftUrl = JsonUtils.fromJson(urlJson, GiftConfig.GiftUrl.class);
        String url = null;
        if (giftUrl != null) {
            url = giftUrl.getDefaultZip();
            if (TextUtils.isEmpty(url)) {
                url = giftUrl.getDefaultUrl();
            }
        }
        // A URL that is still empty after normalizing returns null without touching the cache or
        // network.
        url = ImageLoader.normalizeUrl(url);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Trace.beginSection("Gift.Parse");
        List<GiftItem> giftItems = null;
        boolean loaded = false;
        LogBuilder logBuilder;
        try {
            giftItems = loadGifts(url, needRefresh);
            // Requiring a non-empty list means a null or empty stream parse also triggers the
            // fallback below.
            loaded = giftItems != null && !giftItems.isEmpty();
        } catch (Throwable e) {
            Log.e(TAG, "parseConfig: ", e);
            logBuilder = LogBuilder.create("gift-pool");
            logBuilder.putTag("sub-flow", "gift-parse");
            logBuilder.putDetail("url", url);
            logBuilder.putDetail("parse_version", "new");
            logBuilder.putException(e);
            logBuilder.send();
        } finally {
            //新的解析失败或为空时，回退到旧的解析方式
            if (!loaded) {
                logBuilder = LogBuilder.create("gift-pool");
                logBuilder.putDetail("url", url);
                logBuilder.putTag("sub-flow", "gift-parse");
                // With needRefresh false and a non-empty cache file, the fallback reads that file
                // without network; with it true, the file is downloaded again.
                String jsonText = null;
                try {
                    jsonText = loadJsonFromUrl(url, needRefresh);
                } catch (Exception e2) {
                    logBuilder.putException(e2);
                    Log.w(TAG, "parseConfig: ", e2);
                }
                // Null text from a failed load gives an empty list here.
                giftItems = parseGiftJson(jsonText);
                logBuilder.putDetail("parse_version", "old");
                logBuilder.send();
            }
        }
        Trace.endSection();
        return giftItems;
    }

    /**
     * Returns null when no "gifts" array was reached. If a failure happens after the array was
     * entered, the partially built list is returned.
     */
    public List<GiftItem> parseGiftByStream(Reader reader) throws RuntimeException {
        Trace.beginSection("Gift.parseToObject.New");
        List<GiftItem> giftItems = null;
        JsonReader jsonReader = null;
        try {
            jsonReader = new JsonReader(reader);
            // Lenient mode lets the reader accept minor deviations from strict JSON.
            jsonReader.setLenient(true);
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // Only a "gifts" key whose value is an array is read; other keys, and a non-array
                // "gifts", are skipped whole. A second "gifts" array replaces the first list.
                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY && "gifts".equals(name)) {
                    Gson gson = new Gson();
                    giftItems = new ArrayList<>();
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        try {
                            GiftItem giftItem = readGiftItem(jsonReader, gson);
                            giftItems.add(giftItem);
                        } catch (Exception e) {
                            Log.e(TAG, "parseGiftByStream: ", e);
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endArray();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (Exception e) {
            LogBuilder logBuilder = LogBuilder.create("gift-pool");
            logBuilder.putTag("sub-flow", "gift-parse");
            logBuilder.putDetail("parse_version", "new");
            logBuilder.putDetail("method", "parseGiftByStream");
            logBuilder.putException(e);
            logBuilder.send();
            Log.w(TAG, "parseGiftByStream: ", e);
        } finally {
            // Closing the JsonReader also closes the Reader passed in, such as the FileReader from
            // loadGifts.
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Trace.endSection();
        }
        return giftItems;
    }

}
