// Stand-in for ARouter (com.alibaba:arouter-api 1.5.2, served but android.support-based and not yet on the
// class path): the members this project calls. Routes come from an annotation processor that this build does
// not run, so, as ARouter does when no route matches, navigation finds nothing and returns null.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.util.Log;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static Application application;

    private ARouter() { }

    public static void init(Application app) {
        application = app;
    }

    public static ARouter getInstance() {
        if (application == null) throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        return INSTANCE;
    }

    /** The provider for a service interface: with no generated route table no route matches, so null. */
    public <T> T navigation(Class<? extends T> service) {
        Log.w("ARouter", "There's no route matched! service = " + service.getName());
        return null;
    }
}
