package chat.meme.inke.p2pchat.history.model;

/**
 * One row of the paid-call history: a call the user made (CallHistory) or one they were offered
 * (AnswerHistory).
 */
public interface IHistory {

    int getUid();

    String getNick();

    String getPortrait();

    /** 1 voice, 2 video. */
    int getCallType();

    boolean isAnswered();

    long getDurationSec();

    long getCallTimeSec();

    int getOnlineStatus();

    boolean isRead();
}
