/*
 * Abstract application base that sets up shared state and forwards system callbacks to registered
 * module lifecycle objects. attachBaseContext creates the AppExecutors and sets the static
 * instance and context. onCreate then initializes ARouter and runs initCreateIgnoreProcess; in the
 * main process only, it also runs the subclass's initCreate and then instantiates each registered
 * ComponentLifecycle class. Configuration, low-memory, trim and terminate callbacks reach those
 * instances in registration order.
 */
package com.fenvonor.meme.common;

import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;

import com.fenvonor.meme.common.lifecycle.ComponentLifecycle;
import com.fenvonor.meme.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用Application
 *
 */
public abstract class BaseApplication extends MultiDexApplication {
    private static Context sContext;
    private static BaseApplication sInstance;

    private AppExecutors mAppExecutors;

    public static Context getContext() {
        return sContext;
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    /**
     * Holds classes queued by registerAppModule; the instances built from them go into the list
     * below.
     */
    private List<Class<? extends ComponentLifecycle>> businessModuleLifecycleClassList = new ArrayList<>();
    private List<ComponentLifecycle> businessModuleLifecycleList = new ArrayList<>();

    /**
     * Must be called before onCreate reaches initModuleApp; a class registered afterwards is never
     * instantiated.
     */
    protected void registerAppModule(Class<? extends ComponentLifecycle> appModuleClass) {
        businessModuleLifecycleClassList.add(appModuleClass);
    }

    private void initModuleApp() {
        for (Class<? extends ComponentLifecycle> clazz : businessModuleLifecycleClassList) {
            try {
                // newInstance needs an accessible no-arg constructor. A class that fails with one
                // of the two caught exceptions is logged and skipped, so it never receives later
                // callbacks.
                ComponentLifecycle lifecycle = clazz.newInstance();
                lifecycle.attachBaseContext(this);
                // The instance is added before its onCreate runs; an unchecked exception from
                // onCreate propagates out of the application's onCreate.
                businessModuleLifecycleList.add(lifecycle);
                lifecycle.onCreate();
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Created here, before onCreate, so getAppExecutors and getInstance already work during
        // onCreate and in every process.
        mAppExecutors = new AppExecutors();
        sInstance = this;
        sContext = this;
    }

    public AppExecutors getAppExecutors() {
        return mAppExecutors;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ComponentLifecycle lifecycle : businessModuleLifecycleList) {
            lifecycle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        ARouter.init(this);
        // Runs in every process, whereas initCreate and the module setup run only when
        // AppUtils.isMainProcess is true. In other processes the module list stays empty, so the
        // callback loops below do nothing.
        initCreateIgnoreProcess();
        if (AppUtils.isMainProcess(this)) {
            initCreate();
            initModuleApp();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (ComponentLifecycle lifecycle : businessModuleLifecycleList) {
            lifecycle.onLowMemory();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (ComponentLifecycle lifecycle : businessModuleLifecycleList) {
            lifecycle.onDestroy();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (ComponentLifecycle lifecycle : businessModuleLifecycleList) {
            lifecycle.onTrimMemory(level);
        }
    }

    protected abstract void initCreate();

    protected void initCreateIgnoreProcess() {
    }
}
