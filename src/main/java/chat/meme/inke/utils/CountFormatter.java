package chat.meme.inke.utils;

import java.text.DecimalFormat;

public class CountFormatter {
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.#");

    public static String formatDecimal(double d) {
        return decimalFormat.format(d);
    }

    public static String formatCount(long count, String thousandSuffix, String millionSuffix) {
        if (count > 999) {
            double d = (double) count;
            Double.isNaN(d);
            d /= 1000.0d;
            if (d > 999.0d) {
                d /= 1000.0d;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(formatDecimal(d));
                stringBuilder.append(millionSuffix);
                return stringBuilder.toString();
            }
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(formatDecimal(d));
            stringBuilder2.append(thousandSuffix);
            return stringBuilder2.toString();
        }
        return CommonUtils.formatLong(count);
    }
}
