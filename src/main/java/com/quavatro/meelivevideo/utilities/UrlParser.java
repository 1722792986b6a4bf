package com.quavatro.meelivevideo.utilities;

import java.util.HashMap;

/**
 * Reads the video settings a push url carries in its query (for example ikWidth, ikHeight).
 */
public class UrlParser {
    /** Every name=value pair of the url's query; empty when there is none. */
    public static HashMap<String, String> checkVideoParams(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        int q = url == null ? -1 : url.indexOf('?');
        if (q < 0) {
            return params;
        }
        for (String pair : url.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
