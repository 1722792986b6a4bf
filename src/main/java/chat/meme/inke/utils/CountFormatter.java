/*
 * Shortens a count for display. Values up to 999 go through CommonUtils.formatLong. Larger values
 * are divided by a thousand, or by a million once they pass 999 thousand, and printed with at most
 * one decimal followed by the caller's suffix.
 */
package chat.meme.inke.utils;

import java.text.DecimalFormat;

public class CountFormatter {
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.#");

    public static String formatDecimal(double d) {
        return decimalFormat.format(d);
    }

    public static String formatCount(long count, String thousandSuffix, String millionSuffix) {
        if (count > 999) {
            double scaledCount = count;
            scaledCount /= 1000.0d;
            // For example, 1,234,567 first scales to 1234.567, which passes this test, so it ends
            // as "1.2" plus millionSuffix. The value 999,999 stays at 999.999 and rounds to "1000"
            // plus thousandSuffix.
            if (scaledCount > 999.0d) {
                scaledCount /= 1000.0d;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(formatDecimal(scaledCount));
                stringBuilder.append(millionSuffix);
                return stringBuilder.toString();
            }
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(formatDecimal(scaledCount));
            stringBuilder2.append(thousandSuffix);
            return stringBuilder2.toString();
        }
        return CommonUtils.formatLong(count);
    }
}
