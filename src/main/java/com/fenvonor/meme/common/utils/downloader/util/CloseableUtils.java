/*
 * Closes a Closeable while swallowing every Throwable, so cleanup never throws; close only
 * delegates to closeQuietly, so the two behave the same.
 */
package com.fenvonor.meme.common.utils.downloader.util;

import java.io.Closeable;

/**
 * Closes things, ignoring null and any error.
 */
public class CloseableUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
