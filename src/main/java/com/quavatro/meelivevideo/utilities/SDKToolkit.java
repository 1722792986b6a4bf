/*
 * Static bridge to native SDK helpers: a stream address cache, connectivity updates, encoding
 * hints and a file logger. The application Context is held through a WeakReference set by
 * setContext or setApplicationContext. netWorkState reads that context to decide whether a network
 * is connected, and networkChanged passes the answer to native code. Log lines given to
 * logCallback are posted to a main-looper handler that passes them to the LogListener, so the
 * listener only runs on the main thread. initSDKLog chooses the log directory that
 * packetCurrentSdkLog later zips.
 */
package com.quavatro.meelivevideo.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quavatro.meelivevideo.VideoEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SDKToolkit {
    static {
        VideoEngine.loadLibraries();
        // native_init runs after the libraries load and before any other native method of this
        // class can be called.
        native_init();
    }

    public static native String Version();
    public static native String checkCacheURL(String streamURL, boolean prefer);
    public static native void updateAddress(String streamURL, String ip);

    private static native void native_init();
    public static native void networkChangedByFlag(boolean connected);
    public static native void completePing(String ip, String avg);

    public static native String getUrlHost(String url);

    public static native String getFastServerInfo(String url);

    public static native boolean getNeedOptimize();
    public static native int getBitrate();
    public static native int getTargetWidth();
    public static native int getTargetHeight();
    public static native int getFps();
    public static native int getProfile();

    private static native boolean initSdkLog(String path, int level, int overwrite);
    public static native void sdkLogString(int level, String logString);
    public static native boolean setParseUrl(String url);

    public interface LogListener {
        public void onSDKLog(String logString);
    }

    public static final int LOG_LEVEL_NOLOG = 0;
    public static final int LOG_LEVEL_VERBOSE = 1;
    public static final int LOG_LEVEL_DETAIL = 2;
    public static final int LOG_LEVEL_INFO = 3;
    public static final int LOG_LEVEL_WARNING = 4;
    public static final int LOG_LEVEL_ERROR = 5;
    public static final int LOG_LEVEL_CRITICAL = 6;
    public static final int LOG_LEVEL_FATAL = 7;
    public static void SDKLogString(int level, String logString)
    {
        // Every line logged through this method carries a fixed tag in front, which marks it as
        // coming from the Java side.
        String modifiedString = "[ANDROID_APP]"+logString;
        sdkLogString(level, modifiedString);
    }
    private static WeakReference<Context> globalAplicationContext;

    /**
     * Returns null both when no context was ever set and when the referenced context has been
     * collected.
     */
    public static Context getApplicationContext() {
        if (globalAplicationContext == null) {
            return null;
        }
        return globalAplicationContext.get();
    }
    private static String sdkLogPath;
    public static void initSDKLog(String path, int level, int overwrite)
    {
        // A null path, or one of at most one character such as "/", selects the default directory.
        // That directory is created if missing, and mkdir creates only its last level.
        if (path == null || path.length() <= 1) {
            sdkLogPath = "/sdcard/AcmeSdkLog";
            File checkFile = new File(sdkLogPath);
            if(!checkFile.exists() && !checkFile.isDirectory()) {
                checkFile.mkdir();
            }
        } else {
            sdkLogPath = path;
        }

        // A level above LOG_LEVEL_NOLOG logs to a file with the fixed prefix name inside the
        // directory; level 0 or below passes a null path instead.
        if (level > 0) {
            String defaultPath = sdkLogPath + "/AcmeSDKLog-Android";
            File fileDir = new File(sdkLogPath);
            File[] files = fileDir.listFiles();
            if (files == null) {
                files = new File[0];
            }
            int i = 0;
            int preFixNum = 0;
            for(i = 0; i < files.length; i++) {
                if(files[i].isFile() && files[i].getName().contains("AcmeSDKLog-Android")){
                    preFixNum++;
                }
            }
            // Rotation example: with a base file plus 40 dashed files there are 41 matches. Every
            // file whose name has the prefix followed by a dash is then deleted, and the base file
            // without the dash is kept.
            if(preFixNum > 40) {
                for(i = 0; i < files.length; i++) {
                    if(files[i].isFile() && files[i].getName().contains("AcmeSDKLog-Android-")){
                        files[i].delete();
                    }
                }
            }

            initSdkLog(defaultPath, level, 0);
        } else {
            initSdkLog(null, level, 0);
        }
    }
    private static final int LOG_SDK_MESSAGE = 1;
    private static LogListener mLogListener = null;
    static Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg)
        {
            if (msg.what == LOG_SDK_MESSAGE) {
                // The listener is read when the message is handled, so lines still queued after
                // setLogListener(null) are dropped.
                if (mLogListener != null) {
                    mLogListener.onSDKLog((String)msg.obj);
                }
            }
        }
    };
    public static void logCallback(String logString){
        // Going through a message lets any thread log without touching the listener directly.
        Message msg = new Message();
        msg.what = LOG_SDK_MESSAGE;
        msg.obj = logString;
        SDKToolkit.handler.sendMessage(msg);
    }
    public static void setLogListener(LogListener listener)
    {
        mLogListener = listener;
    }
    /**
     * Removes queued log messages and callbacks; the handler stays in place and accepts new
     * messages afterwards.
     */
    public static void releaseHandle() {
        if (handler != null) {
            if (handler.hasMessages(LOG_SDK_MESSAGE)) {
                handler.removeMessages(LOG_SDK_MESSAGE);
            }
            handler.removeCallbacksAndMessages(null);
        }
    }
    @SuppressLint("MissingPermission")
    public static boolean netWorkState() {
        boolean isConnected = false;
        // Any failure, including a missing connectivity service, yields false instead of an
        // exception.
        try {
            if (globalAplicationContext == null) {
                return isConnected;
            }
            Context context = globalAplicationContext.get();
            if (context == null) {
                return isConnected;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Reports connected only when an active network exists and is both available and
            // connected.
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                isConnected = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isConnected;
    }
    public static void networkChanged(){
        boolean networkState = SDKToolkit.netWorkState();
        networkChangedByFlag(networkState);
    }
    /**
     * Zips every log file with the fixed prefix into path, by default sdkLogPath/dist.zip. An
     * existing file at path is deleted first. Returns null when the log directory is missing or
     * the zip file cannot be opened; otherwise returns path even if some entries failed.
     */
    public static String packetCurrentSdkLog(String path)
    {
        // Falls back to the same default directory as initSDKLog when logging was never set up.
        if (sdkLogPath == null || sdkLogPath.length() < 1) {
            sdkLogPath = "/sdcard/AcmeSdkLog";
        }
        if (path == null || path.length() <= 1) {
            path = sdkLogPath+"/dist.zip";
        }
        File sdkLogDir = new File(sdkLogPath);
        if(!sdkLogDir.exists() || !sdkLogDir.isDirectory()) {
            return null;
        }
        String storePath = path;
        File file = new File(storePath);
        if(file.exists() && file.isFile()) file.delete();
        file = new File(storePath);
        ZipOutputStream zipout = null;
        try {
            zipout = new ZipOutputStream(new FileOutputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        File fileDir = new File(sdkLogPath);
        File[] files = fileDir.listFiles();
        int i = 0;
        try {
            // Each matching file is copied one byte at a time into its own entry named after the
            // file. An IOException ends the loop, so the files after it are neither zipped nor
            // deleted.
            for(i = 0; i < files.length; i++) {
                if(files[i].isFile() && files[i].getName().contains("AcmeSDKLog-Android")){
                    InputStream iput = new FileInputStream(files[i]);
                    try {
                        ZipEntry ze = new ZipEntry(files[i].getName());
                        zipout.putNextEntry(ze);
                        int r;
                        while ((r = iput.read()) != -1) zipout.write(r);
                    } finally {
                        iput.close();
                    }
                    // Only dashed rotated files are removed after zipping; the base log file stays
                    // in place.
                    if(files[i].getName().contains("AcmeSDKLog-Android-")){
                        files[i].delete();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            zipout.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return storePath;
    }
    /**
     * setContext and setApplicationContext do the same thing, and the latest call replaces the
     * earlier reference.
     */
    public static void setContext(Context context) {
        globalAplicationContext = new WeakReference<Context>(context);
    }
    public static void setApplicationContext(Context context){
        globalAplicationContext = new WeakReference<Context>(context);
    }
}
