/*
 * Static helpers used across the app. They set the soft-keyboard input mode from a fragment,
 * activity or window, and build rounded-rectangle and oval drawables from int colours or "#"
 * colour strings. They also find the current process name, first from /proc and otherwise from
 * ActivityManager, to tell the main process apart, and check network connectivity through the
 * application instance.
 */
package com.fenvonor.meme.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.text.TextUtils;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.fenvonor.meme.common.BaseApplication;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class AppUtils {

    /**
     * @param activity     Activity
     * @param softInputMode The desired inputMode, see {@link android.view.WindowManager.LayoutParams}
     */
    public static void setActivitySoftInputMode(Activity activity, int softInputMode) {
        // The fragment and activity variants funnel into setWindowSoftInputMode, each step
        // skipping silently on null, so a fragment with no activity is a no-op.
        if (activity != null) {
            Window window = activity.getWindow();
            setWindowSoftInputMode(window, softInputMode);
        }
    }

    public static void setWindowSoftInputMode(Window window, int softInputMode) {
        if (window != null) {
            window.setSoftInputMode(softInputMode);
        }
    }

    /**
     * @param fragment     Fragment
     * @param softInputMode The desired inputMode, see {@link android.view.WindowManager.LayoutParams}
     */
    public static void setFragmentSoftInputMode(Fragment fragment, int softInputMode) {
        if (fragment == null) {
            return;
        }
        setActivitySoftInputMode(fragment.getActivity(), softInputMode);
    }

    /**
     * 创建圆角image
     *
     * @param fillColor 填充色
     * @param radius    圆角半径
     * @return 圆角drawable
     */
    public static ShapeDrawable createRoundRectDrawable(int fillColor, int radius) {
        try {
            // RoundRectShape takes eight values, an x and a y radius for each of the four corners
            // in turn, so one radius gives evenly rounded corners; null inset and inner radii make
            // it a solid shape with no hole.
            float[] outerR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            RoundRectShape rectShape = new RoundRectShape(outerR, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(rectShape);
            shapeDrawable.getPaint().setColor(fillColor);
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            return shapeDrawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建带描边的圆角矩形
     *
     * @param fillColor   填充色
     * @param strokeColor 描边线条颜色
     * @param radius      圆角半径
     * @param strokeSize  描边粗细
     * @return 圆角矩形drawable
     */

    public static GradientDrawable createRoundRectGradient(String fillColor, String strokeColor, int radius, int strokeSize) {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // 设置填充颜色
            if (TextUtils.isEmpty(fillColor) || !fillColor.startsWith("#")) {
                return null;
            }
            gradientDrawable.setColor(Color.parseColor(fillColor));
            if (TextUtils.isEmpty(strokeColor) || !strokeColor.startsWith("#")) {
                return null;
            }
            // 设置描边
            gradientDrawable.setStroke(strokeSize, Color.parseColor(strokeColor));
            // 设置圆角
            gradientDrawable.setCornerRadius(radius);
            return gradientDrawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param fillColor   填充色
     * @param strokeColor 描边色
     * @param strokeSize  描边粗细
     * @return gradientDrawable 带描边的圆形
     */
    public static GradientDrawable createOvalGradient(String fillColor, String strokeColor, int strokeSize) {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Same colour rules as createRoundRectGradient: either string lacking a leading "#" or
            // failing to parse gives null instead of a drawable.
            if (TextUtils.isEmpty(fillColor) || !fillColor.startsWith("#")) {
                return null;
            }
            gradientDrawable.setColor(Color.parseColor(fillColor));
            if (TextUtils.isEmpty(strokeColor) || !strokeColor.startsWith("#")) {
                return null;
            }
            gradientDrawable.setStroke(strokeSize, Color.parseColor(strokeColor));
            gradientDrawable.setShape(GradientDrawable.OVAL);
            return gradientDrawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * ---------创建圆形Drawable----------
     *
     * @param solidColor 填充颜色
     * @return gradientDrawable 圆形drawable
     */
    public static Drawable createOvalDrawable(int solidColor) {
        // Takes a packed ARGB int, so unlike the string-based variants there is no parsing step
        // and no null return.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(solidColor);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        return gradientDrawable;

    }


    /** 通过cmdline方式来获取进程名 */
    private static String readProcessCmdline() {
        BufferedReader cmdlineReader = null;
        try {
            int pid = Process.myPid();
            String cmdlineFile = "/proc/" + pid + "/cmdline";
            // ISO-8859-1 maps every byte to exactly one char, so the raw bytes are copied
            // one-to-one; the loop stops at the first NUL separator (0) or end of file (-1),
            // keeping only the first argument, the process name.
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream(cmdlineFile), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            while ((c = cmdlineReader.read()) > 0) {
                processName.append((char) c);
            }

            return processName.toString();
        } catch (Exception e) {
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        // Reached only when opening or reading the file threw; an empty file instead yields "",
        // which getProcessName accepts without falling back.
        return null;
    }

    public static String getProcessName(Context context) {
        // ActivityManager is asked only when the /proc read returned null.
        String processName = readProcessCmdline();
        if (processName == null) {
            processName = getProcessNameFromActivityManager(context);
        }
        return processName;
    }

    private static String getProcessNameFromActivityManager(Context context) {
        String processName = null;
        ActivityManager activityManager = (ActivityManager) context.
                getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return null;
        // 循环获取进程名，直到获取到的进程名不为空
        while (true) {
            // Each pass rescans the whole list for this pid with no retry limit, so the caller
            // waits as long as the name stays missing; an interrupt only prints its stack trace
            // and the loop goes on.
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                    if (appProcess.pid == Process.myPid()) {
                        processName = appProcess.processName;
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(processName)) break;

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return processName;
    }

    public static boolean isMainProcess(Context context){
        if(context == null) return false;
        // The main process carries the package name, while extra processes declared with
        // android:process carry a suffix such as "pkg:push", so only the main one compares equal;
        // a null process name gives false.
        return context.getApplicationContext().getPackageName().equals(AppUtils.getProcessName(context));
    }


    /**
     * 判断是否有网络连接
     *
     * @return 网络状态是否可用
     */
    public static boolean isNetworkConnected() {
        boolean isNetWorkConnected = false;
        try {
            Context appContext = BaseApplication.getInstance();

            // Any active network counts, even one still connecting; no active network, a null
            // manager or any exception (including a null application instance) gives false.
            ConnectivityManager ConnMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo MobNetInfo = ConnMgr != null ? ConnMgr.getActiveNetworkInfo() : null;
            if (MobNetInfo != null) {
                isNetWorkConnected = MobNetInfo.isConnectedOrConnecting();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNetWorkConnected;
    }

}
