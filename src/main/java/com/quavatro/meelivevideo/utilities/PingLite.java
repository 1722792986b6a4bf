/*
 * Measures round-trip time to an IP off the calling thread. Each ping call runs the system ping
 * command on a shared cached thread pool and reads its output. It takes the integer part of the
 * average from the summary line and reports it with SDKToolkit.completePing. Nothing is reported
 * when the input is blank or starts with a dash, the command fails, or no summary line appears.
 */
package com.quavatro.meelivevideo.utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingLite {
    static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    public static void ping(final String ip) {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String line = "";
                Process process = null;
                BufferedReader successReader = null;
                StringBuilder stringBuilder = new StringBuilder();
                // ping would read a leading dash as an option, so such values are refused before
                // any process starts.
                if (ip == null || ip.trim().isEmpty() || ip.startsWith("-")) {
                    return;
                }
                String[] command = {"ping", "-c", "4", "-t", "128", ip.trim()};
                try {
                    process = Runtime.getRuntime().exec(command);
                    successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    long startline = System.currentTimeMillis();
                    while ((line = successReader.readLine()) != null) {
                        stringBuilder.append(line);
                        long endtile = System.currentTimeMillis();
                        // The 6-second limit is checked only after a line arrives, so it caps how
                        // long output is collected but does not interrupt a blocked read.
                        if ((endtile - startline) > 6000) {
                            break;
                        }
                    }
                    successReader.close();
                    process.destroy();
                    String pingResult = stringBuilder.toString();
                    if (pingResult.contains("min/avg/max")) {
                        // For "min/avg/max/mdev = 10.123/20.456/30.789/5.000 ms", \D+ skips "/mdev
                        // = " and the first number is passed over. Group 1 then captures "20", the
                        // part of the average before its dot.
                        Pattern pattern = Pattern.compile("(?<=min/avg/max)(?:\\D+)(?:[\\d.]+)/([\\d]+)\\.(?:\\d*)/(?:[\\d.]+)/", Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pattern.matcher(pingResult);
                        if (matcher.find()) {
                            if (matcher.groupCount() == 1) {
                                String avg = matcher.group(1);
                                SDKToolkit.completePing(ip, avg);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // On success the reader and process were already closed; this repeats the
                    // cleanup so the exception path also releases them.
                    if (successReader != null) {
                        try {
                            successReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
        });
    }

}
