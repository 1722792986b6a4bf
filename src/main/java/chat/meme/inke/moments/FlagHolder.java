/*
 * Holds one static boolean shared process-wide, false until assigned.
 */
package chat.meme.inke.moments;

public class FlagHolder {

    public static boolean flag;
}
