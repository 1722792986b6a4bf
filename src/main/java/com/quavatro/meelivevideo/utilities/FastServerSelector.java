/*
 * Picks a fast server address for stream URLs. findServer first asks the native cache; on a miss
 * it starts one VideoSdk lookup per host key, with a new instance of this class as that request's
 * listener. A successful lookup stores the first returned IP through SDKToolkit.updateAddress and
 * pings it through PingLite. requestQueue holds the keys of lookups in flight and is changed under
 * the class lock in findServer, onSuccess and onFailed. A second request for the same host is
 * therefore skipped until the first one ends.
 */
package com.quavatro.meelivevideo.utilities;

import cnc.cad.cncvideoquality.DetectTaskListener;
import cnc.cad.cncvideoquality.VideoSdk;

import com.quavatro.meelivevideo.Log;
import com.quavatro.meelivevideo.VideoEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FastServerSelector implements DetectTaskListener {
    public static Pattern addressPattern = Pattern.compile("^.*?://.*?(?=/)");
    private static final String TAG = "FastServerSelector";
    public static Map<String, String> requestQueue = new HashMap<>();

    public static String lastStreamURL = "";

    static {
        VideoEngine.loadLibraries();
    }


    public static synchronized void findServer(final String url, final boolean individual) {
        Matcher m = addressPattern.matcher(url);
        if (!m.find()) {
            return;
        }
        final String urlKey = m.group(0);
        String ipResult = SDKToolkit.checkCacheURL(url, false);
        if (ipResult == null || ipResult.isEmpty()) {
            if (!requestQueue.containsKey(urlKey)) {
                requestQueue.put(urlKey, urlKey);
                VideoSdk.GetBestIps(url, 1, new FastServerSelector(url, urlKey));
            }
        } else if (individual) {
            ipResult = SDKToolkit.checkCacheURL(url, true);
            if (ipResult != null && !ipResult.isEmpty()) {
                PingLite.ping(ipResult);
            }
        }
    }

    public static void networkChanged() {
        SDKToolkit.networkChanged();
        // lastStreamURL starts empty, and an empty string fails the address pattern, so nothing is
        // looked up until it is set.
        preloadLiveStream(lastStreamURL);
    }

    public static void preloadLiveStream(final String url) {
        if (!url.startsWith("pzsp://")) {
            findServer(url, false);
        }
    }

    @Override
    public void onStartTask() {
    }

    @Override
    public void onSuccess(List serverlist) {
        // Whether or not an IP came back, the key is released below, so a later findServer can
        // retry.
        if (!serverlist.isEmpty()) {
            String ipResult = (String) serverlist.get(0);
            SDKToolkit.updateAddress(mUrlKey, ipResult);
            PingLite.ping(ipResult);
            Log.i(TAG, "result:" + mUrl + " --> " + ipResult);
        }
        synchronized (FastServerSelector.class) {
            if (requestQueue.containsKey(mUrlKey)) {
                requestQueue.remove(mUrlKey);
            }
        }
    }

    @Override
    public void onFailed(int code, String message) {
        synchronized (FastServerSelector.class) {
            if (requestQueue.containsKey(mUrlKey)) {
                requestQueue.remove(mUrlKey);
            }
        }
        return;
    }


    protected String mUrl;
    protected String mUrlKey;

    protected FastServerSelector(String url, String urlKey) {
        mUrl = url;
        mUrlKey = urlKey;
    }

}
