/* Stand-in for the Zendesk Support SDK (not served): help-centre screens with no Zendesk service behind them. */
package com.zendesk.util;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
