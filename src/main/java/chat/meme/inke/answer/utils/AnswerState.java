/*
 * Static quiz state shared process-wide by any code that touches it; AnswerActivity sets
 * answerActive on create and clears it on destroy.
 */
package chat.meme.inke.answer.utils;

public class AnswerState {
    public static String sessionTag = "";

    public static long serverTime;

    public static int remainingSeconds;

    public static int currentQuestion;
    public static int questionCount;

    public static int currentStatus;
    /** 标记当前是否处在答题界面 */
    public static boolean answerActive;
}
