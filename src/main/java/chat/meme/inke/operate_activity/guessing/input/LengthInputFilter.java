/*
 * Android input filter that caps text by weighted length: characters in the CJK ideograph, CJK
 * symbol, general punctuation and halfwidth/fullwidth blocks weigh 2, and all others weigh 1.
 * filter works out the room left and hands input that is too long to truncate.
 */
package chat.meme.inke.operate_activity.guessing.input;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 长度输入过滤器，宽字符按两个长度计算
 */
public class LengthInputFilter implements InputFilter {

    private final int maxLength;

    public LengthInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    private int countChars(String input) {
        char[] chars = input.toCharArray();
        int result = 0;
        for (char value : chars) {
            if (isWideChar(value)) {
                result += 2;
            } else {
                result += 1;
            }
        }
        return result;
    }

    private boolean isWideChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    private CharSequence truncate(String input, int start, int end) {
        if (countChars(input) < end) {
            return input;
        }
        char[] chars = input.toCharArray();
        int cut = start;
        int used = 0;
        // Takes characters from start while their summed weights fit in end - start. For example,
        // source 中文中文 with start 0 and end 6 stops at cut 3 after using 6, returning 中文中.
        while (cut < chars.length && used + (isWideChar(chars[cut]) ? 2 : 1) <= end - start) {
            used += isWideChar(chars[cut]) ? 2 : 1;
            cut++;
        }
        if (chars.length <= cut) {
            return input;
        }
        char[] result = new char[cut - start];
        System.arraycopy(chars, start, result, 0, cut - start);
        return new String(result);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left is maxLength minus dest's weight, with the replaced span's raw char count
        // added back. For example, maxLength 10 and dest ab中 (weight 4) with nothing replaced
        // gives 6.
        int keep = maxLength - (countChars(dest.toString()) - (dend - dstart));
        int newLength = countChars(source.toString());
        // Negative room rejects the input with an empty string; returning null accepts the source
        // unchanged, per the InputFilter contract.
        if (keep < 0) {
            return "";
        } else if (keep >= newLength - start) {
            return null;
        }
        return truncate(source.toString(), start, keep + start);
    }
}
