package chat.meme.inke.utils;

public class StackTraceUtils {

    static {
        new ThreadLocal<>();
        new ThreadLocal<>();
    }

    private static StackTraceElement[] getStackTrace() {
        Exception exception = new Exception("Stack trace");
        return exception.getStackTrace();
    }

    /**
     * Returns the current call stack, one frame per line. Its first two frames, this method and
     * getStackTrace, are blanked so the output starts at the caller.
     */
    public static String getStackTraceString() {
        StackTraceElement[] stackTrace = getStackTrace();

        StringBuilder sb = new StringBuilder();
        stackTrace[0] = null;
        stackTrace[1] = null;
        for (StackTraceElement element : stackTrace) {
            if (element != null) {
                sb.append(element.toString());
                sb.append("\n");
            }
        }
        return sb.toString();
    }

}
