package chat.meme.inke.im.utils;

/**
 * Message codes of the IM handlers.
 */
public class CodeUtil {

    public static class CmdCode {
        /**
         * UI codes are 0x10000001 and up (268435457 ...): the top nibble is 1.
         */
        public static final int UI_CODE_BASE = 0x10000000;

        public static boolean isUICode(int what) {
            return (what & 0xF0000000) == UI_CODE_BASE;
        }
    }
}
