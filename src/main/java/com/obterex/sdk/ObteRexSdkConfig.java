package com.obterex.sdk;

import android.content.Context;

/**
 * Settings of the data SDK, handed to ObteRexSdk.install(context, config). setDebug(boolean) switches
 * debug logging, enableRum() turns on service monitoring (RUM) traces.
 */
public class ObteRexSdkConfig {
    final Context context;
    final String appId;
    final String appKey;
    final String rumAppId;
    final String rumAppKey;
    final SDKEnvironment environment;
    boolean debug;
    boolean rumEnabled;

    public ObteRexSdkConfig(Context context, String appId, String appKey, String rumAppId, String rumAppKey, SDKEnvironment environment) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.rumAppId = rumAppId;
        this.rumAppKey = rumAppKey;
        this.environment = environment;
    }

    public ObteRexSdkConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public ObteRexSdkConfig enableRum() {
        this.rumEnabled = true;
        return this;
    }
}
