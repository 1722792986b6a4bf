/*
 * A Throwable subclass adding no state or behaviour; its four constructors pass their arguments
 * unchanged to the matching Throwable constructors, so message and cause behave as in Throwable.
 */
package chat.meme.inke.foundation.crash;

public class ReportThrowable extends Throwable {
    public ReportThrowable(String detailMessage) {
        super(detailMessage);
    }
    
    public ReportThrowable(String message, Throwable cause) {
        super(message, cause);
    }
    
    public ReportThrowable(Throwable cause) {
        super(cause);
    }
    
    public ReportThrowable(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
