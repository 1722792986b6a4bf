package com.obterex.sdk;

import android.content.Context;

/**
 * Settings of the data SDK, handed to f_2.k(context, config) (the class name is the one its
 * callers use). b(boolean) switches debug logging, a() turns on service monitoring (RUM) traces.
 */
public class c_2 {
    final Context context;
    final String appId;
    final String appKey;
    final String rumAppId;
    final String rumAppKey;
    final SDKEnvironment environment;
    boolean debug;
    boolean rumEnabled;

    public c_2(Context context, String appId, String appKey, String rumAppId, String rumAppKey, SDKEnvironment environment) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.rumAppId = rumAppId;
        this.rumAppKey = rumAppKey;
        this.environment = environment;
    }

    public c_2 b(boolean debug) {
        this.debug = debug;
        return this;
    }

    public c_2 a() {
        this.rumEnabled = true;
        return this;
    }
}
